/*
 * Loads the native RelayLib library when the class loads, then on creation passes this activity
 * and a new GLSurfaceView to the shared Global singleton.
 */
package com.bravilor.Frontier;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import com.bravilor.game.apn.Global;
import com.unity3d.player.UnityPlayerActivity;

public class AndroidPlugin extends UnityPlayerActivity 
{
	//static parameter
	private static GLSurfaceView	mSurfaceView = null;
	
/*
 * load lib
 */
	static {
		System.loadLibrary("RelayLib");
	}
	
protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mSurfaceView = new GLSurfaceView(this);
		if(mSurfaceView != null)
		{Log.v("HLMJ", "onInitTSDK::CreateSurfaceView");}
	    Log.v("HLMJ", "onInitTSDK::InitGlobal");
		// Must follow super.onCreate, because init reads this activity's window manager and
		// application.
		Global.g().init(this, mSurfaceView);
	    
	}
}
