package sdk;

import android.util.Log;

/**
 * Log output of the SDK side. debugEnabled turns debug lines and the ad SDK's debug mode on.
 */
public class Logger {
    private static final String TAG = "SDKMgr";
    public static boolean debugEnabled = true;

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag == null ? TAG : tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag == null ? TAG : tag, msg);
    }

    public static void logEvent(String name) {
        info("Event", name);
    }

    public static void logEventWithValue(String name, String value) {
        info("Event", name + ": " + value);
    }
}
