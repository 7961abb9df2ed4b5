/*
 * Loads the game's ads up front and shows them on a full-screen FrameLayout that it adds over the
 * game view. Each placement id keys at most one loaded MMAd.Ad in loadedAds. A show looks up that
 * ad and sizes it from the per-type tables. When the ad closes, close destroys it, forgets its
 * shown and clicked marks, and loads the placement again, so a placement is not ready until that
 * load calls back. The rewarded video's outcome reaches the game's script through JsBridge. The
 * public methods are called from the game side; they map indexes and modes onto the placement ids
 * in AppConfig.
 */
package sdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.javascript.AppActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The game's ads, on a layer over the game view. Every placement in AppConfig that is not empty is
 * loaded; a shown ad that closes is destroyed and its placement loads again. Ids are placement ids.
 */
public class AdManager {
    /**
     * The type values index HEIGHT_SHARE and GRAVITY, so they must stay 0 to 4 in this order;
     * showAdByType rejects anything outside that range.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_INTERSTITIAL = 1;
    public static final int TYPE_FEED = 2;
    public static final int TYPE_TEMPLATE = 3;
    public static final int TYPE_REWARDED_VIDEO = 4;
    /** By type: the share of the screen's height that an ad takes (1: all), and where it stands. */
    private static final int[] HEIGHT_SHARE = {10, 1, 3, 3, 1};
    /**
     * Gravity 0 is used only where the share is 1, since an ad that fills the screen needs no
     * placement.
     */
    private static final int[] GRAVITY = {Gravity.BOTTOM, 0, Gravity.BOTTOM, Gravity.CENTER, 0};
    private static final String TAG = "AdManager";
    private static AdManager instance;

    private final AppActivity activity;
    private final FrameLayout layer;
    /**
     * Keyed by placement id; put on load replaces any earlier ad for the same id, and only close
     * removes an entry.
     */
    private final Map<String, MMAd.Ad> loadedAds = new HashMap<>();
    /**
     * Only ids in shownIds are closed by closeShown, so an ad that was loaded but never shown
     * keeps its ad on reset.
     */
    private final Set<String> shownIds = new HashSet<>();
    /**
     * Cleared by close, so a clicked feed ad is listed as unclicked again once it has reloaded.
     */
    private final Set<String> clickedIds = new HashSet<>();
    /**
     * Set by the reward callback of the rewarded placement and cleared after its close has
     * reported it, so one show's reward cannot leak into the next.
     */
    private boolean rewardEarned;

    public static AdManager getInstance() {
        // The identity check builds a new manager, with a new layer, whenever AppActivity.that has
        // changed since the last call; AppActivity.that must already be set, because the
        // constructor uses it as the layer's context.
        if (instance == null || instance.activity != AppActivity.that) {
            instance = new AdManager(AppActivity.that);
        }
        return instance;
    }

    private AdManager(AppActivity activity) {
        this.activity = activity;
        layer = new FrameLayout(activity);
        // Both -1 values are MATCH_PARENT. Added after the game view, the layer draws over it.
        activity.addContentView(layer, new ViewGroup.LayoutParams(-1, -1));
        load(AppConfig.bannerPlacementId);
        for (String id : AppConfig.feedPlacementIds) {
            load(id);
        }
        for (String id : AppConfig.templatePlacementIds) {
            load(id);
        }
        load(AppConfig.interstitialPlacementId);
        load(AppConfig.rewardPlacementId);
    }

