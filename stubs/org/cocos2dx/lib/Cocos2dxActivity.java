/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not served by any registry).
 * It is a plain Activity; runOnGLThread runs its work on one "GLThread" standing in for the
 * engine's render thread. No GL surface, renderer or Lua state is made.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {

    private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Unlike the engine, this uses no GLSurfaceView event queue.
     */
    public void runOnGLThread(Runnable runnable) {
        GL_THREAD.execute(runnable);
    }
}
