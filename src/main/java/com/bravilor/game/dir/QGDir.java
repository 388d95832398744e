/*
 * Tells native code where to read and write files and whether external storage is usable. The
 * first call to g() builds the one instance. It registers itself for media broadcasts, sends
 * native code the storage directory and a mounted flag, then sends the cache and files paths from
 * Global's application context. After that, each broadcast re-sends the directory on mount and a
 * false flag for any other media event. Global.init must have stored the application context
 * first.
 */
package com.bravilor.game.dir;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.util.Log;

import com.bravilor.game.apn.Global;

import java.io.File;

public class QGDir  extends BroadcastReceiver{
        
        /**
         * Created on the first g() call rather than at class load, which Global.init triggers
         * after setting the context.
         */
        private static QGDir instance = null;
        private static Object lock = new Object();
        private QGDir()
        {
                // Registers before the first state report, so a storage change after this point is
                // still delivered.
                registerSDMonitor();
                if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
                        String sdPath = Environment.getExternalStorageDirectory().toString()+ "/";
                        Log.d("QGDir", "sdPath="+sdPath);
                        // Replaces the logged root with the app's own subdirectory under it, and
                        // adds a trailing slash before passing it to native code.
                        sdPath = getSdpath();
                        setSDPath(sdPath+"/");
                        notifySDState(true);
                }
                else{
                        notifySDState(false);
                }
                setMediaPath();
        }

        private static String getSdpath()
        {
                File sd = Environment.getExternalStorageDirectory();
                String path = sd.getPath()+ "/HappyGame";
                File dir = new File(path);
                if (!dir.exists()) {
                        // mkdir creates only the last directory level, and its result is ignored;
                        // the path is returned either way.
                        dir.mkdir();
                }
                return path;
        }

        private void setMediaPath()
        {
                // Without Global.init, none of the cache, writable or app paths reach native code.
                if ( null != Global.g().getAppContext()) {
                        String cachePath = Global.g().getAppContext().getCacheDir().getAbsolutePath() + "/";
                        Log.d("QGDir", "cachePath="+cachePath);
                        setCachePath(cachePath);
                        String filesPath = Global.g().getAppContext().getFilesDir().getAbsolutePath()+ "/";
                        Log.d("QGDir", "filesPath="+filesPath);
                        setWritablePath(filesPath);
                        // The app path and the writable path both point to the internal files
                        // directory.
                        setAppPath(filesPath);
                }
        }
        
        private void registerSDMonitor()
        {
                IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
                intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
                intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
                intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
                intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
                intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
                intentFilter.addAction(Intent.ACTION_MEDIA_SHARED);
                try {
                        // Any registration error, including a null context before Global.init, is
                        // swallowed, and the instance then receives no media broadcasts.
                        Global.g().getAppContext().registerReceiver(this, intentFilter);
                } catch (Exception e) {
                }
        }
        public static QGDir g() {
                if (instance == null) {
                        synchronized (lock) {
                                if (instance == null) {
                                        instance = new QGDir();
                                }
                        }
                }
                return instance;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Every action other than mounted, including eject, shared and bad removal,
                // reports storage as absent; the directory is re-sent only on mount.
                if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                        setSDPath(getSdpath()+"/");
                        notifySDState(true);
                }
                else{
                        notifySDState(false);
                }
        }
        private static native void setSDPath(String sdPath);
        private static native void setAppPath(String appPath);
        private static native void setWritablePath(String wPath);
        private static native void setCachePath(String cPath);
        private static native void notifySDState(boolean bExist);
}
