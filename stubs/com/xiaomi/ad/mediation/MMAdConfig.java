// Stand-in for the Xiaomi mediation ad SDK's load settings (the SDK itself is not available here).
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    private ViewGroup splashContainer;

    public void setSplashActivity(Activity activity) {
        // The placeholder ad needs only the container.
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }
}
