/*
 * Part of the stand-in for hbook's API server: the endpoints of note detail, video notes, comments, paid notes, tipping, sharing and reporting.
 * Likes, collections, comments, purchases, tips and fan-group joins change the shared State (coins move with State.pay);
 * dislikes and reports are recorded in State.dislikes / State.reports. The reasons to pick and the invitation texts come
 * from apiserver/seed-note.json. No in-note ads are served (get-view-ad answers advert_has 0). Recent chat contacts
 * (im-share-users) come from the chat server replacement.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class NoteApi {

    /** 竖屏视频每次加载的条数（note/slider-view；vod/slider-view 用请求的 page_size） */
    private static final int SLIDER_SIZE = 5;
    /** @ 列表里“最近 @ 过”的人数 */
    private static final int RECENT_AT = 5;

    private final ApiServer s;
    private final JsonObject seed;

    private NoteApi(ApiServer s) {
        this.s = s;
        try (Reader in = new InputStreamReader(NoteApi.class.getResourceAsStream("/apiserver/seed-note.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("apiserver/seed-note.json", e);
        }
    }

    static void register(final ApiServer s) {
        final NoteApi api = new NoteApi(s);
        final State st = s.state;

        // ---- 其它区的页面也用的笔记操作 ----

        // 笔记详情（图文、音频、视频、影视），每看一次阅读数加一
        s.on("v2/note/view", c -> {
            State.Note n = api.visibleNote(c);
            n.read_count++;
            return api.detail(n, c.user);
        });
        // 点赞 s_op 1，取消 -1
        s.on("v2/note/do-like", c -> {
            State.User me = c.me();
            State.Note n = api.note(c);
            if (c.integer("s_op", 0) == 1) {
                if (!n.likes.contains(me.user_id)) {
                    n.likes.add(me.user_id);
                    st.addEvent(State.Event.LIKE, me.user_id, n.user_id, n.note_id, 0, 0);
                }
            } else {
                n.likes.remove((Integer) me.user_id);
            }
            return null;
        });
        // 收藏 s_op 1：带 name 时新建这个名字的专辑收进去，否则收进 note_album_id；取消 -1：从自己的专辑里都拿掉
        s.on("v2/note/do-collect", c -> {
            State.User me = c.me();
            State.Note n = api.note(c);
            if (c.integer("s_op", 0) != 1) {
                for (State.Album a : st.albumsOf(me.user_id)) {
                    a.notes.remove((Integer) n.note_id);
                }
                return null;
            }
            State.Album album;
            if (c.has("name")) {
                album = new State.Album();
                album.note_album_id = st.newId();
                album.user_id = me.user_id;
                album.name = c.str("name");
                album.created_at = State.now();
                st.albums.add(album);
            } else {
                album = st.album(c.integer("note_album_id", 0));
                if (album == null || album.user_id != me.user_id) {
                    throw new ApiServer.ApiError(ApiServer.FAIL, "专辑不存在");
                }
            }
            boolean before = st.isCollected(n, me);
            if (!album.notes.contains(n.note_id)) {
                album.notes.add(n.note_id);
            }
            if (!before) {
                st.addEvent(State.Event.COLLECT, me.user_id, n.user_id, n.note_id, 0, 0);
            }
            return null;
        });
        // 收藏时选的专辑：自己的专辑，先建的在前
        s.on("v2/note/user-album-list", c -> {
            State.User me = c.me();
            List<Object> list = new ArrayList<>();
            for (State.Album a : Views.page(c, st.albumsOf(me.user_id))) {
                List<State.Note> notes = Views.albumNotes(st, a);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("note_album_id", a.note_album_id);
                m.put("name", a.name);
                m.put("img", notes.isEmpty() ? "" : Views.url(s, notes.get(0).note_cover));
                list.add(m);
            }
            return Views.list(list);
        });

        // ---- 笔记详情页 ----

        s.on("v2/note/simple-delete", c -> {
            State.User me = c.me();
            State.Note n = api.note(c);
            if (n.user_id != me.user_id) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "只能删除自己的笔记");
            }
            n.deleted = true;
            return null;
        });
        // 笔记里的广告：广告服务不在替身里，没有广告
        s.on("v2/note/get-view-ad", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("advert_has", 0);
            m.put("advert_image", "");
            m.put("advert_partner", "");
            m.put("advert_title", "");
            m.put("advert_url", "");
            m.put("advert_url_type", 0);
            return m;
        });

        // ---- 竖屏视频 ----

        // 笔记列表点进来的视频：接着同一来源（发现、关注、附近、搜索、某人的笔记）往下看，跳过已看过的 note_ids
        s.on("v2/note/slider-view", c -> {
            List<State.Note> from = new ArrayList<>();
            String position = c.str("position_view");
            for (State.Note n : st.published()) {
                if (n.note_type == 2 && api.inPosition(n, position, c)) {
                    from.add(n);
                }
            }
            if ("member_note".equals(position) && c.user != null && c.user.user_id == c.integer("user_id", 0)) {
                // 自己的笔记：审核中的也在
                from.clear();
                for (State.Note n : st.notesOf(c.user.user_id)) {
                    if (n.note_type == 2) {
                        from.add(n);
                    }
                }
            }
            return Views.list(api.next(c, from, SLIDER_SIZE));
        });
        // 首页「视频」：全部视频笔记往下刷，刷完时提示
        s.on("v2/vod/slider-view", c -> {
            List<State.Note> from = new ArrayList<>();
            for (State.Note n : st.published()) {
                if (n.note_type == 2) {
                    from.add(n);
                }
            }
            List<Object> list = api.next(c, from, c.integer("page_size", SLIDER_SIZE));
            ApiServer.Reply r = new ApiServer.Reply();
            r.put("result", ApiServer.OK);
            r.put("message", list.isEmpty() ? "沒有更多視頻了" : "success");
            r.put("data", Views.list(list));
            return r;
        });

        // ---- 评论 ----

        s.on("v2/note-comment/comment-list", c -> {
            State.Note n = api.note(c);
            List<Object> list = new ArrayList<>();
            for (State.Comment comment : Views.page(c, st.commentsOf(n.note_id))) {
                list.add(Views.comment(s, comment, c.user));
            }
            return Views.list(list);
        });
        // 展开回复：page 1 起，接在评论下先带出的回复后面
        s.on("v2/note-comment/comment-reply-list", c -> {
            State.Comment parent = st.comment(c.integer("parent_comment_id", 0));
            if (parent == null || parent.parent_comment_id != 0) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "评论不存在");
            }
            return Views.replies(s, parent, c.user, c.integer("page", 1));
        });
        // 评论（parent_comment_id 0）或回复（parent_comment_id 为评论；parent_reply_id 为回复的那条回复）
        s.on("v2/note-comment/do-comment", c -> {
            State.User me = c.me();
            State.Note n = api.visibleNote(c);
            String content = c.str("content").trim();
            if (content.isEmpty()) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "评论内容不能为空");
            }
            State.Comment comment = new State.Comment();
            comment.comment_id = st.newId();
            comment.note_id = n.note_id;
            comment.user_id = me.user_id;
            comment.content = content;
            comment.created_at = State.now();
            comment.at_user_list = api.atUsers(c);
            int to = n.user_id;
            String type = State.Event.COMMENT;
            int parentId = c.integer("parent_comment_id", 0);
            if (parentId != 0) {
                State.Comment parent = st.comment(parentId);
                if (parent == null || parent.note_id != n.note_id || parent.parent_comment_id != 0) {
                    throw new ApiServer.ApiError(ApiServer.FAIL, "评论不存在");
                }
                comment.parent_comment_id = parentId;
                to = parent.user_id;
                int replyId = c.integer("parent_reply_id", 0);
                if (replyId != 0) {
                    State.Comment answered = st.comment(replyId);
                    if (answered == null || answered.parent_comment_id != parentId) {
                        throw new ApiServer.ApiError(ApiServer.FAIL, "回复不存在");
                    }
                    comment.parent_reply_id = replyId;
                    comment.parent_reply_user_id = answered.user_id;
                    to = answered.user_id;
                }
                type = State.Event.REPLY;
            }
            st.comments.add(comment);
            st.addEvent(type, me.user_id, to, n.note_id, comment.comment_id, 0);
            for (State.AtUser at : comment.at_user_list) {
                st.addEvent(State.Event.AT_COMMENT, me.user_id, at.user_id, n.note_id, comment.comment_id, 0);
            }
            return parentId == 0 ? Views.comment(s, comment, me) : Views.reply(s, comment, me);
        });
        // 给评论（parent_comment_id）或回复（parent_reply_id）点赞 s_op 1，取消 -1
        s.on("v2/note-comment/do-like-comment", c -> {
            State.User me = c.me();
            int id = c.integer("parent_reply_id", 0) > 0 ? c.integer("parent_reply_id", 0) : c.integer("parent_comment_id", 0);
            State.Comment comment = st.comment(id);
            if (comment == null) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "评论不存在");
            }
            if (c.integer("s_op", 0) == 1) {
                if (!comment.likes.contains(me.user_id)) {
                    comment.likes.add(me.user_id);
                    st.addEvent(State.Event.COMMENT_LIKE, me.user_id, comment.user_id, comment.note_id, comment.comment_id, 0);
                }
            } else {
                comment.likes.remove((Integer) me.user_id);
            }
            return null;
        });
        // @ 谁：最近 @ 过的人，和我关注的人
        s.on("v2/user/at-list", c -> {
            State.User me = c.me();
            List<Object> recent = new ArrayList<>();
            for (Integer id : api.recentAt(me)) {
                recent.add(api.atUser(st.user(id)));
            }
            List<Object> list = new ArrayList<>();
            for (Integer id : me.follows) {
                State.User u = st.user(id);
                if (u != null) {
                    list.add(api.atUser(u));
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("RecentList", recent);
            m.put("List", list);
            return m;
        });

        // ---- 付费笔记、打赏、粉丝团 ----

        s.on("v2/pucha/note-check", c -> {
            State.Note n = api.note(c);
            return api.check(n, api.unlocked(n, c.me()));
        });
        // 用书币买笔记：书币从买家转给作者（金币）
        s.on("v2/pucha/note-by", c -> {
            State.User me = c.me();
            State.Note n = api.visibleNote(c);
            if (n.group_id == 1) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "粉丝团专享笔记，请先加入粉丝团");
            }
            if (!api.unlocked(n, me)) {
                if (!st.pay(me, st.user(n.user_id), n.note_cin, "购买笔记：" + n.note_title)) {
                    throw new ApiServer.ApiError(ApiServer.FAIL, "书币不足，请先充值");
                }
                n.buyers.add(me.user_id);
                st.addEvent(State.Event.PUCHA, me.user_id, n.user_id, n.note_id, 0, n.note_cin);
            }
            return api.check(n, true);
        });
        // 打赏作者：amount 书币转给对方（金币）
        s.on("v2/pucha/donate-by", c -> {
            State.User me = c.me();
            State.User to = api.otherUser(c, me);
            int amount = c.integer("amount", 0);
            if (to.donate_status != 1) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "对方未开启打赏");
            }
            if (amount <= 0) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "请输入打赏数量");
            }
            if (!st.pay(me, to, amount, "打赏：" + to.user_name)) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "书币不足，请先充值");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("is_paid", 1);
            return m;
        });
        // 粉丝团入团信息：价格、人数（没开通的为 0）
        s.on("v2/pucha/fun-group-by-page", c -> {
            State.FanGroup g = st.fanGroup(c.integer("user_id", 0));
            boolean open = g != null && g.status == 1;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("group_price", open ? g.group_price : 0);
            m.put("user_group_joins", open ? g.members.size() : 0);
            return m;
        });
        // 入团：按入团价付书币给团主
        s.on("v2/pucha/fun-group-by", c -> {
            State.User me = c.me();
            State.User owner = api.otherUser(c, me);
            State.FanGroup g = st.fanGroup(owner.user_id);
            if (g == null || g.status != 1) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "对方还没有开通粉丝团");
            }
            if (!st.isFan(owner.user_id, me)) {
                if (!st.pay(me, owner, g.group_price, "加入粉丝团：" + owner.user_name)) {
                    throw new ApiServer.ApiError(ApiServer.FAIL, "书币不足，请先充值");
                }
                State.Member member = new State.Member();
                member.user_id = me.user_id;
                member.created_at = State.now();
                g.members.add(member);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", owner.user_id);
            m.put("group_price", g.group_price);
            return m;
        });

        // ---- 分享 ----

        // 邀请好友：分享链接（本服务的网页，带邀请码）、二维码上的文字和规则；这个替身里没有经邀请注册，邀请记录为空
        s.on("v2/mine/share-info", c -> {
            State.User me = c.me();
            JsonObject share = api.seed.getAsJsonObject("share");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("share_title", share.get("share_title").getAsString());
            m.put("share_desc", share.get("share_desc").getAsString());
            m.put("share_icon", Views.url(s, share.get("share_icon").getAsString()));
            m.put("share_url", s.base() + "/web/index.html?invite_code=" + me.user_code);
            m.put("app_url", s.base());
            m.put("share_count", 0);
            m.put("share_reward", 0);
            m.put("rules", share.get("rules"));
            m.put("list", new ArrayList<>());
            return m;
        });
        // 分享给谁：最近聊过的人和我关注的人；带 q 时按昵称搜全部用户
        s.on("v2/user/im-share-users", c -> {
            State.User me = c.me();
            List<State.User> users = new ArrayList<>();
            String q = c.str("q").trim();
            if (q.isEmpty()) {
                for (Integer id : me.follows) {
                    if (st.user(id) != null) {
                        users.add(st.user(id));
                    }
                }
            } else {
                for (State.User u : st.users) {
                    if (u != me && u.im_role.isEmpty() && !u.guest && u.user_name.contains(q)) {
                        users.add(u);
                    }
                }
            }
            List<State.User> recent = new ArrayList<>();
            for (Integer id : s.chat.recentContacts(me.user_id)) {
                if (st.user(id) != null) {
                    recent.add(st.user(id));
                }
            }
            return Views.map("RecentList", Views.users(s, recent, me), "List", Views.users(s, Views.page(c, users), me));
        });

        // ---- 不喜欢、举报 ----

        // 不喜欢的原因：第二组是发现页的分类
        s.on("v2/app/dislike-reason-list", c -> Views.list(api.dislikeReasons()));
        s.on("v2/app/dislike-reason-submit", c -> {
            State.User me = c.me();
            int type = c.integer("dislike_type", 0);
            int id = c.integer("dislike_id", 0);
            JsonObject reason = null;
            for (JsonObject group : api.dislikeReasons()) {
                for (JsonElement e : group.getAsJsonArray("item_list")) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("dislike_type").getAsInt() == type && item.get("dislike_id").getAsInt() == id) {
                        reason = item;
                    }
                }
            }
            if (reason == null) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "请选择原因");
            }
            State.Dislike d = new State.Dislike();
            d.user_id = me.user_id;
            d.dislike_type = type;
            d.dislike_id = id;
            d.dislike_title = reason.get("dislike_title").getAsString();
            d.created_at = State.now();
            st.dislikes.add(d);
            return null;
        });
        s.on("v2/app/feedback-reason-list", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", api.seed.get("feedback_reasons"));
            return m;
        });
        // 举报笔记（reason_type 2）或用户（3）：原因、说明、图片
        s.on("v2/app/feedback-submit", c -> {
            State.User me = c.me();
            JsonObject reason = null;
            for (JsonElement e : api.seed.getAsJsonArray("feedback_reasons")) {
                if (e.getAsJsonObject().get("reason_id").getAsInt() == c.integer("reason_id", 0)) {
                    reason = e.getAsJsonObject();
                }
            }
            int type = c.integer("reason_type", 0);
            int target = c.integer("feed_parent_id", 0);
            if (reason == null || reason.get("reason_type").getAsInt() != type) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "请选择举报原因");
            }
            if (type == 2 ? st.note(target) == null : st.user(target) == null) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "举报的内容不存在");
            }
            State.Report r = new State.Report();
            r.user_id = me.user_id;
            r.reason_id = reason.get("reason_id").getAsInt();
            r.reason_type = type;
            r.feed_parent_id = target;
            r.feed_content = c.str("feed_content");
            if (c.params.get("feed_images") instanceof JsonArray) {
                for (JsonElement e : c.params.getAsJsonArray("feed_images")) {
                    r.feed_images.add(e.getAsString());
                }
            }
            r.created_at = State.now();
            st.reports.add(r);
            return null;
        });
    }

    /** the note the request names, or the failing answer */
    private State.Note note(ApiServer.Call c) {
        State.Note n = s.state.note(c.integer("note_id", 0));
        if (n == null) {
            throw new ApiServer.ApiError(ApiServer.FAIL, "笔记不存在或已删除");
        }
        return n;
    }

    /** the note, which others see only when it is published */
    private State.Note visibleNote(ApiServer.Call c) {
        State.Note n = note(c);
        if (n.status != 1 && (c.user == null || c.user.user_id != n.user_id)) {
            throw new ApiServer.ApiError(ApiServer.FAIL, n.status == 0 ? "笔记审核中" : "笔记已下架");
        }
        return n;
    }

    /** a user named by user_id other than me */
    private State.User otherUser(ApiServer.Call c, State.User me) {
        State.User u = s.state.user(c.integer("user_id", 0));
        if (u == null) {
            throw new ApiServer.ApiError(ApiServer.FAIL, "用户不存在");
        }
        if (u == me) {
            throw new ApiServer.ApiError(ApiServer.FAIL, "不能对自己操作");
        }
        return u;
    }

    private boolean isSvip(State.User me) {
        return me != null && me.svp_end > State.now();
    }

    /** 付费笔记已解锁：买过（或作者、团员），或是 SVIP（付费笔记对 SVIP 免费，粉丝团专享的除外） */
    private boolean unlocked(State.Note n, State.User me) {
        return s.state.isPaid(n, me) || (n.group_id != 1 && (n.note_cin == 0 || isSvip(me)));
    }

    /** NoteDetailBean; is_by 1 also for an SVIP viewer of a paid note */
    private Map<String, Object> detail(State.Note n, State.User me) {
        Map<String, Object> m = Views.noteDetail(s, n, me);
        if (n.group_id != 1 && n.note_cin > 0 && isSvip(me)) {
            m.put("is_by", 1);
        }
        return m;
    }

    /** NoteCheckBean */
    private Map<String, Object> check(State.Note n, boolean paid) {
        long time = State.now();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("note_id", n.note_id);
        m.put("check_time", time);
        m.put("is_paid", Views.flag(paid));
        m.put("check_sign", Integer.toHexString((n.note_id + ":" + time + ":" + paid).hashCode()));
        return m;
    }

    /** the next `size` notes of the list that the request's note_ids don't hold yet, as NoteDetailBean */
    private List<Object> next(ApiServer.Call c, List<State.Note> from, int size) {
        List<Integer> seen = new ArrayList<>();
        if (c.params.get("note_ids") instanceof JsonArray) {
            for (JsonElement e : c.params.getAsJsonArray("note_ids")) {
                seen.add(e.getAsInt());
            }
        }
        List<Object> list = new ArrayList<>();
        for (State.Note n : from) {
            if (list.size() < size && !seen.contains(n.note_id)) {
                list.add(detail(n, c.user));
            }
        }
        return list;
    }

    /** 竖屏视频的来源：关注的人、同城（发布城市为我的城市）、搜索词、某人的笔记；其余为发现（全部） */
    private boolean inPosition(State.Note n, String position, ApiServer.Call c) {
        State.User me = c.user;
        switch (position) {
            case "home_attention":
                return me != null && me.follows.contains(n.user_id);
            case "home_nearby":
                return n.show_city == 1 && (me == null || me.user_city.isEmpty() || me.user_city.equals(n.position_at));
            case "home_search":
                return n.note_title.contains(c.str("q")) || n.note_content.contains(c.str("q"));
            case "member_note":
                return n.user_id == c.integer("user_id", 0);
            default:
                return true;
        }
    }

    /** the at_user_list of a comment request (a JSON array of {user_id, user_name}) */
    private List<State.AtUser> atUsers(ApiServer.Call c) {
        List<State.AtUser> list = new ArrayList<>();
        if (c.params.get("at_user_list") instanceof JsonArray) {
            for (JsonElement e : c.params.getAsJsonArray("at_user_list")) {
                State.User u = s.state.user(e.getAsJsonObject().get("user_id").getAsInt());
                if (u != null) {
                    State.AtUser at = new State.AtUser();
                    at.user_id = u.user_id;
                    at.user_name = u.user_name;
                    list.add(at);
                }
            }
        }
        return list;
    }

    /** 最近 @ 过的人：我的评论和笔记里 @ 的，最近的在前 */
    private List<Integer> recentAt(State.User me) {
        List<long[]> ats = new ArrayList<>();
        for (State.Comment comment : s.state.comments) {
            if (comment.user_id == me.user_id) {
                for (State.AtUser at : comment.at_user_list) {
                    ats.add(new long[]{comment.created_at, at.user_id});
                }
            }
        }
        for (State.Note n : s.state.notesOf(me.user_id)) {
            for (State.AtUser at : n.at_user_list) {
                ats.add(new long[]{n.created_at, at.user_id});
            }
        }
        ats.sort((a, b) -> Long.compare(b[0], a[0]));
        List<Integer> ids = new ArrayList<>();
        for (long[] at : ats) {
            if (ids.size() < RECENT_AT && !ids.contains((int) at[1]) && s.state.user((int) at[1]) != null) {
                ids.add((int) at[1]);
            }
        }
        return ids;
    }

    /** UserAtListBean 的一项 */
    private Map<String, Object> atUser(State.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.user_id);
        m.put("user_name", u.user_name);
        m.put("user_head_img", Views.avatar(s, u));
        m.put("user_letter", u.user_name.isEmpty() ? "" : u.user_name.substring(0, 1).toUpperCase());
        m.put("user_vp_status", Views.vip(s, u));
        return m;
    }

    /** 不喜欢的原因分组；“不想看此类内容”一组是发现页的分类（dislike_type 2，dislike_id 为分类 id） */
    private List<JsonObject> dislikeReasons() {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("dislike_reasons")) {
            groups.add(e.getAsJsonObject().deepCopy());
        }
        JsonArray categories = groups.get(1).getAsJsonArray("item_list");
        for (State.Category category : s.state.categories) {
            if (category.id != 0) {
                JsonObject item = new JsonObject();
                item.addProperty("dislike_id", category.id);
                item.addProperty("dislike_type", 2);
                item.addProperty("dislike_title", category.name);
                item.addProperty("category_name", "分类");
                categories.add(item);
            }
        }
        return groups;
    }
}
