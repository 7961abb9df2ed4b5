// Stand-in for the Xiaomi mediation ad SDK's start (the SDK itself is not available here): it keeps
// the application context and answers on the main looper; an empty app id fails.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static Context context;

    public static void init(Context ctx, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        context = ctx.getApplicationContext();
        Log.i("MiMoNewSdk", "init " + appName + " appId=" + appId + " debug=" + config.debug);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onFailed(-1);
            } else {
                listener.onSuccess();
            }
        });
    }

    public static Context getContext() {
        return context;
    }
}
