// Stand-in for the Xiaomi mediation ad SDK's banner, feed, template, interstitial and reward ads
// (the SDK itself is not available here): one generic ad, shown as a plain placeholder with a
// close button. A tap on it reports a click; the close button reports the reward, then the close.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MMAd {
    private static final int COLOR = 0xFFEF6C00;
    private final Context context;
    private final String placementId;

    public interface LoadListener {
        void onAdLoaded(Ad ad);

        void onAdLoadError(MMAdError error);
    }

    public interface InteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdReward();

        void onAdClosed();
    }

    public MMAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void load(MMAdConfig config, LoadListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            listener.onAdLoadError(new MMAdError(-1, "empty placement id"));
        } else {
            listener.onAdLoaded(new Ad());
        }
    }

    /** A solid block with the word AD. */
    public static TextView placeholder(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    public class Ad {
        private FrameLayout view;

        public void show(ViewGroup container, ViewGroup.LayoutParams params, final InteractionListener listener) {
            destroy();
            view = new FrameLayout(context);
            view.addView(placeholder(context, COLOR));
            view.getChildAt(0).setOnClickListener(v -> listener.onAdClicked());
            Button close = new Button(context);
            close.setText("关闭");
            close.setOnClickListener(v -> {
                listener.onAdReward();
                listener.onAdClosed();
            });
            view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            container.addView(view, params);
            listener.onAdShown();
        }

        public void destroy() {
            if (view != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }
    }
}