    private void load(final String id) {
        // Unset placements (null or empty) are skipped here, which is also where close ends for
        // the empty id that idAt returns.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        new MMAd(activity, id).load(new MMAdConfig(), new MMAd.LoadListener() {
            @Override
            public void onAdLoaded(MMAd.Ad ad) {
                Logger.debug(TAG, "loaded " + id);
                loadedAds.put(id, ad);
            }

            @Override
            public void onAdLoadError(MMAdError error) {
                // No retry is made, so a failed placement stays absent from loadedAds and its show
                // only logs that it is not loaded.
                Logger.info(TAG, "load failed " + id + ": " + error);
            }
        });
    }

    private void show(String id, int type) {
        // The tables are indexed directly, so an out-of-range type would throw; the public callers
        // pass constants, and showAdByType checks the range first.
        show(id, HEIGHT_SHARE[type], GRAVITY[type]);
    }

    private void show(final String id, int heightShare, int gravity) {
        MMAd.Ad ad = loadedAds.get(id);
        if (ad == null) {
            Logger.info(TAG, "not loaded: " + id);
            return;
        }
        // Marked before ad.show, so closeShown treats the ad as shown even if it never reports
        // onAdShown.
        shownIds.add(id);
        // A share of 1 means MATCH_PARENT (-1); otherwise the height is a fraction of the screen,
        // e.g. a banner with share 10 on a 2000 px screen gets 200 px.
        int height = heightShare == 1 ? -1 : DevUtils.getScreenHeight() / heightShare;
        ad.show(layer, new FrameLayout.LayoutParams(-1, height, gravity), new MMAd.InteractionListener() {
            @Override
            public void onAdShown() {
                Logger.debug(TAG, "shown " + id);
            }

            @Override
            public void onAdClicked() {
                clickedIds.add(id);
            }

            @Override
            public void onAdReward() {
                // Rewards from other placements are ignored, so only the rewarded video can set
                // the flag.
                if (id.equals(AppConfig.rewardPlacementId)) {
                    rewardEarned = true;
                }
            }

            @Override
            public void onAdClosed() {
                // The ad is destroyed and reloaded before the result is sent; the flag is read and
                // then reset, so the next rewarded show starts at false.
                close(id);
                if (id.equals(AppConfig.rewardPlacementId)) {
                    sendReward(rewardEarned);
                    rewardEarned = false;
                }
            }
        });
    }

    private void close(String id) {
        // Removing first keeps a second close of the same id from destroying twice; after that
        // close, it only triggers another load.
        MMAd.Ad ad = loadedAds.remove(id);
        if (ad != null) {
            ad.destroy();
        }
        shownIds.remove(id);
        clickedIds.remove(id);
        load(id);
    }

    private void sendReward(boolean earned) {
        // The boolean is written into the script text as true or false, e.g.
        // SDKMgr.onRewardedVideoResult(true).
        JsBridge.evalString("SDKMgr.onRewardedVideoResult(" + earned + ")");
    }

    private String idAt(String[] ids, int index) {
        // An out-of-range index yields the empty id, which show reports as not loaded and load
        // ignores, so bad indexes only log.
        if (index < 0 || index >= ids.length) {
            Logger.info(TAG, "no placement at " + index);
            return "";
        }
        return ids[index];
    }

    /**
     * With notClicked true, ads the user has clicked are left out. The result keeps the order of
     * ids, and ids repeated in ids are listed again.
     */
    private String[] loadedIds(String[] ids, boolean notClicked) {
        List<String> result = new ArrayList<>();
        for (String id : ids) {
            if (loadedAds.containsKey(id) && !(notClicked && clickedIds.contains(id))) {
                result.add(id);
            }
        }
        return result.toArray(new String[0]);
    }

    private void closeShown(String[] ids) {
        for (String id : ids) {
            if (shownIds.contains(id)) {
                close(id);
            }
        }
    }

    public void showBanner() {
        show(AppConfig.bannerPlacementId, TYPE_BANNER);
    }

    public boolean isBannerReady() {
        return loadedAds.containsKey(AppConfig.bannerPlacementId);
    }

    public void refreshBanner() {
        // A refresh is a close: the banner leaves the layer, is destroyed and loads again, but it
        // is not shown again here.
        close(AppConfig.bannerPlacementId);
    }

    public void showFeed(int index) {
        show(idAt(AppConfig.feedPlacementIds, index), TYPE_FEED);
    }

    public void resetFeed() {
        closeShown(AppConfig.feedPlacementIds);
    }

    public String[] getLoadedFeedIds() {
        return loadedIds(AppConfig.feedPlacementIds, false);
    }

    public String[] getLoadedFeedClickIds() {
        return loadedIds(AppConfig.feedPlacementIds, true);
    }

    public void showTemplate(int index) {
        show(idAt(AppConfig.templatePlacementIds, index), TYPE_TEMPLATE);
    }

    public void resetTemplates() {
        closeShown(AppConfig.templatePlacementIds);
    }

    public String[] getLoadedTemplateIds() {
        return loadedIds(AppConfig.templatePlacementIds, false);
    }

    public void showInterstitial(int mode) {
        // Mode 0 shows the interstitial full screen; any other mode shows it at half height,
        // centred, e.g. 960 px on a 1920 px screen.
        if (mode == 0) {
            show(AppConfig.interstitialPlacementId, TYPE_INTERSTITIAL);
        } else {
            show(AppConfig.interstitialPlacementId, 2, Gravity.CENTER);
        }
    }

    public String[] getLoadedInterstitialIds() {
        // Wrapped in a one-element array so the interstitial is listed in the same form as feeds
        // and templates.
        return loadedIds(new String[]{AppConfig.interstitialPlacementId}, false);
    }

    public boolean isRewardedVideoReady() {
        return loadedAds.containsKey(AppConfig.rewardPlacementId);
    }

    public void showRewardedVideo() {
        // When no ad is loaded, the game is told false at once instead of waiting for a close that
        // will never come.
        if (!isRewardedVideoReady()) {
            Logger.info(TAG, "rewarded video not loaded");
            sendReward(false);
            return;
        }
        show(AppConfig.rewardPlacementId, TYPE_REWARDED_VIDEO);
    }

    public void showAdByType(String adId, int type) {
        if (type < TYPE_BANNER || type > TYPE_REWARDED_VIDEO) {
            Logger.info(TAG, "unknown ad type " + type);
            return;
        }
        show(adId, type);
    }

    /**
     * Only "feed" and "template" are known; the index is checked by idAt.
     */
    public void closeNative(String type, int index) {
        if ("feed".equals(type)) {
            close(idAt(AppConfig.feedPlacementIds, index));
        } else if ("template".equals(type)) {
            close(idAt(AppConfig.templatePlacementIds, index));
        } else {
            Logger.info(TAG, "closeNative: unknown type " + type);
        }
    }

    public void onReportAd(String position, int direction, int style, int pageType) {
        // The four values are joined into one event value, e.g.
        // position=top,direction=1,style=2,pageType=3.
        Logger.logEventWithValue("showNative", "position=" + position + ",direction=" + direction
                + ",style=" + style + ",pageType=" + pageType);
    }

    public void login() {
        // The login result is only logged; nothing else in this class reads it.
        MiCommplatform.getInstance().login(activity, (code, message) -> Logger.info(TAG, "login: " + code + " " + message));
    }

    public void deeplinkToApp(String url) {
        try {
            // FLAG_ACTIVITY_NEW_TASK opens the target in its own task; a url that no installed app
            // handles throws ActivityNotFoundException, which is logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Logger.info(TAG, "no app for " + url);
        }
    }

    public void exitApp() {
        // finishAffinity finishes this task's activities, and then the process is killed and the
        // JVM exited.
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
