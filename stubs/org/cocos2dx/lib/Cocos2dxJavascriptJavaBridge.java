// Stand-in for the Cocos2d-x engine's JS bridge (the engine is not rebuilt here): no script runs,
// the script is logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String js) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + js);
    }
}
