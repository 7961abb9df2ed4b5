/*
 * Static ad and app identifiers shared by the ad code; the splash activity reads appId when it
 * initialises the mediation SDK and reads splashPlacementId when it creates the splash ad.
 */
package sdk;

public class AppConfig {
    public static String appKey = "YOUR_APP_KEY";
    public static String appId = "YOUR_APP_ID";
    public static String splashPlacementId = "";

    public static String[] feedPlacementIds = {"", "YOUR_FEED_PLACEMENT_ID"};

    public static String[] templatePlacementIds = {
            "YOUR_TEMPLATE_PLACEMENT_ID_0",
            "",
            "YOUR_TEMPLATE_PLACEMENT_ID_2",
            "YOUR_TEMPLATE_PLACEMENT_ID_3",
            "YOUR_TEMPLATE_PLACEMENT_ID_4",
            "YOUR_TEMPLATE_PLACEMENT_ID_5",
            "YOUR_TEMPLATE_PLACEMENT_ID_6",
            "YOUR_TEMPLATE_PLACEMENT_ID_7",
    }; // 模板广告

    public static String[] nativePlacementIds = {"", "", ""}; // native banner interstitial //原生广告

    public static String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";

    public static String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID"; //插屏广告

    public static String rewardPlacementId = "YOUR_REWARD_PLACEMENT_ID"; //激励视频广告

    /**
     * Called at the start of initMediationSdk, before appId is read; its body is empty, so the
     * static values above reach the SDK unchanged.
     */
    public static void init() {

    }
}
