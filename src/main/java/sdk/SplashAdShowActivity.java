/*
 * Launch activity that shows the privacy agreement, handles the phone-state permission,
 * initialises the ad mediation SDK and, in landscape, shows a splash ad before starting
 * AppActivity. Control runs from onCreate to showPrivacyAgreement, then requestPermissionsOrStart,
 * an optional permission request, startSdkInit, initMediationSdk and loadSplashAd; config failure,
 * portrait orientation, a denied permission and splash dismissal, skip or error each call
 * jumpToGameActivity. The resumed flag ties the jump to the lifecycle: a jump requested while the
 * activity is paused waits for the next onResume, and gameStarted keeps AppActivity from being
 * started twice. Preferences remember whether the agreement call was made and whether the user has
 * declined permissions.
 */
package sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fd.dyxgx.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;

import sdk.eula.EulaDialog;

public class SplashAdShowActivity extends Activity {
    /**
     * Holds this activity once onCreate has run; the listeners and helpers use it as their
     * context.
     */
    public Activity activity = null;
    /**
     * Permissions requested by requestMissingPermissions; an empty list makes that method skip the
     * request and start SDK initialisation.
     */
    private List<String> permissionsToRequest;
    boolean pendingJump;
    /**
     * Set once AppActivity has been started, so repeated jump calls from several ad callbacks do
     * nothing.
     */
    boolean gameStarted;
    /**
     * True while the activity is in the foreground, with one twist: jumpToGameActivity sets it
     * when called while paused, so the next onResume performs the deferred jump.
     */
    boolean resumed;
    /**
     * Created only on the landscape path after the mediation config succeeds; loadSplashAd relies
     * on it being non-null.
     */
    private MMAdSplash splashAd;

    public SplashAdShowActivity() {
        permissionsToRequest = new ArrayList<>();
        gameStarted = false;
    }

