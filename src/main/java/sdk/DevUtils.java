/*
 * Answers device and screen queries from a Context that init stores, using the application
 * context. The ids fall back to the empty string when the system refuses or lacks them.
 * getSystemInfo packs the device and display facts into one JSON object for the game.
 */
package sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;

import java.util.Locale;

/**
 * Device ids and screen facts for the game. init must run first.
 */
public class DevUtils {
    private static Context context;

    /**
     * Only the application context is stored, so holding it does not keep an activity alive.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static String getDevId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMEI() {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            // Without the permission, and always from API 29 on, the system refuses it.
            return "";
        }
    }

    /**
     * The vendor's advertising id, where the device has the vendor's id provider.
     */
    public static String getOaid() {
        try {
            // Looked up by reflection, so the code runs where the provider class is absent; any
            // failure along the way yields the empty string.
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            Object oaid = provider.getMethod("getOAID", Context.class).invoke(provider.newInstance(), context);
            return oaid == null ? "" : oaid.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static JSONObject getSystemInfo() {
        // Only this method checks for a missing init; the others use context directly.
        if (context == null) {
            return null;
        }
        // Eight keys are written, e.g. screenWidth 1080, screenHeight 1920 and pixelRatio 3.0 on a
        // 480 dpi screen.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("system", "Android " + Build.VERSION.RELEASE);
        info.put("platform", "android");
        info.put("screenWidth", metrics.widthPixels);
        info.put("screenHeight", metrics.heightPixels);
        info.put("pixelRatio", metrics.density);
        info.put("language", Locale.getDefault().getLanguage());
        return info;
    }
}
