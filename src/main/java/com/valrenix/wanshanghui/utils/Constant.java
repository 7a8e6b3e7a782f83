/*
 * Shared key names for preferences and intent extras, plus mutable static fields that act as
 * process-wide state: the server base address, display metrics and payment values set while the
 * app runs. These non-final values last only as long as the process.
 */
package com.valrenix.wanshanghui.utils;

public class Constant {
    public static final String IS_FIRST_LOGIN = "is_first_login";  //是否第一次启动
    public static final String REQUEST_CODE = "request_code";

    public static final String IS_REMEMBER_ACCOUNT_SF = "is_remember_user";  //是否记住用户名
    /**
     * Not final, so other code can reassign the server address while the app runs.
     */
    public static String SERVER_URL = "http://club-server.example";
    public static int displayWidth;
    public static int displayHeight;
    public static float screen_density;
    public static final String NICKNAME = "nickname";  //昵称
    public static final String VOTE_ID = "vote_id";
    public static final String _PAGE = "_page_num";
    public static final String VOTE_TITLE = "vote_title";
    public static final String TGC = "user_tgc";
    /**
     * SplashActivity reads the saved user object from SharePref under this key.
     */
    public static final String USER_INFO = "user_info";
    public static final String RESULT_INFO = "file_result_info";
    public static final String WSHUI_INFO = "wan_shang_hui";

    public static final String SAVEUSERNAME = "save_user_name";
    public static final String LOGINUESRNAME = "login_user_name";
    public static final String FROM_TYPE = "from_type";
    public static int WEIWHAT_PAY_TYPE = 0;
    public static String ADMIRE_PAY_MONRY = "";
    /**
     * Though named like keys, these three are non-final and can be reassigned.
     */
    public static String LOGO_URL = "logo_url";
    public static String CLUB_NAME = "club_name";
    public static String CLUB_TIME_TYPE = "time_type";

}
