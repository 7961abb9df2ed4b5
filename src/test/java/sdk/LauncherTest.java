/*
 * Checks the launch path from SplashAdShowActivity to AppActivity under Robolectric. It covers the
 * agreement dialog on a first launch, exit on refusal, skipping the dialog once accepted, the
 * splash ad in landscape, a jump asked for while paused, and a remembered permission refusal. Time
 * passes only through idle, so any assertion made before an idle sees the state from before
 * delayed main-looper work runs.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.StartApp.*;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import com.fd.dyxgx.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void firstLaunchShowsPrivacyDialogAndRefusalEndsTheProcess() {
        SplashAdShowActivity launcher = launch();
        assertEquals(View.GONE, launcher.findViewById(R.id.slogan_view_group).getVisibility());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("隐私政策"));
        // -2 is the dialog's negative button; refusing must end in a System.exit call and a
        // finishing launcher.
        assertTrue(exitAsked(() -> tap(-2)));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void agreeInPortraitOpensGameOnceAndLaterLaunchGoesStraightOn() {
        SplashAdShowActivity launcher = launch();
        tap(-1);
        open(launcher);
        // Only one activity may be started, so the game does not open twice.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
        assertEquals(0, count("onUserAgreed"));
        // The onUserAgreed line appears only once 1500 ms of main-looper time have passed, not at
        // the moment of acceptance.
        idle(1500);
        assertEquals(1, count("onUserAgreed"));
        // No dialog and no second onUserAgreed; a failed SDK init still opens the game.
        ShadowAlertDialog.reset();
        // With an empty app id, the mediation init fails and logs it, yet the launch still reaches
        // the game.
        AppConfig.appId = "";
        SplashAdShowActivity later = launch();
        AppConfig.appId = "YOUR_APP_ID";
        idle(2000);
        // The stored acceptance skips the dialog on this launch, and onUserAgreed is not logged a
        // second time.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, count("onUserAgreed"));
        assertEquals(1, count("mediation config init failed"));
        open(later);
    }

    @Test
    @Config(qualifiers = "land")
    public void agreeInLandscapeShowsSplashAdThenGame() {
        AppConfig.splashPlacementId = "YOUR_SPLASH_PLACEMENT_ID";
        SplashAdShowActivity launcher = launch();
        tap(-1);
        AppConfig.splashPlacementId = "";
        // In landscape, accepting puts the splash ad into its container, and the game is not
        // started until the looper has run 3000 ms.
        assertEquals(1, ((ViewGroup) launcher.findViewById(R.id.splash_container)).getChildCount());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        idle(3000);
        open(launcher);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // The empty splash placement fails to load; the game opens all the same.
        SplashAdShowActivity later = launch();
        idle(0);
        // The empty splash placement is restored before this launch, so the splash failure line is
        // logged once.
        assertEquals(1, count("开屏广告 失败"));
        open(later);
    }

    @Test
    public void jumpWhilePausedHappensOnResume() {
        var controller = Robolectric.buildActivity(SplashAdShowActivity.class).setup();
        controller.pause();
        controller.get().jumpToGameActivity();
        // A jump asked for while paused starts nothing until resume.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        open(controller.get());
    }

    @Test
    public void permissionRefusalIsRememberedThenSdkInits() {
        SplashAdShowActivity launcher = launch();
        shadowOf(launcher.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        // -1 is PERMISSION_DENIED; with the rationale allowed, the refusal is stored under
        // hasrefuse before the SDK init goes on.
        launcher.onRequestPermissionsResult(75894315, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        assertTrue(PrefsHelper.getBoolean(launcher, "hasrefuse"));
        idle(0);
        open(launcher);
    }
}
