/*
 * Static entry points that the game's script layer calls to drive ads, open legal pages, log
 * events and read device data; @Keep stops shrinking tools from removing or renaming them. Calls
 * that act on ads, events, toasts or pages post a Runnable to the UI thread of the activity held
 * in AppActivity.that and return at once, so that field must be set before they are used and their
 * effects happen later. Queries run on the calling thread and return straight away: the ad list
 * methods turn AdManager id arrays into comma-terminated strings, and the device getters format
 * DevUtils values as strings. Several native-ad entry points have empty bodies or return a fixed
 * "[]".
 */
package sdk;

import android.app.Activity;

import androidx.annotation.Keep;

import com.fd.dyxgx.mi.R;
import com.miui.zeus.landingpage.sdk.bn0;

import org.cocos2dx.javascript.AppActivity;

import sdk.eula.WebViewActivity;

@Keep
public class SDKMgr {
    @Keep
    public static void certification() {
        Logger.debug("实名认证", "===========================>其实就是实名认证");
        AppActivity.that.runOnUiThread(new Runnable() {
            public void run() {
                AdManager.getInstance().login();
            }
        });
    }

    @Keep
    public static void closeBanner() {
        AppActivity.that.runOnUiThread(new Runnable() {
            public void run() {
                AdManager.getInstance().refreshBanner();
            }
        });
    }

    @Keep
    public static void closeFeed() {
        AppActivity.that.runOnUiThread(new Runnable() {
            public void run() {
                AdManager.getInstance().resetFeed();
            }
        });
    }

    @Keep
    public static void closeNative(final String type, final int index) {
        AppActivity.that.runOnUiThread(new Runnable() {
            public void run() {
                AdManager.getInstance().closeNative(type, index);
            }
        });
    }

    @Keep
    public static void closeTemplate() {
        AppActivity.that.runOnUiThread(new Runnable() {
            public void run() {
                AdManager.getInstance().resetTemplates();
            }
        });
    }

