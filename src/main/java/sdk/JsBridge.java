package sdk;

import android.os.Handler;
import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Timing on the main looper, and calls into the game's script.
 */
public class JsBridge {
    public static void runDelayed(Runnable runnable, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, ms);
    }

    /**
     * Runs js in the game, on the GL thread.
     */
    public static void evalString(final String js) {
        AppActivity.that.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(js));
    }
}
