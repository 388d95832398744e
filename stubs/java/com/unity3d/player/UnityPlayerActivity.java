// Stand-in for Unity's player activity (the engine is not rebuilt): a plain Activity, so that
// AndroidPlugin can be started without the Unity player.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here: a plain Activity, unlike Unity's, whose onCreate creates and shows the player view.
 */
public class UnityPlayerActivity extends Activity {
}
