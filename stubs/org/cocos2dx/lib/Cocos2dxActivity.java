package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cocos engine's activity, which is not here: a plain Activity whose GL thread
 * is played by the main looper.
 */
public class Cocos2dxActivity extends Activity {

    /**
     * Runs the runnable later, as the engine's GL thread would.
     */
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
