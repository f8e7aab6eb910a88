/*
 * Holds the process-wide Application instance and a set of static fields that other screens read
 * and write as shared session state, such as the API base URL, the IM connection objects and the
 * logged-in user's id and phone.
 */
package hb1311.hxhxh.hbook;

import android.app.Application;

import hb1311.hxhxh.hbook.bean.VodInitBean;
import hb1311.hxhxh.hbook.im.JWebSClientService;
import hb1311.hxhxh.hbook.im.JWebSocketClient;

public class BookApplication extends Application {

    private static BookApplication instance;

    /** 接口地址（不带结尾的 /），来自设置 R.string.http_url */
    public static String http_url;
    /** 上传地址，v2/app/domain 返回 */
    public static String upload_domains;
    /** IM 登录 token 与 websocket 地址，v2/user/im-init 返回 */
    public static String token;
    public static String ws_link;
    public static int user_id;
    public static String user_phone;
    /** 粉丝团状态，-1 未加载 */
    public static int user_group_status = -1;
    public static int other_group_status = -1;
    public static boolean gameCoinChanged;
    public static boolean isOpenSVip;
    public static boolean isDownloading;
    public static boolean imConnected;
    public static VodInitBean vodInitBean;
    public static JWebSocketClient client;
    public static JWebSClientService jWebSClientService;

    /**
     * Returns null until onCreate has run.
     */
    public static BookApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Read from resources once at startup, so http_url is set before any activity builds a
        // request.
        http_url = getString(R.string.http_url);
    }
}
