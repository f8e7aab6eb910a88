/*
 * Part of the stand-in for hbook's API server: the endpoints of start, login and onboarding.
 * The SMS gateway is a stand-in too: a code is recorded in ApiServer.smsCodes (phone → last code) and printed to
 * the log; nothing is sent. The onboarding's interest categories come from apiserver/seed-login.json.
 */
package apiserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class LoginApi {

    /** 兴趣分类（引导页 InterestedActivity） */
    static class Interest {
        int id;
        String name;
        String icon;
    }

    List<Interest> interests = new ArrayList<>();
    /** 用户选的兴趣：user_id → 兴趣 id */
    Map<Integer, List<Integer>> user_interests = new HashMap<>();

    private static final Random random = new Random();

    static void register(final ApiServer s) {
        final LoginApi api = load();

        // 登录前检测：flag 0 显示游客登录；app 配置 guest_login 为 0 时关闭游客登录
        s.on("v2/user/before-login-check", c -> {
            boolean open = !s.state.app.has("guest_login") || s.state.app.get("guest_login").getAsInt() != 0;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("flag", open ? 0 : 1);
            return m;
        });
        s.on("v2/user/login-send-sms", c -> {
            sendSms(s, c.required("user_phone"));
            return null;
        });
        // 验证码登录：手机号没有账号时注册一个新用户（首次登录）
        s.on("v2/user/login-with-sms", c -> {
            String phone = c.required("user_phone");
            checkSms(s, phone, c.str("sms_code"));
            State.User u = s.state.userByPhone(phone);
            if (u == null) {
                u = s.state.addUser(false);
                u.user_phone = phone;
            }
            return StartApi.loginAnswer(s.state, u);
        });
        s.on("v2/user/login-with-password", c -> {
            State.User u = s.state.userByPhone(c.required("user_phone"));
            if (u == null || u.password.isEmpty() || !u.password.equals(c.str("user_password"))) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "手机号或密码错误");
            }
            return StartApi.loginAnswer(s.state, u);
        });
        s.on("v2/app/recommend-content", c -> {
            List<Object> list = new ArrayList<>();
            for (Interest i : api.interests) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", i.id);
                m.put("name", i.name);
                m.put("icon", Views.url(s, i.icon));
                list.add(m);
            }
            return Views.list(list);
        });
        // 推荐书友：兴趣相同的多的排前面，不含自己、游客和系统账号
        s.on("v2/app/recommend-user", c -> {
            State.User me = c.me();
            final List<Integer> wanted = ids(c.str("class_ids"));
            List<State.User> users = new ArrayList<>();
            for (State.User u : s.state.users) {
                if (u != me && !u.guest && u.im_role.isEmpty()) {
                    users.add(u);
                }
            }
            users.sort((a, b) -> api.shared(b, wanted) - api.shared(a, wanted));
            return Views.list(Views.users(s, users, me));
        });
        // 完善资料（引导页）：带了哪项改哪项，之后不再是首次登录
        s.on("v2/user/update-info", c -> {
            State.User me = c.me();
            if (c.has("user_name")) {
                me.user_name = c.str("user_name");
            }
            if (c.has("user_sex")) {
                me.user_sex = c.integer("user_sex", me.user_sex);
            }
            if (c.has("user_birth")) {
                me.user_birth = c.str("user_birth");
            }
            if (c.has("class_ids")) {
                api.user_interests.put(me.user_id, ids(c.str("class_ids")));
            }
            me.first_login = false;
            return null;
        });
    }

    /** 短信网关替身：记下验证码并打印，不真的发送 */
    static void sendSms(ApiServer s, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        s.smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + " -> " + code);
    }

    /** 核对该手机号最近一次的验证码，对了就用掉 */
    static void checkSms(ApiServer s, String phone, String code) {
        if (code.isEmpty() || !code.equals(s.smsCodes.get(phone))) {
            throw new ApiServer.ApiError(ApiServer.FAIL, "验证码错误");
        }
        s.smsCodes.remove(phone);
    }

    private int shared(State.User u, List<Integer> wanted) {
        int n = 0;
        List<Integer> mine = user_interests.get(u.user_id);
        if (mine != null) {
            for (Integer id : mine) {
                if (wanted.contains(id)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static List<Integer> ids(String csv) {
        List<Integer> ids = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    private static LoginApi load() {
        try (Reader in = new InputStreamReader(LoginApi.class.getResourceAsStream("/apiserver/seed-login.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, LoginApi.class);
        } catch (Exception e) {
            throw new IllegalStateException("apiserver/seed-login.json", e);
        }
    }
}
