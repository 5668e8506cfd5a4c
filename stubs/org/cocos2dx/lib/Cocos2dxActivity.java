package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the cocos2d-x engine's activity. There is no renderer and so no GL thread here:
 * runOnGLThread queues the task on the UI thread, to run after the caller returns, as it would
 * on the GL thread.
 */
public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable runnable) {
		new Handler(getMainLooper()).post(runnable);
	}
}
