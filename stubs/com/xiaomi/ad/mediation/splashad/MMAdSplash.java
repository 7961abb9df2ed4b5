// Stand-in for the Xiaomi mediation ad SDK's splash ad (the SDK itself is not available here): a
// plain placeholder shown in the splash container, dismissed after a short delay.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    public static final long SHOW_MILLIS = 3000;
    private static final int COLOR = 0xFF1565C0;
    private final Context context;
    private final String placementId;

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();

        void onError(MMAdError error);
    }

    public MMAdSplash(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            listener.onError(new MMAdError(-1, "empty placement id"));
            return;
        }
        final ViewGroup container = config.getSplashContainer();
        final View view = MMAd.placeholder(context, COLOR);
        view.setOnClickListener(v -> listener.onAdClicked());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            container.removeView(view);
            listener.onAdDismissed();
        }, SHOW_MILLIS);
    }
}
