/*
 * Part of the stand-in for hbook's API server: its in-memory state, seeded from apiserver/seed.json.
 * Tokens are handed out at login; users, their settings and the app's configuration live here.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {

    public static class User {
        public int user_id;
        public String user_phone = "";
        public String password = "";
        public String user_name = "";
        public String user_head_img = "";
        public String user_background_img = "";
        /** 0 未设置，1 男，2 女 */
        public int user_sex;
        public String user_birth = "";
        public String user_city = "";
        public String user_signature = "";
        public String user_code = "";
        public int user_level = 1;
        public boolean guest;
        /** 还没完善资料（首次登录） */
        public boolean first_login;
        public long created_at;
        /** im_users 里的身份：push / service / system，普通用户为空 */
        public String im_role = "";
        public String user_hash = "";
        /** 关注的用户 */
        public List<Integer> follows = new ArrayList<>();
        /** 钱包：书币、游戏币、金币 */
        public int book_cin;
        public int gm_cin;
        public int gold_cin;
        /** VIP 到期时间（秒），0 为未开通 */
        public long vp_end;
        public long svp_end;
    }

    /** the app's configuration that v2/app/init and v2/app/domain answer from */
    public JsonObject app = new JsonObject();
    public List<User> users = new ArrayList<>();
    public int next_user_id = 1000;
    final Map<String, Integer> tokens = new HashMap<>();
    /** IM 登录 token（v2/user/im-init 发放，聊天服务用它认人） */
    final Map<String, Integer> imTokens = new HashMap<>();

    static State seed() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("/apiserver/seed.json"), StandardCharsets.UTF_8)) {
            State s = new Gson().fromJson(in, State.class);
            for (User u : s.users) {
                s.next_user_id = Math.max(s.next_user_id, u.user_id + 1);
            }
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("apiserver/seed.json", e);
        }
    }

    public User user(int id) {
        for (User u : users) {
            if (u.user_id == id) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (!u.user_phone.isEmpty() && u.user_phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    /** a new token for the user: the one the app then sends as user_token */
    public String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.user_id);
        u.user_hash = Integer.toHexString((u.user_id + ":" + token).hashCode());
        return token;
    }

    /** a chat token for the user, handed over by v2/user/im-init */
    String imLogin(User u) {
        String token = "im" + UUID.randomUUID().toString().replace("-", "");
        imTokens.put(token, u.user_id);
        return token;
    }

    /** the token no longer names anyone (e.g. logged in elsewhere, or expired) */
    public void expire(String token) {
        tokens.remove(token);
    }

    User addUser(boolean guest) {
        User u = new User();
        u.user_id = next_user_id++;
        u.guest = guest;
        u.first_login = true;
        u.user_name = (guest ? "游客" : "用户") + u.user_id;
        u.user_code = String.valueOf(10000000 + u.user_id);
        u.created_at = System.currentTimeMillis() / 1000;
        users.add(u);
        return u;
    }

    int fans(User u) {
        int n = 0;
        for (User other : users) {
            if (other.follows.contains(u.user_id)) {
                n++;
            }
        }
        return n;
    }

    boolean isVip(User u) {
        long now = System.currentTimeMillis() / 1000;
        return u.vp_end > now || u.svp_end > now;
    }

    /** 私信规则：客服和系统账号谁都能找；对方关注了我，或我是 VIP，才能发 */
    boolean canSendMessage(int from, int to) {
        User sender = user(from);
        User receiver = user(to);
        if (sender == null || receiver == null) {
            return false;
        }
        return !receiver.im_role.isEmpty() || receiver.follows.contains(from) || isVip(sender);
    }

    List<Integer> roleIds(String role) {
        List<Integer> ids = new ArrayList<>();
        for (User u : users) {
            if (role.equals(u.im_role)) {
                ids.add(u.user_id);
            }
        }
        return ids;
    }
}
