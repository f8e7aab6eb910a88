/*
 * Part of the stand-in for hbook's API server: the endpoints of the app's start (line addresses, app
 * configuration, IM init, guest login, the user's own info) and the upload endpoints.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StartApi {

    static void register(final ApiServer s) {
        // 线路地址：接口、上传、水印都指向本服务
        s.on("v2/app/domain", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("api_domains", ApiServer.list(s.base()));
            m.put("upload_domains", ApiServer.list(s.base()));
            m.put("watermark_domains", ApiServer.list(s.base()));
            m.put("watermark_title", s.state.app.has("watermark_title") ? s.state.app.get("watermark_title").getAsString() : "");
            return m;
        });
        // 启动配置：关于、设置、开屏广告、可配置的标签页
        s.on("v2/app/init", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            JsonObject about = s.state.app.getAsJsonObject("app_about").deepCopy();
            for (String key : about.keySet()) {
                if (about.get(key).getAsString().startsWith("/")) {
                    about.addProperty(key, s.base() + about.get(key).getAsString());
                }
            }
            m.put("app_about", about);
            m.put("app_setting", s.state.app.get("app_setting"));
            m.put("startup_ad", s.state.app.get("startup_ad"));
            JsonObject tab = s.state.app.getAsJsonObject("new_tab");
            if (tab != null && tab.has("TabUrl") && tab.get("TabUrl").getAsString().startsWith("/")) {
                tab = tab.deepCopy();
                tab.addProperty("TabUrl", s.base() + tab.get("TabUrl").getAsString());
            }
            m.put("new_tab", tab);
            return m;
        });
        s.on("v2/user/login-with-guest", c -> {
            State.User u = s.state.addUser(true);
            return loginAnswer(s.state, u);
        });
        s.on("v2/user/im-init", c -> {
            if (!c.has("user_token")) {
                // 还没人登录（请求不带 token）：没有可退出的登录，答普通的失败，不是退出登录
                throw new ApiServer.ApiError(ApiServer.FAIL, "");
            }
            State.User me = c.me();
            Map<String, Object> users = new LinkedHashMap<>();
            users.put("push_user_ids", s.state.roleIds("push"));
            users.put("service_user_ids", s.state.roleIds("service"));
            users.put("system_user_ids", s.state.roleIds("system"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("token", s.state.imLogin(me));
            m.put("ws_link", "ws://127.0.0.1:" + s.chat.getPort());
            m.put("im_users", users);
            return m;
        });
        // 加上主页的键（share_url、is_authed…），见 ProfileApi.profile
        s.on("v2/mine/user-info", c -> ProfileApi.profile(s, c.me(), c.me()));

        // 上传：单个文件 {code, data:{file}}，多个文件 {result, data:{files[]}}
        s.on("v2/upload/file", c -> {
            c.me();
            List<File> files = c.files.get("file");
            ApiServer.Reply r = new ApiServer.Reply();
            if (files == null || files.isEmpty()) {
                r.put("code", ApiServer.FAIL);
                r.put("message", "没有文件");
                return r;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("file", s.fileUrl(files.get(0)));
            r.put("code", ApiServer.OK);
            r.put("data", data);
            return r;
        });
        s.on("v2/upload/files", c -> {
            c.me();
            List<File> files = c.files.get("files[]");
            ApiServer.Reply r = new ApiServer.Reply();
            if (files == null || files.isEmpty()) {
                r.put("result", ApiServer.FAIL);
                r.put("message", "没有文件");
                return r;
            }
            List<String> urls = new ArrayList<>();
            for (File f : files) {
                urls.add(s.fileUrl(f));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("files", urls);
            r.put("result", ApiServer.OK);
            r.put("data", data);
            return r;
        });
    }

    /** LoginBean: {first_login, user_hash, user_token} */
    static Map<String, Object> loginAnswer(State state, State.User u) {
        String token = state.login(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("first_login", u.first_login);
        m.put("user_hash", u.user_hash);
        m.put("user_token", token);
        return m;
    }

    /** UserInfoData: user_info, user_vip, user_wallet, note_config */
    static Map<String, Object> userInfo(State state, State.User u) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", u.user_id);
        info.put("user_phone", u.user_phone);
        info.put("user_name", u.user_name);
        info.put("user_head_img", u.user_head_img);
        info.put("user_background_img", u.user_background_img);
        info.put("user_sex", u.user_sex);
        info.put("user_birth", u.user_birth);
        info.put("user_city", u.user_city);
        info.put("user_signature", u.user_signature);
        info.put("user_code", u.user_code);
        info.put("user_level", u.user_level);
        info.put("user_level_name", "Lv" + u.user_level);
        info.put("user_follows", u.follows.size());
        info.put("user_funs", state.fans(u));
        info.put("created_at", u.created_at);
        long now = State.now();
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("user_name", u.user_name);
        vip.put("user_head_img", u.user_head_img);
        vip.put("vp_status", u.svp_end > now ? 2 : u.vp_end > now ? 1 : 0);
        vip.put("vp_end", u.vp_end);
        vip.put("svp_end", u.svp_end);
        Map<String, Object> wallet = new LinkedHashMap<>();
        wallet.put("user_id", u.user_id);
        wallet.put("book_cin", u.book_cin);
        wallet.put("gm_cin", u.gm_cin);
        wallet.put("gold_cin", u.gold_cin);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("allow_publish", u.guest ? 0 : 1);
        config.put("allow_publish_message", u.guest ? "游客不能发布笔记，请先绑定手机号" : "");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_info", info);
        m.put("user_vip", vip);
        m.put("user_wallet", wallet);
        m.put("note_config", config);
        return m;
    }
}