    private void noop() {
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQ_ID_READ_PHONE_STATE = 75894315;
    private static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    /**
     * Preference key set to true once the system reports that a permission rationale should be
     * shown, which means the user declined before; while set, later launches skip the request.
     */
    private static final String SP_READPHONE = "hasrefuse";

    private void requestPermissionsOrStart() {

        // On API 23 and above, where runtime permissions exist, a stored refusal goes straight to
        // initialisation and otherwise missing permissions are requested first; older versions
        // initialise directly.
        if (Build.VERSION.SDK_INT > 22) {
            Logger.debug("SDKMgr", "===============================onClickPositive 111====================");
            if (PrefsHelper.getBoolean(activity, SP_READPHONE))
                startSdkInit();
            else
                requestMissingPermissions();
        } else {
            Logger.debug("SDKMgr", "===============================onClickPositive 222====================");
            startSdkInit();
        }
    }

    private boolean hasPhoneStatePermission() {
        // From API 29 on the check is skipped and the permission counts as held; below that, the
        // runtime grant decides.
        return Build.VERSION.SDK_INT >= 29
                || ContextCompat.checkSelfPermission(this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    private void startSdkInit() {
        noop();
        initMediationSdk();

    }


    private void showPrivacyAgreement() {
        EulaDialog.checkAndShow(this.activity, new EulaDialog.EulaListener() {
            @Override
            public void onAccepted() {
                // The isOnUserAgreed preference makes the platform's onUserAgreed call happen only
                // once across launches; the call itself runs after a delay of 1500 through
                // JsBridge.runDelayed, while the flag is stored immediately.
                if (!PrefsHelper.getBooleanOrDefault(SplashAdShowActivity.this.activity, "isOnUserAgreed", false)) {
                    Logger.info(null, "====同意隐私协议后调用该接口==");
                    JsBridge.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MiCommplatform.getInstance().onUserAgreed(activity);
                        }
                    }, 1500);
                    PrefsHelper.putBoolean(activity, "isOnUserAgreed", true);
                }
                // Continues to the permission step whether or not this was the first acceptance.
                requestPermissionsOrStart();
            }

            @Override
            public void onRefused() {
                // Refusal ends the app: all activities in the task are finished, the task is sent
                // back, then the process is killed and exits, so nothing continues past this
                // point.
                activity.finishAffinity();
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug("SDKMgr", "===========SplashAdShowActivity====================");
        super.onCreate(savedInstanceState);

        activity = this;

        // The layout must be set before findViewById here and before loadSplashAd looks up the
        // splash container.
        this.setContentView(R.layout.activity_splash);
        activity.findViewById(R.id.slogan_view_group).setVisibility(View.GONE);

        // 初始化设备信息
        DevUtils.init(this);

        // The agreement dialog starts the whole chain; no SDK or permission step runs until the
        // user answers it.
        showPrivacyAgreement();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.debug("SDKMgr", "=====================onPause=======================");
        super.onPause();
        // Clearing resumed makes any jump requested while paused wait for onResume.
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Logger.debug("SDKMgr", "==================requestCode" + requestCode);

        if (requestCode == PERMISSION_REQ_ID_READ_PHONE_STATE) {
            // If any permission in this list now needs a rationale, the user declined it, so the
            // refusal is stored and later launches skip the request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.INTERNET) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, READ_PHONE_STATE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_NETWORK_STATE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_WIFI_STATE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WAKE_LOCK)) {
                Logger.debug("SDKMgr", "======有拒绝过权限授权=======");
                PrefsHelper.putBoolean(activity, SP_READPHONE, true);
            } else {
                Logger.debug("SDKMgr", "======未拒绝过权限授权=======");
            }
            // With phone state available the SDK is initialised; without it, resumed is forced to
            // true so jumpToGameActivity starts the game right away, skipping mediation and the
            // splash.
            if (hasPhoneStatePermission()) {
                startSdkInit();

            } else {
                resumed = true;
                jumpToGameActivity();
            }
        }
    }


    @Override
    protected void onResume() {
        Logger.debug("SDKMgr", "=====================onResume=======================");
        super.onResume();
        // A jump deferred while paused has left resumed true, so it runs now; on the first resume
        // after onCreate resumed is still false and nothing happens.
        if (resumed) {
            jumpToGameActivity();
        }
        resumed = true;

        if (pendingJump) {
            pendingJump = false;
        }
    }

    private void requestMissingPermissions() {
        // An empty list means there is nothing to ask for, so initialisation starts immediately;
        // otherwise the user's answer arrives in onRequestPermissionsResult.
        if (permissionsToRequest.size() == 0) {
            Logger.debug("SDKMgr", "===============================不需要申请====================");
            startSdkInit();
            return;
        } else {
            Logger.debug("SDKMgr", "===============================有权限需要申请，主动申请。====================");
            String[] permissions = new String[permissionsToRequest.size()];
            permissionsToRequest.toArray(permissions);
            ActivityCompat.requestPermissions(this,
                    permissions,
                    PERMISSION_REQ_ID_READ_PHONE_STATE);
        }
    }

    public void jumpToGameActivity() {
        // Example: a splash ad click takes the user away, onPause clears resumed, then
        // onAdDismissed calls here; this call only sets resumed and returns, and the next onResume
        // sees the flag and jumps.
        if (!resumed) {
            resumed = true;
            return;
        }
        if (!gameStarted) {
            Logger.debug("SDKMgr", "=============跳转 游戏Activity =================");
            gameStarted = true;
            startActivity(new Intent(this, AppActivity.class));
            // finish removes the splash, so back navigation from the game does not return here.
            finish();
        }
    }


    public void initMediationSdk() {
        AppConfig.init();
        MiMoNewSdk.init(activity, AppConfig.appId, activity.getString(R.string.app_name), new MIMOAdSdkConfig.Builder().setDebug(Logger.debugEnabled).build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                Logger.info(null, "mediation config init success");
                Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息
                int ori = mConfiguration.orientation; //获取屏幕方向
                // Portrait skips the splash ad and enters the game at once; landscape and any
                // other orientation value fall through to load the splash.
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏
                } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    //竖屏的时候直接跳过开屏

                    Logger.info(null, "======竖屏 直接进主activity======");
                    jumpToGameActivity();
                    return;

                }

                // The splash object is created with the splash placement id from AppConfig, and
                // its onCreate is called before load.
                splashAd = new MMAdSplash(activity, AppConfig.splashPlacementId);
                splashAd.onCreate();

                loadSplashAd();
            }

            @Override
            public void onFailed(int code) {

                // A config failure still lets the player into the game, without ads.
                Logger.info(null, "mediation config init failed: " + code);
                jumpToGameActivity();
            }
        });
    }


    private void loadSplashAd() {

        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        // 开屏宽 1080  开屏高 1920
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;

        // The view size matches the image size, 1080 by 1920.
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
//传入开屏广告的控制参数
        mmAdConfig.splashAdTimeOut = 1000;         //拉取的超时时长
        // The splash is drawn into this activity's splash_container view.
        mmAdConfig.setSplashActivity(this.activity);
        mmAdConfig.setSplashContainer(findViewById(R.id.splash_container));

        splashAd.load(mmAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger.info(null, "====== 开屏广告 onAdShow ======== ");
            }

            @Override
            public void onAdClicked() {
                Logger.info(null, "====== 开屏广告 点击 ======== ");
            }

            @Override
            public void onAdDismissed() {
                Logger.info(null, "====== 开屏广告 onAdDismissed ======== ");
                jumpToGameActivity();
            }

            @Override
            public void onAdSkip() {
                Logger.info(null, "====== 开屏广告 跳过 ======== ");
                jumpToGameActivity();
            }

            @Override
            public void onError(MMAdError error) {
                Logger.info(null, "====== 开屏广告 失败 ======== " + error);
                jumpToGameActivity();
            }
        });
    }
}
