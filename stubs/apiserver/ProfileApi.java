/*
 * Part of the stand-in for hbook's API server: the endpoints of profiles, follows, fans, fan groups and collections.
 * Users, follows, albums and fan groups are the shared State; the levels and the tip amounts are this area's own.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProfileApi {

    /** 打赏时可选的书币数 */
    static final List<String> DONATE_AMOUNTS = Arrays.asList("1", "5", "10", "20", "50", "100");
    /** 等级 1..6 的条件：发布笔记数、获赞数（第一段），粉丝数（第二段） */
    static final int[][] LEVELS = {{0, 0, 0}, {1, 1, 1}, {3, 5, 2}, {5, 10, 5}, {10, 30, 10}, {20, 100, 50}};
    /** 关注列表头部、话题推荐带出的条数 */
    static final int RECOMMEND_SIZE = 3;

    static void register(final ApiServer s) {
        final State st = s.state;

        // 关注 s_op 1，取消关注 s_op -1（很多页面都用）
        s.on("v2/user/do-follow", c -> {
            State.User me = c.me();
            State.User other = user(st, c.integer("user_id", 0));
            if (other == me) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "不能关注自己");
            }
            Integer id = other.user_id;
            if (c.integer("s_op", 0) == 1) {
                if (!me.follows.contains(id)) {
                    me.follows.add(id);
                    st.addEvent(State.Event.FOLLOW, me.user_id, other.user_id, 0, 0, 0);
                }
            } else {
                me.follows.remove(id);
            }
            return null;
        });

        // 个人主页：UserInfoData（自己的 mine/user-info 也由 profile 给出）
        s.on("v2/member/user-info", c -> profile(s, user(st, c.integer("user_id", 0)), c.user));
        s.on("v2/mine/update-info", c -> {
            updateInfo(st, c.me(), c.str("col_name"), c.str("col_value").trim());
            return null;
        });

        // 笔记：note_type 0 全部，2 视频，10 粉丝团专享；自己看得到审核中的
        s.on("v2/member/note-list", c -> {
            State.User owner = owner(st, c);
            List<State.Note> all = owner == c.user ? st.notesOf(owner.user_id) : st.publishedOf(owner.user_id);
            List<State.Note> videos = new ArrayList<>();
            List<State.Note> group = new ArrayList<>();
            for (State.Note n : all) {
                if (n.note_type == 2) {
                    videos.add(n);
                }
                if (n.group_id == 1) {
                    group.add(n);
                }
            }
            int type = c.integer("note_type", 0);
            List<State.Note> shown = type == 2 ? videos : type == 10 ? group : all;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("note_total", all.size());
            m.put("note_total2", videos.size());
            m.put("note_total3", group.size());
            m.put("list", Views.noteItems(s, Views.page(c, shown), c.user));
            return m;
        });
        // 赞过的、买过的笔记（自己的）
        s.on("v2/member/like-note-list", c -> {
            State.User me = c.me();
            List<State.Note> liked = new ArrayList<>();
            for (State.Note n : st.published()) {
                if (st.isLiked(n, me)) {
                    liked.add(n);
                }
            }
            return Views.list(Views.noteItems(s, Views.page(c, liked), me));
        });
        s.on("v2/member/pucha-note-list", c -> {
            State.User me = c.me();
            List<State.Note> bought = new ArrayList<>();
            for (State.Note n : st.published()) {
                if (n.buyers.contains(me.user_id)) {
                    bought.add(n);
                }
            }
            return Views.list(Views.noteItems(s, Views.page(c, bought), me));
        });

        // 收藏：别人只看得到公开专辑里的
        s.on("v2/member/collect-note-list", c -> {
            List<State.Album> albums = visibleAlbums(st, owner(st, c), c.user);
            List<State.Note> notes = collected(st, albums);
            Map<String, Object> m = counts(albums, notes);
            m.put("list", Views.noteItems(s, Views.page(c, notes), c.user));
            return m;
        });
        s.on("v2/member/collect-album-list", c -> {
            List<State.Album> albums = visibleAlbums(st, owner(st, c), c.user);
            Map<String, Object> m = counts(albums, collected(st, albums));
            m.put("list", albums(s, Views.page(c, albums), c.user));
            return m;
        });
        s.on("v2/member/collect-album-note-list", c -> {
            State.Album a = album(st, c.integer("note_album_id", 0));
            if (a.view_mode == 2 && !mine(a, c.user)) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "这是私密专辑");
            }
            Map<String, Object> m = Views.album(s, a, c.user);
            m.put("note_list", Views.noteItems(s, Views.page(c, Views.albumNotes(st, a)), c.user));
            return m;
        });
        s.on("v2/mine/add-note-album", c -> {
            State.User me = c.me();
            State.Album a = new State.Album();
            a.note_album_id = st.newId();
            a.user_id = me.user_id;
            editAlbum(a, c);
            a.created_at = State.now();
            st.albums.add(a);
            return null;
        });
        s.on("v2/mine/edit-note-album", c -> {
            State.Album a = myAlbum(st, c);
            editAlbum(a, c);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", a.name);
            m.put("content", a.content);
            m.put("view_mode", a.view_mode);
            return m;
        });
        s.on("v2/mine/del-note-album", c -> {
            st.albums.remove(myAlbum(st, c));
            return null;
        });
        // 把笔记移到另一个专辑：从自己的其它专辑拿出，放进 note_album_id
        s.on("v2/mine/change-note-album", c -> {
            State.Album target = myAlbum(st, c);
            for (Integer id : noteIds(c)) {
                for (State.Album a : st.albumsOf(target.user_id)) {
                    a.notes.remove(id);
                }
                target.notes.add(id);
            }
            return null;
        });
        s.on("v2/mine/del-note-album-notes", c -> {
            State.Album a = myAlbum(st, c);
            a.notes.removeAll(noteIds(c));
            return null;
        });
        s.on("v2/user/do-follow-note-album", c -> {
            State.User me = c.me();
            State.Album a = album(st, c.integer("note_album_id", 0));
            if (mine(a, me)) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "不能关注自己的专辑");
            }
            a.followers.remove(Integer.valueOf(me.user_id));
            if (c.integer("s_op", 0) == 1) {
                a.followers.add(me.user_id);
            }
            return null;
        });

        // 关注、粉丝、推荐
        s.on("v2/member/follow-list", c -> {
            State.User owner = owner(st, c);
            String q = c.str("q");
            List<State.User> users = new ArrayList<>();
            for (int i = owner.follows.size() - 1; i >= 0; i--) {
                State.User u = st.user(owner.follows.get(i));
                if (u != null && u.user_name.contains(q)) {
                    users.add(u);
                }
            }
            Map<String, Object> m = Views.list(Views.users(s, Views.page(c, users), c.user));
            if (q.isEmpty() && c.integer("page", 1) == 1) {
                m.put("recommend_list", Views.users(s, first(recommended(st, c.user), RECOMMEND_SIZE), c.user));
            }
            return m;
        });
        s.on("v2/member/fun-list", c -> {
            State.User owner = owner(st, c);
            List<State.User> fans = new ArrayList<>();
            for (int i = st.users.size() - 1; i >= 0; i--) {
                if (st.users.get(i).follows.contains(owner.user_id)) {
                    fans.add(st.users.get(i));
                }
            }
            return Views.list(Views.users(s, Views.page(c, fans), c.user));
        });
        s.on("v2/member/follow-recommend", c -> {
            State.User me = c.me();
            List<Object> list = new ArrayList<>();
            for (State.User u : Views.page(c, recommended(st, me))) {
                list.add(Views.userCard(s, u, me));
            }
            return Views.list(list);
        });
        s.on("v2/member/follow-note-topic-list", c -> {
            State.User owner = owner(st, c);
            List<State.Topic> followed = new ArrayList<>();
            List<State.Topic> others = new ArrayList<>();
            for (State.Topic t : st.topics) {
                (t.followers.contains(owner.user_id) ? followed : others).add(t);
            }
            others.sort((a, b) -> b.view_count - a.view_count);
            Map<String, Object> m = Views.list(Views.topics(s, Views.page(c, followed), c.user));
            if (c.integer("page", 1) == 1) {
                m.put("recommend_list", Views.topics(s, first(others, RECOMMEND_SIZE), c.user));
            }
            return m;
        });
        s.on("v2/member/follow-note-album-list", c -> {
            State.User owner = owner(st, c);
            List<State.Album> followed = new ArrayList<>();
            for (State.Album a : st.albums) {
                if (a.followers.contains(owner.user_id) && (a.view_mode != 2 || mine(a, c.user))) {
                    followed.add(a);
                }
            }
            return Views.list(albums(s, Views.page(c, followed), c.user));
        });

        // 粉丝团
        s.on("v2/member/fun-group-review", c -> {
            State.User owner = owner(st, c);
            State.FanGroup g = st.fanGroup(owner.user_id);
            List<State.Member> members = g == null ? new ArrayList<>() : g.members;
            List<Object> avatars = new ArrayList<>();
            for (int i = members.size() - 1; i >= 0 && avatars.size() < 5; i--) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("user_head_img", Views.avatar(s, st.user(members.get(i).user_id)));
                avatars.add(a);
            }
            Map<String, Object> review = new LinkedHashMap<>();
            review.put("user_group_joins", members.size());
            review.put("user_list", avatars);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_group_status", g == null ? 0 : g.status);
            m.put("user_group_num", members.size());
            m.put("my_group_join_status", Views.flag(st.isFan(owner.user_id, c.user)));
            m.put("user_group_review", review);
            return m;
        });
        // 该用户加入的粉丝团
        s.on("v2/member/fun-group-list", c -> {
            State.User u = owner(st, c);
            List<Object> list = new ArrayList<>();
            for (State.FanGroup g : st.fan_groups) {
                if (st.isFan(g.user_id, u)) {
                    State.User o = st.user(g.user_id);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("user_id", o.user_id);
                    m.put("user_name", o.user_name);
                    m.put("user_head_img", Views.avatar(s, o));
                    list.add(m);
                }
            }
            return Views.list(list);
        });
        // 粉丝团成员（后加入的在前）
        s.on("v2/member/fun-group-user-list", c -> {
            State.User owner = owner(st, c);
            State.FanGroup g = st.fanGroup(owner.user_id);
            List<Object> list = new ArrayList<>();
            for (int i = g == null ? -1 : g.members.size() - 1; i >= 0; i--) {
                State.User u = st.user(g.members.get(i).user_id);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user_id", u.user_id);
                m.put("user_name", u.user_name);
                m.put("user_head_img", Views.avatar(s, u));
                m.put("user_vp_status", Views.vip(s, u));
                list.add(m);
            }
            return Views.list(list);
        });

        // 打赏与出售联系方式：联系方式只给买过的人（和本人）
        s.on("v2/member/authed-review", c -> {
            State.User u = user(st, c.integer("user_id", 0));
            boolean bought = c.user != null && (c.user == u || u.contact_buyers.contains(c.user.user_id));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("donate_status", u.donate_status);
            m.put("sell_contact_status", Views.flag(!u.sell_contact.isEmpty()));
            m.put("sell_contact", bought ? u.sell_contact : "");
            m.put("sell_contact_price", u.sell_contact_price);
            m.put("purchase_contact_status", Views.flag(bought));
            m.put("donate_amount_list", DONATE_AMOUNTS);
            return m;
        });
        // 买联系方式：书币付给对方（金币）；is_paid 1 刚买下，2 早已买过
        s.on("v2/pucha/contact-by", c -> {
            State.User me = c.me();
            State.User u = user(st, c.integer("user_id", 0));
            if (u.sell_contact.isEmpty()) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "对方没有出售联系方式");
            }
            boolean bought = me == u || u.contact_buyers.contains(me.user_id);
            if (!bought) {
                if (!st.pay(me, u, u.sell_contact_price, "购买联系方式：" + u.user_name)) {
                    throw new ApiServer.ApiError(ApiServer.FAIL, "书币不足，请先充值");
                }
                u.contact_buyers.add(me.user_id);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("is_paid", bought ? 2 : 1);
            return m;
        });

        // 等级：每级的条件和自己已达到的数
        s.on("v2/member/user-level", c -> {
            State.User me = c.me();
            List<State.Note> notes = st.publishedOf(me.user_id);
            int likes = 0;
            for (State.Note n : notes) {
                likes += n.likes.size();
            }
            int[] have = {notes.size(), likes, st.fans(me)};
            String[] names = {"发布笔记%d篇", "获得%d个赞", "粉丝达到%d人"};
            List<Object> list = new ArrayList<>();
            for (int level = 1; level <= LEVELS.length; level++) {
                List<Object> one = new ArrayList<>();
                List<Object> two = new ArrayList<>();
                for (int k = 0; k < 3; k++) {
                    Map<String, Object> cond = new LinkedHashMap<>();
                    cond.put("level_key", "k" + k);
                    cond.put("level_condition", String.format(names[k], LEVELS[level - 1][k]));
                    cond.put("should_count", LEVELS[level - 1][k]);
                    cond.put("user_count", have[k]);
                    (k < 2 ? one : two).add(cond);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("level_icon", Views.url(s, "/files/seed/level-" + level + ".png"));
                m.put("level_id", level);
                m.put("level_name", "Lv" + level);
                m.put("user_level", String.valueOf(level));
                m.put("part_one", one);
                m.put("part_two", two);
                list.add(m);
            }
            return Views.list(list);
        });
    }

    /**
     * UserInfoData of a user for the viewer: user_info (with user_notes, is_authed, is_follow, in_blacklist, share_url),
     * user_vip, user_wallet, note_config
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> profile(ApiServer s, State.User u, State.User me) {
        Map<String, Object> m = StartApi.userInfo(s.state, u);
        Map<String, Object> info = (Map<String, Object>) m.get("user_info");
        info.put("user_head_img", Views.avatar(s, u));
        info.put("user_notes", s.state.publishedOf(u.user_id).size());
        info.put("is_authed", u.is_authed);
        info.put("is_follow", Views.flag(s.state.isFollowing(me, u.user_id)));
        info.put("in_blacklist", Views.flag(me != null && s.state.inBlacklist(me.user_id, u.user_id)));
        info.put("share_url", s.base() + "/web/user.html?user_id=" + u.user_id);
        return m;
    }

    /** 改资料的一项（col_name / col_value） */
    private static void updateInfo(State st, State.User me, String col, String value) {
        switch (col) {
            case "user_name":
                if (value.isEmpty()) {
                    throw new ApiServer.ApiError(ApiServer.FAIL, "昵称不能为空");
                }
                me.user_name = value;
                break;
            case "user_signature":
                me.user_signature = value;
                break;
            case "user_head_img":
                me.user_head_img = value;
                break;
            case "user_background_img":
                me.user_background_img = value;
                break;
            case "user_sex":
                me.user_sex = Integer.parseInt(value);
                break;
            case "user_birth":
                me.user_birth = value;
                break;
            case "user_city":
                me.user_city = value;
                break;
            case "user_code":
                for (State.User u : st.users) {
                    if (u != me && u.user_code.equals(value)) {
                        throw new ApiServer.ApiError(ApiServer.FAIL, "该书客号已被使用");
                    }
                }
                me.user_code = value;
                break;
            default:
                throw new ApiServer.ApiError(ApiServer.FAIL, "不能修改该项");
        }
    }

    private static State.User user(State st, int id) {
        State.User u = st.user(id);
        if (u == null) {
            throw new ApiServer.ApiError(ApiServer.FAIL, "用户不存在");
        }
        return u;
    }

    /** 请求里 user_id 指的人，没有（或为 0）时是自己 */
    private static State.User owner(State st, ApiServer.Call c) {
        int id = c.integer("user_id", 0);
        return id == 0 ? c.me() : user(st, id);
    }

    private static boolean mine(State.Album a, State.User me) {
        return me != null && a.user_id == me.user_id;
    }

    private static State.Album album(State st, int id) {
        State.Album a = st.album(id);
        if (a == null) {
            throw new ApiServer.ApiError(ApiServer.FAIL, "专辑不存在");
        }
        return a;
    }

    /** 请求里 note_album_id 指的、自己的专辑 */
    private static State.Album myAlbum(State st, ApiServer.Call c) {
        State.User me = c.me();
        State.Album a = album(st, c.integer("note_album_id", 0));
        if (!mine(a, me)) {
            throw new ApiServer.ApiError(ApiServer.FAIL, "不是你的专辑");
        }
        return a;
    }

    private static void editAlbum(State.Album a, ApiServer.Call c) {
        String name = c.str("name").trim();
        if (name.isEmpty()) {
            throw new ApiServer.ApiError(ApiServer.FAIL, "专辑名称不能为空");
        }
        a.name = name;
        a.content = c.str("content");
        a.view_mode = c.integer("view_mode", 0) == 2 ? 2 : 0;
    }

    /** note_ids：JSON 数组（OkHttp 直接发的）或逗号分隔 */
    private static List<Integer> noteIds(ApiServer.Call c) {
        List<Integer> ids = new ArrayList<>();
        JsonElement e = c.params.get("note_ids");
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : (JsonArray) e) {
                ids.add(id.getAsInt());
            }
        } else {
            for (String id : c.str("note_ids").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
        }
        return ids;
    }

    /** 主人自己看到全部专辑，别人只看到公开的 */
    private static List<State.Album> visibleAlbums(State st, State.User owner, State.User me) {
        List<State.Album> list = new ArrayList<>();
        for (State.Album a : st.albumsOf(owner.user_id)) {
            if (a.view_mode != 2 || mine(a, me)) {
                list.add(a);
            }
        }
        return list;
    }

    /** 这些专辑里的笔记（不重复，各专辑最近收藏的在前） */
    private static List<State.Note> collected(State st, List<State.Album> albums) {
        List<State.Note> list = new ArrayList<>();
        for (State.Album a : albums) {
            for (State.Note n : Views.albumNotes(st, a)) {
                if (!list.contains(n)) {
                    list.add(n);
                }
            }
        }
        return list;
    }

    private static Map<String, Object> counts(List<State.Album> albums, List<State.Note> notes) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("album_count", albums.size());
        m.put("note_count", notes.size());
        return m;
    }

    /** 可推荐关注的人里有公开笔记的 */
    private static List<State.User> recommended(State st, State.User me) {
        List<State.User> list = st.toFollow(me);
        list.removeIf(u -> st.publishedOf(u.user_id).isEmpty());
        return list;
    }

    private static <T> List<T> first(List<T> list, int n) {
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }

    private static List<Object> albums(ApiServer s, List<State.Album> albums, State.User me) {
        List<Object> list = new ArrayList<>();
        for (State.Album a : albums) {
            list.add(Views.album(s, a, me));
        }
        return list;
    }
}
