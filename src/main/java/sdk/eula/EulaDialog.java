/*
 * Asks once for acceptance of the agreement and policy and stores it through PrefsHelper, so later
 * launches call onAccepted without a dialog. The dialog cannot be cancelled, so one of the two
 * buttons is always the outcome.
 */
package sdk.eula;

import android.app.Activity;
import android.app.AlertDialog;

import sdk.PrefsHelper;

/**
 * The user agreement and privacy policy dialog, shown until the user accepts once.
 */
public class EulaDialog {
    private static final String KEY_ACCEPTED = "eulaAccepted";

    public interface EulaListener {
        void onAccepted();

        void onRefused();
    }

    public static void checkAndShow(final Activity activity, final EulaListener listener) {
        if (PrefsHelper.getBoolean(activity, KEY_ACCEPTED)) {
            listener.onAccepted();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("请阅读《用户协议》和《隐私政策》，同意后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // The flag is stored before the listener runs, so acceptance is kept even if
                    // onAccepted ends the activity.
                    PrefsHelper.putBoolean(activity, KEY_ACCEPTED, true);
                    listener.onAccepted();
                })
                .setNegativeButton("拒绝", (dialog, which) -> listener.onRefused())
                .show();
    }
}
