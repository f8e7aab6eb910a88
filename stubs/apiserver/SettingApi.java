/*
 * Part of the stand-in for hbook's API server: the endpoints of settings, account security and help.
 * Each user's switches and help submissions live here (the blacklist, which profiles read too, lives in State);
 * the help question types come from apiserver/seed-setting.json. SMS codes go through LoginApi's SMS gateway stand-in.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SettingApi {

    /** 帮助与客服的问题类型 */
    List<String> help_titles = new ArrayList<>();
    /** 用户改过的设置开关：user_id → {设置项 → 0/1}，没改过的取 app_setting */
    Map<Integer, Map<String, Integer>> settings = new HashMap<>();
    /** 提交的问题 */
    List<Map<String, Object>> helps = new ArrayList<>();

    static void register(final ApiServer s) {
        final SettingApi api = load();

        s.on("v2/user/get-setting", c -> api.settingsOf(s, c.me()));
        s.on("v2/user/update-setting", c -> {
            State.User me = c.me();
            String name = c.str("col_name");
            int value = c.integer("col_value", -1);
            if (!api.settingsOf(s, me).containsKey(name) || (value != 0 && value != 1)) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "设置失败");
            }
            api.settings.computeIfAbsent(me.user_id, k -> new HashMap<>()).put(name, value);
            return null;
        });
        s.on("v2/user/get-blacklist", c -> {
            List<State.User> users = new ArrayList<>();
            for (Integer id : blacklist(s, c.me())) {
                users.add(s.state.user(id));
            }
            return Views.list(Views.users(s, Views.page(c, users), c.user));
        });
        // 拉黑 s_op 1，解除 s_op -1
        s.on("v2/user/do-blacklist", c -> {
            State.User me = c.me();
            State.User other = s.state.user(c.integer("user_id", 0));
            if (other == null || other == me) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "用户不存在");
            }
            List<Integer> ids = blacklist(s, me);
            ids.remove(Integer.valueOf(other.user_id));
            if (c.integer("s_op", 0) == 1) {
                ids.add(other.user_id);
            }
            return null;
        });
        // 短信验证当前账号绑定的手机号（设置密码、绑定收款账户前）
        s.on("v2/mine/simple-send-sms", c -> {
            LoginApi.sendSms(s, boundPhone(c.me()));
            return null;
        });
        s.on("v2/mine/simple-verify-sms", c -> {
            LoginApi.checkSms(s, boundPhone(c.me()), c.str("sms_code"));
            return null;
        });
        // 绑定/更换手机号：验证码发到新号码上；游客绑定后成为正式用户
        s.on("v2/mine/update-mobile", c -> {
            State.User me = c.me();
            String phone = c.required("user_phone");
            State.User owner = s.state.userByPhone(phone);
            if (owner != null && owner != me) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "该手机号已绑定其他账号");
            }
            LoginApi.checkSms(s, phone, c.str("sms_code"));
            me.user_phone = phone;
            me.guest = false;
            return null;
        });
        s.on("v2/mine/update-password", c -> {
            c.me().password = c.required("user_password");
            return null;
        });
        s.on("v2/app/help-list", c -> {
            List<Object> list = new ArrayList<>();
            for (String title : api.help_titles) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("help_title", title);
                list.add(m);
            }
            return Views.list(list);
        });
        s.on("v2/app/help-submit", c -> {
            State.User me = c.me();
            String title = c.required("help_title");
            if (!api.help_titles.contains(title)) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "请选择问题类型");
            }
            Map<String, Object> help = new LinkedHashMap<>();
            help.put("user_id", me.user_id);
            help.put("help_title", title);
            help.put("help_content", c.required("help_content"));
            help.put("help_images", c.has("help_images") ? Arrays.asList(c.str("help_images").split(",")) : new ArrayList<>());
            help.put("created_at", State.now());
            api.helps.add(help);
            return null;
        });
    }

    /** GetSettingBean：app_setting 的缺省值，加上用户改过的 */
    private Map<String, Integer> settingsOf(ApiServer s, State.User u) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : s.state.app.getAsJsonObject("app_setting").entrySet()) {
            m.put(e.getKey(), e.getValue().getAsInt());
        }
        Map<String, Integer> mine = settings.get(u.user_id);
        if (mine != null) {
            m.putAll(mine);
        }
        return m;
    }

    private static List<Integer> blacklist(ApiServer s, State.User u) {
        return s.state.blacklists.computeIfAbsent(u.user_id, k -> new ArrayList<>());
    }

    private static String boundPhone(State.User u) {
        if (u.user_phone.isEmpty()) {
            throw new ApiServer.ApiError(ApiServer.FAIL, "请先绑定手机号");
        }
        return u.user_phone;
    }

    private static SettingApi load() {
        try (Reader in = new InputStreamReader(SettingApi.class.getResourceAsStream("/apiserver/seed-setting.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, SettingApi.class);
        } catch (Exception e) {
            throw new IllegalStateException("apiserver/seed-setting.json", e);
        }
    }
}
