/*
 * Listens for the sticky battery-changed broadcast and passes each reading to native code as a
 * whole percentage. init registers the one shared instance against the application context, and
 * only once. If registration throws, the error is swallowed and the flag stays false, so a later
 * init call tries again.
 */
package com.bravilor.game.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class QGDeviceService extends BroadcastReceiver {
        
        private static boolean bHasRegister = false;
        private static QGDeviceService instance = new QGDeviceService(); 
        public static QGDeviceService g() {
                return instance;
        }

        public void init( Context appContext)
        {
                if(appContext != null && !bHasRegister)
                {
                        try{
                                IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED); 
                                appContext.registerReceiver(this, intentFilter);
                                bHasRegister = true;
                        }
                        catch(Exception e)
                        {

                        }
                }
        }
        private int getCurrentBattery(Intent intent) {
                int currLevel = intent.getIntExtra("level", -1);
                int total = intent.getIntExtra("scale", -1);

                // Example: level 37 of scale 50 gives 0.74 × 100 = 74. A zero scale returns 100
                // instead of dividing by zero. When both extras are missing, -1 / -1 also yields
                // 100.
                if (total != 0)
                        return (int) (((float) currLevel / total) * 100);
                else
                        return 100;
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                        int currLevel = getCurrentBattery(intent);
                        Log.d("QGDeviceService", "Curretn battery=" + currLevel);
                        OnBetteryChange(currLevel);
                }
        }
        
        private static native void OnBetteryChange(int currentLevel);
        
}
