/*
 * Part of the stand-in for hbook's API server: the endpoints of the message centre and chat.
 * The message lists are read from State.events, which the areas whose endpoints act (follow, like, collect,
 * comment, buy) add; a list read marks its messages read, and the message page counts the unread ones.
 */
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessageApi {

    /** 消息页四个入口各自的消息类型 */
    static final String[] LIKE_TYPES = {State.Event.LIKE, State.Event.COLLECT, State.Event.COMMENT_LIKE};
    static final String[] COMMENT_TYPES = {State.Event.COMMENT, State.Event.REPLY, State.Event.AT_COMMENT, State.Event.AT_NOTE};
    static final String[] FOLLOW_TYPES = {State.Event.FOLLOW};
    static final String[] PUCHA_TYPES = {State.Event.PUCHA};
    /** 推荐关注入口的头像个数 */
    static final int AVATARS = 3;

    static void register(final ApiServer s) {
        // 各类未读消息数
        s.on("v2/mine/message-index-page", c -> {
            State.User me = c.me();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("live_message_count", unread(events(s, me, LIKE_TYPES)));
            m.put("follow_message_count", unread(events(s, me, FOLLOW_TYPES)));
            m.put("comment_message_count", unread(events(s, me, COMMENT_TYPES)));
            m.put("pucha_message_count", unread(events(s, me, PUCHA_TYPES)));
            return m;
        });
        // 评论和@：msg_type 1 评论了我的笔记，2 回复了我，3 评论里@我，4 笔记里@我
        s.on("v2/mine/message-comment-list", c -> {
            State.User me = c.me();
            List<Object> list = new ArrayList<>();
            for (State.Event e : read(Views.page(c, events(s, me, COMMENT_TYPES)))) {
                State.Note n = s.state.note(e.note_id);
                State.User from = s.state.user(e.from_user_id);
                Map<String, Object> m = item(s, e, n, from);
                m.put("msg_type", index(COMMENT_TYPES, e.type) + 1);
                m.put("is_author", Views.flag(from.user_id == n.user_id));
                State.Comment comment = s.state.comment(e.comment_id);
                if (comment == null) {   // 笔记里@
                    m.put("comment_id", 0);
                    m.put("reply_id", 0);
                    m.put("msg_content", n.note_title);
                    m.put("parent_content", "");
                    m.put("is_like", 0);
                } else {
                    boolean reply = comment.parent_comment_id != 0;
                    m.put("comment_id", reply ? comment.parent_comment_id : comment.comment_id);
                    m.put("reply_id", reply ? comment.comment_id : 0);
                    m.put("msg_content", comment.content);
                    State.Comment parent = s.state.comment(comment.parent_reply_id != 0 ? comment.parent_reply_id : comment.parent_comment_id);
                    m.put("parent_content", parent == null ? "" : parent.content);
                    m.put("is_like", Views.flag(comment.likes.contains(me.user_id)));
                }
                list.add(m);
            }
            return Views.list(list);
        });
        // 赞和收藏：msg_type 1 收藏了笔记，3 赞了笔记，4 赞了评论
        s.on("v2/mine/message-like-list", c -> {
            State.User me = c.me();
            List<Object> list = new ArrayList<>();
            for (State.Event e : read(Views.page(c, events(s, me, LIKE_TYPES)))) {
                State.User from = s.state.user(e.from_user_id);
                Map<String, Object> m = item(s, e, s.state.note(e.note_id), from);
                m.remove("user_vip_status");
                m.put("user_vp_status", Views.vip(s, from));
                m.put("msg_type", State.Event.COLLECT.equals(e.type) ? 1 : State.Event.LIKE.equals(e.type) ? 3 : 4);
                list.add(m);
            }
            return Views.list(list);
        });
        // 新增关注：关注我的人，我是否已回关
        s.on("v2/mine/message-follow-list", c -> {
            State.User me = c.me();
            List<Object> list = new ArrayList<>();
            for (State.Event e : read(Views.page(c, events(s, me, FOLLOW_TYPES)))) {
                Map<String, Object> m = Views.user(s, s.state.user(e.from_user_id), me);
                m.put("created_at", e.created_at);
                list.add(m);
            }
            return Views.list(list);
        });
        // 笔记收益：谁买了我的哪篇笔记，我得到多少金币
        s.on("v2/mine/message-pucha-list", c -> {
            State.User me = c.me();
            List<Object> list = new ArrayList<>();
            for (State.Event e : read(Views.page(c, events(s, me, PUCHA_TYPES)))) {
                Map<String, Object> m = item(s, e, s.state.note(e.note_id), s.state.user(e.from_user_id));
                m.put("note_profit", String.valueOf(e.amount));
                list.add(m);
            }
            return Views.list(list);
        });
        // 推荐关注入口的头像：还没关注的用户，粉丝多的在前
        s.on("v2/app/recommend-user-avatar", c -> {
            List<State.User> users = s.state.toFollow(c.me());
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < users.size() && i < AVATARS; i++) {
                list.add(Views.avatar(s, users.get(i)));
            }
            return Views.list(list);
        });
        // 进入聊天前：对方存在，且按私信规则（对方关注了我、我是会员，或对方是客服/系统账号）我能给他发消息
        s.on("v2/user/can-send-message", c -> {
            State.User me = c.me();
            State.User other = s.state.user(c.integer("user_id", 0));
            if (other == null) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "用户不存在");
            }
            if (!s.state.canSendMessage(me.user_id, other.user_id)) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "对方关注你后才能发私信，开通会员可直接发");
            }
            return null;
        });
    }

    /** 发给 me 的这几类消息（最新的在前），略去笔记、评论或用户已不在的 */
    static List<State.Event> events(ApiServer s, State.User me, String... types) {
        List<State.Event> list = new ArrayList<>();
        for (State.Event e : s.state.eventsOf(me.user_id, types)) {
            boolean noteGone = e.note_id != 0 && s.state.note(e.note_id) == null;
            boolean commentGone = e.comment_id != 0 && s.state.comment(e.comment_id) == null;
            if (!noteGone && !commentGone && s.state.user(e.from_user_id) != null) {
                list.add(e);
            }
        }
        return list;
    }

    static int unread(List<State.Event> events) {
        int n = 0;
        for (State.Event e : events) {
            if (!e.read) {
                n++;
            }
        }
        return n;
    }

    /** 列出来的消息记为已读 */
    static List<State.Event> read(List<State.Event> events) {
        for (State.Event e : events) {
            e.read = true;
        }
        return events;
    }

    static int index(String[] types, String type) {
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }

    /** 消息列表项共有的：谁（头像、名字、会员）、哪篇笔记（类型、封面）、什么时候 */
    static Map<String, Object> item(ApiServer s, State.Event e, State.Note n, State.User from) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", from.user_id);
        m.put("user_name", from.user_name);
        m.put("user_head_img", Views.avatar(s, from));
        m.put("user_vip_status", Views.vip(s, from));
        m.put("note_id", e.note_id);
        m.put("note_type", n == null ? 0 : n.note_type);
        m.put("note_image", n == null ? "" : Views.url(s, n.note_thumbnail.isEmpty() ? n.note_cover : n.note_thumbnail));
        m.put("created_at", e.created_at);
        return m;
    }
}
