/*
 * Static holders that the game's init message fills with the ad ids and banner size, read later by
 * the ad code, plus the two bundled page addresses WebViewActivity chooses between.
 */
package com.selnorio.lib;

public class Constants {

    // 广告id，由游戏的 init 命令设置，之前为空
    public static String ADMOB_APP_Id = "";
    public static String ADMOB_OPENAD_ID = "";
    public static String ADMOB_BANNER_Id = "";
    public static String ADMOB_INTERSTITIAL_Id = "";
    public static String ADMOB_VIDEO_Id = "";

    // BANNER广告尺寸(dp)
    public static int ADMOB_BANNER_SIZE_WIDTH = 0;
    public static int ADMOB_BANNER_SIZE_HEIGHT = 0;

    // 隐私政策与用户协议页面，随应用发布
    public static final String USER_PRIVACY_URL = "file:///android_asset/user_privacy.html";
    public static final String USER_SERVICE_URL = "file:///android_asset/user_service.html";
}
