/*
 * Installs a downloaded update, either directly or by first rebuilding a full package from the
 * installed one plus a diff. install picks the route from the update-way string. "patch" runs
 * patch_Install: it finds the installed package's source path, has native restoreApk write the
 * rebuilt file into the app's files directory, makes that file world-readable and then calls
 * full_Install. Any other value goes straight to full_Install, which hands the file to the system
 * installer through a view intent. Each step returns false at the first missing file or failed
 * restore.
 */
package com.bravilor.game.dir;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.bravilor.game.apn.Global;

import java.io.File;
import java.util.List;

public class InstallApk
{
    private static String tag = "Install";
    private Context context;
    private String  packageName;
    private String downloaded_file;
    private String update_way;
    
    public InstallApk( Context context,String _packageName, String download, String update )
    {
            Log.i(tag, "InstallApk packageName:"+_packageName);
            Log.i(tag, "InstallApk file:"+download);
            Log.i(tag, "InstallApk updateWay:"+update);
        
        this.context = context;
        this.downloaded_file = download;
        this.update_way = update;
        this.packageName = _packageName;
    }
    
    public boolean install()
    {
        Log.i( tag, "install method :"+update_way );
        
        boolean bRet = false;
        
        // update_way must be non-null, because equals is called on it.
        if( update_way.equals( "patch" ) ) {
            bRet = this.patch_Install( downloaded_file, packageName );
        }
        else {
            bRet = this.full_Install( downloaded_file );
        }
        Log.i( tag, "install Ret :" + bRet );
        
        return bRet;
    }
    
    private boolean full_Install( String file )
    {
        File apkFile = new File(file);
        if (!apkFile.exists()) {
    	    Log.i( tag, "full_Install file:"+file+"is not exists." );
            return false;
        }
        
        Log.i( tag, "full_Install file:"+file  );
    	Intent intent = new Intent( Intent.ACTION_VIEW );                  
            // With the kill switch set, the installer starts in a new task, and the process ends
            // right after startActivity, so this method never returns to its caller.
            if(Global.ms_bKillSelfAfterInstall)
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
			"application/vnd.android.package-archive");
		context.startActivity(intent);
        if(Global.ms_bKillSelfAfterInstall)
		android.os.Process.killProcess(android.os.Process.myPid());

        // True only means the installer activity was started, not that installation succeeded.
        return true;
    }
    
    private boolean patch_Install( String diffApk, String packageName )
    {
        Log.i( tag, "patch_Install: start restore." );
        
        // get oldApk info
        String oldApk = getApkPath( packageName );
        File oldApkFile = new File( oldApk );
        
        // get diffApk info
        File diffApkFile = new File( diffApk );
        
        if( !oldApkFile.exists() ) {
            Log.i( tag, "patch_Install oldApkFile isnot exist." );
            return false;
        }
        
        if( !diffApkFile.exists() ) {
            Log.i( tag, "patch_Install diffApkFile isnot exist." );
            return false;
        }
        
        // prepare call restore to restore newApk
        String newApkPath = context.getFilesDir() + "/" + "HappyGameInstalls" + "/";
        File newApkFilePath = new File( newApkPath );
        if( !newApkFilePath.exists() ) { 
            Log.i( tag, "patch_Install newApkFilePath "+ newApkPath + "dir maked" );
            newApkFilePath.mkdirs();
            // Execute permission for everyone on the directory lets other processes reach files
            // inside the private files directory.
            newApkFilePath.setExecutable( true, false );
        }
        
        // The output file is named after the package, so there is one fixed rebuild path per
        // package.
        String newApk = newApkPath + packageName;
        Log.i( tag, "patch_Install restore " + oldApk+" and "+diffApk + " to "+newApk );
        
        //  restore to new apk
		if( !restoreApk( oldApk, newApk, diffApk ) ) {
		    return false;
		}
		// Made readable by all so the system installer, running as another user, can open it in
		// full_Install.
		new File( newApk ).setReadable( true, false );
		
		if( !full_Install( newApk ) ) {
		    return false;
		}
		
        return true;
    }
    
    /// get apk file path by package name
    private String getApkPath( String packageName ) {
        Log.i( tag, "getApkPath packageName :"+packageName );
        String path = "";
        
        // get apk info in device
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages( 0 );
        if( installedPackages != null ) {
            for( int i = 0; i < installedPackages.size(); i ++ ) {
                PackageInfo info = installedPackages.get( i );
                if( info.packageName != null && info.packageName.equals( packageName ) ) {
                    Log.i( tag, "getApkPath Package [" + packageName + "] is installed." );
                    path = info.applicationInfo.sourceDir;
                    break;
                }
            }
        }
        
        Log.i( tag, "getApkPath path :"+path );
        return path;
    }
    
    /// get sdcard directory path
    private static String getSDPath() {
        Log.i( tag, "getApkPatch getSDPath" );
        String sdPath = "";
        
        boolean bSdCardExist = Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED );
        if( bSdCardExist ) {
            sdPath = Environment.getExternalStorageDirectory().toString();
            Log.i( tag, "getSDPath sdPath:" + sdPath );
        }
        
        return sdPath;
    }
   
    /// native call that restores the new apk from the old apk and the diff
    public static native boolean restoreApk(String srcApk, String destApk, String diffApk);
}