    @Keep
    public static void dN(final String adId, final int type) {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showAdByType(adId, type);
            }
        });
    }


    @Keep
    public static void deeplinkToApp(final String url) {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().deeplinkToApp(url);
            }
        });
    }

    @Keep
    public static void exitGame() {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().exitApp();
            }
        });
    }

    @Keep
    public static String getDevId() {
        return DevUtils.getDevId();
    }

    @Keep
    public static String getIMEI() {
        return DevUtils.getIMEI();
    }

    @Keep
    public static String getNetworkType() {
        return "wifi";
    }

    @Keep
    public static String getOAID() {
        return DevUtils.getOaid();
    }

    @Keep
    public static String getScreenHeight() {
        return String.valueOf(DevUtils.getScreenHeight());
    }

    @Keep
    public static String getScreenWidth() {
        return String.valueOf(DevUtils.getScreenWidth());
    }

    @Keep
    public static String getSystemInfoSync() {
        com.alibaba.fastjson.JSONObject systemInfo = DevUtils.getSystemInfo();
        if (systemInfo != null)
            return systemInfo.toJSONString();
        return "{}";
    }

    // 获取有效的自渲染广告列表
    // fullScreenTransparent => 全屏透明
    // default => 默认
    @Keep
    public static String getValidFeedAdList() {
        // Delegates with "default", which takes the switch's default branch and so returns the
        // loaded feed ids.
        return getValidFeedAdList("default");
    }

    @Keep
    public static String getValidFeedAdList(String type) {
        // A null type becomes the empty string because switching on a null String throws
        // NullPointerException; the empty string then falls to the default branch.
        if (type == null) {
            type = "";
        }
        Logger.debug(null, "=====> type: " + type);
        String[] ids;
        // Only "fullScreenTransparent" selects the click-id list; every other value, including
        // "default", selects the loaded feed ids.
        switch (type) {
            case "fullScreenTransparent":
                ids = AdManager.getInstance().getLoadedFeedClickIds();
                break;
            default:
                ids = AdManager.getInstance().getLoadedFeedIds();
        }
        // Each id is followed by a comma, so {"a","b"} gives "a,b," and an empty array gives "",
        // which means the script side sees a trailing comma when it splits the result.
        StringBuffer buffer = new StringBuffer();
        for (String id : ids) {
            buffer.append(id);
            buffer.append(",");
        }
        Logger.debug(null, "获取有效的自渲染列表=====> type: " + type + "  str: " + buffer);
        return buffer.toString();
    }

    @Keep
    public static String getValidInterstitialAdList() {
        // Same comma-terminated format as the feed list, built from the loaded interstitial ids.
        String[] ids = AdManager.getInstance().getLoadedInterstitialIds();
        StringBuffer buffer = new StringBuffer();
        for (String id : ids) {
            buffer.append(id);
            buffer.append(",");
        }
        Logger.debug(null, "获取有效的插屏列表=====> " + buffer);
        return buffer.toString();
    }

    @Keep
    public static String getValidTemplateAdList() {
        // Same comma-terminated format, built from the loaded template ids.
        String[] ids = AdManager.getInstance().getLoadedTemplateIds();
        StringBuffer buffer = new StringBuffer();
        for (String id : ids) {
            buffer.append(id);
            buffer.append(",");
        }
        Logger.debug(null, "获取有效的模板列表=====> " + buffer);
        return buffer.toString();
    }

    @Keep
    public static boolean isBannerLoad() {
        return AdManager.getInstance().isBannerReady();
    }

    @Keep
    public static boolean isRewardReady() {
        return AdManager.getInstance().isRewardedVideoReady();
    }

    @Keep
    public static void loadNative() {
    }

    @Keep
    public static void loadNativeBanner() {
    }

    @Keep
    public static void loadNativeIcon() {
    }

    @Keep
    public static void loadNativeInterstitial() {
    }

    @Keep
    public static void onEvent(final String eventName) {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.logEvent(eventName);
            }
        });
    }

    @Keep
    public static void onEvent(final String eventName, final String value) {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.logEventWithValue(eventName, value);
            }
        });
    }

    @Keep
    public static void showBanner() {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showBanner();
            }
        });
    }

    @Keep
    public static void showFeed(int index) {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showFeed(index);
            }
        });
    }

    @Keep
    public static void showFullscreen() {
    }

    @Keep
    public static void showHalfInterstitial() {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showInterstitial(1);
            }
        });
    }

    @Keep
    public static void showInterstitial() {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showInterstitial(0);
            }
        });
    }

    @Keep
    public static void showNative(String id, String position, int direction, int style, int pageType) {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().onReportAd(position, direction, style, pageType);
            }
        });
    }

    @Keep
    public static void showPrivacyPolicy() {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String privacyUrl = AppActivity.that.getString(R.string.privacy_url);
                if (privacyUrl != null && !privacyUrl.isEmpty()) {
                    WebViewActivity.startWithUrl(AppActivity.that, "隐私政策", privacyUrl);
                } else {
                    Activity that = AppActivity.that;
                    WebViewActivity.startWithContent(that, "隐私政策",
                            that.getString(R.string.privacy_content));
                }
            }
        });
    }

    @Keep
    public static void showRewardedVideo() {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showRewardedVideo();
            }
        });
    }

    @Keep
    public static void showTemplate(int index) {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showTemplate(index);
            }
        });
    }

    @Keep
    public static void showToast(final String text) {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bn0.a(text);
            }
        });
    }

    @Keep
    public static void showUserAgreement() {
        AppActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String eulaUrl = AppActivity.that.getString(R.string.eula_url);
                if (eulaUrl != null && !eulaUrl.isEmpty()) {
                    WebViewActivity.startWithUrl(AppActivity.that, "用户协议", eulaUrl);
                } else {
                    Activity that = AppActivity.that;
                    WebViewActivity.startWithContent(that, "用户协议",
                            that.getString(R.string.eula_content));
                }
            }
        });
    }

    @Keep
    public static void showIconNative(int id, int position, int color) {
    }

    @Keep
    public static void showNativeBanner() {
    }

    @Keep
    public static void closeNativeBanner() {
    }

    @Keep
    public static void showNativeInterstitial() {
    }

    @Keep
    public static void closeNativeInterstitial() {
    }

    @Keep
    public static String iconNativeLoaded() {
        return "[]";
    }

    @Keep
    public static String interstitialNativeLoaded() {
        return "[]";
    }

    @Keep
    public static String bannerNativeLoaded() {
        return "[]";
    }

    @Keep
    public static String availableNative() {
        return "[]";
    }

    @Keep
    public static void jumpLeisureSubject() {
    }

    @Keep
    public static void hideIconNative() {
    }

    @Keep
    public static void showIconNative(String id) {
    }

    @Keep
    public static void showNativeBanner(String id) {
    }

    @Keep
    public static void showNativeInterstitial(String id) {
    }
}
