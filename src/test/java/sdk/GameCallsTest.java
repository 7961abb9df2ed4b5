/*
 * Drives the running game through SDKMgr's static calls under Robolectric and checks the effects
 * on the ad layer, the log, started intents, web pages and toasts. Each test first passes the
 * agreement dialog and opens AppActivity, so AdManager has loaded its ads and added its layer. Ad
 * tests then read the one child of that layer and its layout params. tapAd presses a part of the
 * shown MMAd view, and count matches log lines that AdManager and Logger write.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.StartApp.*;

import android.content.Intent;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.fd.dyxgx.mi.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdk.eula.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    private AppActivity game;
    private ViewGroup layer;

    @Before
    public void startGame() {
        game = game();
        // The ad layer is taken as the second child of the content frame, the one added after the
        // game view by addContentView.
        layer = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
    }

    private FrameLayout.LayoutParams shown() {
        // Exactly one ad view is expected; its params are the FrameLayout.LayoutParams that
        // AdManager passed to show.
        assertEquals(1, layer.getChildCount());
        return (FrameLayout.LayoutParams) layer.getChildAt(0).getLayoutParams();
    }

    /**
     * In the MMAd view, child 0 reports a click and child 1 is the close button, which reports a
     * reward and then the close.
     */
    private void tapAd(int child) {
        ((ViewGroup) layer.getChildAt(0)).getChildAt(child).performClick();
    }

    @Test
    public void certificationLogsTheLoginAnswer() {
        SDKMgr.certification();
        // The line is written by the login callback in AdManager.login, which logs the code and
        // the message.
        assertEquals(1, count("login: -1 not signed in"));
    }

    @Test
    public void bannerShowsAtBottomAndReloadsOnClose() {
        assertTrue(SDKMgr.isBannerLoad());
        SDKMgr.showBanner();
        assertEquals(Gravity.BOTTOM, shown().gravity);
        SDKMgr.closeBanner();
        assertEquals(0, layer.getChildCount());
        // Two loads are logged: one when AdManager was built, and one from the reload that close
        // triggers.
        assertEquals(2, count("loaded YOUR_BANNER_PLACEMENT_ID"));
    }

    @Test
    public void feedListsShowsAndCloses() {
        SDKMgr.showFeed(2);
        // Index 2 is outside the feed list, so idAt logs it and the show finds nothing for the
        // empty id.
        assertEquals(1, count("no placement at 2"));
        SDKMgr.showFeed(1);
        tapAd(0);
        // Only one id is listed, with a trailing comma, so only the entry at index 1 is loaded.
        assertEquals("YOUR_FEED_PLACEMENT_ID,", SDKMgr.getValidFeedAdList());
        // The clicked feed ad is left out of the unclicked list; after closeFeed has cleared the
        // click and reloaded it, the ad is listed again.
        assertEquals("", SDKMgr.getValidFeedAdList("fullScreenTransparent"));
        SDKMgr.closeFeed();
        assertEquals(0, layer.getChildCount());
        assertEquals("YOUR_FEED_PLACEMENT_ID,", SDKMgr.getValidFeedAdList("fullScreenTransparent"));
    }

    @Test
    public void templateListsShowsAndCloses() {
        assertEquals(7, SDKMgr.getValidTemplateAdList().split(",").length);
        SDKMgr.showTemplate(2);
        // TYPE_TEMPLATE uses Gravity.CENTER at a third of the screen height.
        assertEquals(Gravity.CENTER, shown().gravity);
        SDKMgr.closeTemplate();
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void interstitialFullAndHalf() {
        assertEquals("YOUR_INTERSTITIAL_PLACEMENT_ID,", SDKMgr.getValidInterstitialAdList());
        SDKMgr.showInterstitial();
        // -1 is MATCH_PARENT, from the share of 1 that full interstitials use.
        assertEquals(-1, shown().height);
        // Pressing the close button removes the full ad and reloads it, so the half-height show
        // finds a fresh ad and the layer again holds one child.
        tapAd(1);
        SDKMgr.showHalfInterstitial();
        assertEquals(DevUtils.getScreenHeight() / 2, shown().height);
    }

    @Test
    public void rewardedVideoTellsTheGame() {
        assertTrue(SDKMgr.isRewardReady());
        SDKMgr.showRewardedVideo();
        // The close button reports the reward before the close, so the result sent is true.
        tapAd(1);
        assertEquals(1, count("evalString: SDKMgr.onRewardedVideoResult(true)"));
        // With an empty id nothing is ready, so showRewardedVideo reports false at once. The id is
        // then restored to its configured value.
        AppConfig.rewardPlacementId = "";
        SDKMgr.showRewardedVideo();
        AppConfig.rewardPlacementId = "YOUR_REWARD_PLACEMENT_ID";
        assertEquals(1, count("evalString: SDKMgr.onRewardedVideoResult(false)"));
    }

    @Test
    public void dNShowsByIdInTheTypesLayout() {
        SDKMgr.dN("YOUR_TEMPLATE_PLACEMENT_ID_0", AdManager.TYPE_BANNER);
        assertEquals(Gravity.BOTTOM, shown().gravity);
        SDKMgr.dN("unknown", AdManager.TYPE_FEED);
        SDKMgr.dN("YOUR_FEED_PLACEMENT_ID", 9);
        assertEquals(1, count("not loaded: unknown"));
        assertEquals(1, count("unknown ad type 9"));
    }

    @Test
    public void closeNativeClosesByTypeAndIndex() {
        SDKMgr.showTemplate(3);
        SDKMgr.closeNative("icon", 3);
        assertEquals(1, count("closeNative: unknown type icon"));
        // Closing by type and index removes the template shown at that same index.
        SDKMgr.closeNative("template", 3);
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void showNativeAndOnEventReachLogger() {
        SDKMgr.showNative("id", "top", 1, 2, 3);
        SDKMgr.onEvent("level_start");
        SDKMgr.onEvent("level_end", "3");
        assertEquals(1, count("showNative: position=top,direction=1,style=2,pageType=3"));
        // count matches substrings, so "level_" counts both events; the values follow Logger's
        // "name: value" form.
        assertEquals(2, count("level_"));
        assertEquals(1, count("level_end: 3"));
    }

    @Test
    public void deeplinkOpensTheUrlOrLogs() {
        SDKMgr.deeplinkToApp("market://x");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://x " + Intent.FLAG_ACTIVITY_NEW_TASK,
                view.getAction() + " " + view.getData() + " " + view.getFlags());
        // After checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no activity handles, which sends the second url to the catch in deeplinkToApp.
        shadowOf(game.getApplication()).checkActivities(true);
        SDKMgr.deeplinkToApp("none://x");
        assertEquals(1, count("no app for none://x"));
    }

    @Test
    public void exitGameEndsTheProcess() {
        // exitAsked turns the System.exit call into a SecurityException; finishAffinity has
        // already marked the game as finishing.
        assertTrue(exitAsked(SDKMgr::exitGame));
        assertTrue(game.isFinishing());
    }

    @Test
    public void deviceInfo() {
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", SDKMgr.getDevId());
        assertEquals("", SDKMgr.getIMEI());
        assertEquals("", SDKMgr.getOAID());
        DisplayMetrics metrics = game.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels + "x" + metrics.heightPixels, SDKMgr.getScreenWidth() + "x" + SDKMgr.getScreenHeight());
        // getSystemInfo writes eight keys: brand, model, system, platform, screenWidth,
        // screenHeight, pixelRatio and language.
        assertEquals(8, JSON.parseObject(SDKMgr.getSystemInfoSync()).size());
        assertEquals("wifi", SDKMgr.getNetworkType());
    }

    private WebView openPage(String title) {
        // The page is built from the intent that the game started last, so its title and extras
        // are the ones passed to WebViewActivity.start.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertEquals(title, page.getTitle());
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void privacyPolicyAndUserAgreementOpenWebView() {
        SDKMgr.showPrivacyPolicy();
        // Without a url extra, the text goes through loadDataWithBaseURL, so its data must equal
        // the string resource.
        assertEquals(game.getString(R.string.privacy_content), shadowOf(openPage("隐私政策")).getLastLoadDataWithBaseURL().data);
        SDKMgr.showUserAgreement();
        assertEquals(game.getString(R.string.eula_content), shadowOf(openPage("用户协议")).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void showToastShowsTheText() {
        SDKMgr.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
