package com.valtabex.qq.xiaobaozhijiastudent.constants;

/**
 * App-wide values shared between screens: the server address, the signed-in user's session and
 * school, the texts from the app configuration, and the flags one screen raises for another to
 * refresh itself.
 */
public class ConstantInfo {

    /**
     * The one setting for the server. It points at loopback: the start class and the tests run
     * the server stand-in there.
     */
    public static final String BASE_URL = "http://127.0.0.1:18080/";

    /**
     * WeChat app id, a plain placeholder: no real key is kept in the code.
     */
    public static final String APP_ID = "wx_app_id";

    /**
     * Login token sent with every request; empty (never null) when nobody is signed in.
     */
    public static String user_token = "";
    public static int userId = 0;
    public static String userPhone = "";

    public static int schoolId = 0;
    public static String schoolName = "";

    /**
     * From the app configuration (config/index): customer service phone and the user agreement
     * and privacy policy addresses.
     */
    public static String customer = "";
    public static String useArgumentUrl = "";
    public static String privacyArgumentUrl = "";

    /**
     * Starts true so the "mine" tab loads the profile once after a cold start with a stored
     * token; screens that change the profile raise it again.
     */
    public static boolean isUpdateUserInfo = true;
    public static boolean isRefreshOrder = false;
    public static boolean isReleaseSuccess = false;

    public static boolean isLocationSuccess = false;
    public static boolean isWalkStop = false;
}
