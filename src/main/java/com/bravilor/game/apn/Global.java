/*
 * Holds process-wide app and device state behind one eagerly created instance. init runs once,
 * from the activity's onCreate, and stores the application context, activity, package manager,
 * screen size and telephony service in static fields; then it creates the storage-path receiver.
 * The static getters read those fields, so they return zeros or fail until init has run. Installs
 * run on a background thread. Battery monitoring starts only when OnSystemReady is called after
 * init.
 */
package com.bravilor.game.apn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.bravilor.game.device.QGDeviceService;
import com.bravilor.game.dir.InstallApk;
import com.bravilor.game.dir.QGDir;

import java.text.DecimalFormat;
import java.util.Random;

public class Global {
        
        /**
         * Built when the class loads, so g() needs no locking and always returns the same object.
         */
        private static Global instance = new Global(); 
        
        private Global() {}
        
        public static Global g() {
                return instance;
        }
        /**
         * Set before any field is filled, so a second init call returns at once and keeps the
         * values from the first call.
         */
        private boolean mInit = false;
        private static Application mApplication;
        private static Activity mActivity;
        private static PackageManager mPackageManager;
        private static Context mApplicationContext;
        
        /**
         * Read by InstallApk at install time: when true, the installer intent starts in a new task
         * and this process is killed right after launching it.
         */
        public static boolean ms_bKillSelfAfterInstall = false;

        public static void SetKillSelfAfterInstall( boolean bKillSelf)
        {
        	ms_bKillSelfAfterInstall = bKillSelf;
        }
        public void init(Context context, GLSurfaceView surfaceView)
        {
                if (context == null)
                        return;
                else if (mInit)
                        return;
                else
                        mInit = true;
                
                mApplicationContext = context.getApplicationContext();
                // Precondition: the context must be an Activity, or this cast throws after mInit
                // is already set.
                mActivity = (Activity)context;
                mApplication = mActivity.getApplication();
                mPackageManager = mActivity.getPackageManager();
                
                DisplayMetrics dm = new DisplayMetrics();
                // Width and height are captured in pixels only here, so later display changes do
                // not update them.
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                windowWidth = dm.widthPixels;
                windowHeight = dm.heightPixels;
                
                sTelephonyMgr = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);

                //sdpath
                QGDir.g(); //register sd notification
        }
        
        public Context getAppContext()
        {
                return mApplicationContext;
        }
        private static TelephonyManager sTelephonyMgr = null;
        private static  int    windowWidth = 0;
        private static  int    windowHeight = 0;

        public static int GetScreenWidth() {
                return windowWidth;
        }

        public static int GetScreenHeight() {
                return windowHeight;
        }
        /**
         * Returns null when the package lookup throws, since the exception is only printed.
         */
        public static String GetGameVersion() {
                String versionName = null;
                try {
                        PackageInfo pi = mPackageManager.getPackageInfo(GetPackageName(), 0);
                        versionName = pi.versionName;
                } catch (Exception e) { 
                        e.printStackTrace();
                }
                return versionName;
        }
        public static String GetPackageName() {
                return mApplication.getPackageName();
        }

        public static String GetDeviceIMEI() {
                StringBuffer stringBufferIMEI = new StringBuffer("");
                
                if(sTelephonyMgr != null)
                {       
                        String strIMEI = sTelephonyMgr.getDeviceId();
                        if(strIMEI != null)
                        {
                                stringBufferIMEI.append(strIMEI);
                        }
                }
                
                // no IMEI available: fall back to a zero-padded 16-digit random number
                if(stringBufferIMEI.length() == 0) {
                        Random random = new Random(System.currentTimeMillis());
                        DecimalFormat fnum = new DecimalFormat("0");

                        // The remainder has a magnitude below 10^16, so Math.abs cannot overflow
                        // and the result has at most 16 digits.
                        long rand = Math.abs(random.nextLong() % 10000000000000000L);
                        stringBufferIMEI.append(fnum.format(rand));
                        // Left-pads with zeros up to 16 characters; for example, rand = 42 gives
                        // "42", and 14 inserts turn it into "0000000000000042".
                        for (int i = stringBufferIMEI.length(); i < 16; i++)
                                stringBufferIMEI.insert(0, '0');

                }
                
                return stringBufferIMEI.toString();
        }
        
/// install apk file to device
public static void installApk(final String file, final String packageName, final String updateWay)
{
        // The install runs off the caller's thread because the patch path rebuilds the package
        // natively; mActivity must already be set by init.
        Thread thread = new Thread( new Runnable()
        {
                
                @Override
                public void run()
                {
                        InstallApk installHelper = new InstallApk( mActivity, packageName, file, updateWay );
                        installHelper.install();
                }
        });
        thread.start();
}

public static String GetSystemVersion()
{
        return Build.VERSION.RELEASE;
}
public static void OnSystemReady(){
        // Does nothing before init, since the application context is still null.
        if(mApplicationContext != null)
                QGDeviceService.g().init(mApplicationContext);
}
public static String GetDeviceName(){
        return Build.MODEL;
}
}
