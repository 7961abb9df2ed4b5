/*
 * Static helpers that the tests import to drive the app: launching SplashAdShowActivity, running
 * the main looper for a given time, pressing dialog buttons, opening the game from the intent a
 * launcher started, counting log lines and catching exit calls. start walks the launch from the
 * manifest's launcher activity, accepts the dialog and opens the game, printing each view tree to
 * standard output.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

/** The README's start (not in the test run); its static methods drive the app for the tests. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.fd.dyxgx.mi");
        // The launcher class is resolved through the package manager from the MAIN/LAUNCHER
        // intent, so start follows whichever activity the manifest names.
        String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        Activity launcher = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        print(launcher.getWindow().getDecorView(), "");
        // The agreement dialog must be showing at this point, or getLatestAlertDialog returns
        // null.
        print(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "dialog ");
        tap(-1);
        idle(2000);
        print(open(launcher).getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        // Depth first, two spaces deeper per level, and a TextView's text is printed in quotes.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    public static SplashAdShowActivity launch() {
        return Robolectric.buildActivity(SplashAdShowActivity.class).setup().get();
    }

    public static void idle(long ms) {
        // Runs main-looper tasks that fall due within ms, including delayed posts, so the helper
        // advances time for the launcher's timers.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** -1: 同意, -2: 拒绝. */
    public static void tap(int button) {
        // -1 and -2 are AlertDialog.BUTTON_POSITIVE and BUTTON_NEGATIVE; idle(0) then runs the
        // work the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    public static AppActivity open(Activity launcher) {
        // Each call takes the next intent from the launcher's started-activity queue, so calling
        // it twice for one started activity finds null.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // setup takes the game through create, start and resume, so AppActivity.onCreate builds
        // the AdManager layer.
        return Robolectric.buildActivity(AppActivity.class, next).setup().get();
    }

    public static AppActivity game() {
        SplashAdShowActivity launcher = launch();
        tap(-1);
        return open(launcher);
    }

    public static long count(String text) {
        // A log counts when its message contains the text anywhere, so short texts match several
        // lines.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(text)).count();
    }

    /** Whether the action asked the JVM to exit; the exit is refused. */
    public static boolean exitAsked(Runnable action) {
        // Every permission is allowed except exit, which throws SecurityException, so the caught
        // exception shows that an exit was asked for; any other SecurityException from the action
        // is counted the same way.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // The manager is removed in every case, so later code can exit normally.
            System.setSecurityManager(null);
        }
    }
}
