/*
 * Keeps boolean flags across launches in the private preferences file sdk_prefs; missing keys read
 * as false unless a default is given.
 */
package sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept across launches, in one preferences file.
 */
public class PrefsHelper {
    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context ctx, String key) {
        return getBooleanOrDefault(ctx, key, false);
    }

    public static boolean getBooleanOrDefault(Context ctx, String key, boolean def) {
        return prefs(ctx).getBoolean(key, def);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        // apply changes the in-memory values at once and writes to disk in the background.
        prefs(ctx).edit().putBoolean(key, value).apply();
    }
}
