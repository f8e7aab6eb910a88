/*
 * Part of the stand-in for hbook's API server: the JSON shapes that several endpoints share (a user in a list, a note
 * in a list, the note detail, a comment and its replies, an album, a topic) and the paging of lists, computed from
 * State for a viewer (`me`, null when nobody is logged in). The keys and value types are those the app's beans read.
 */
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Views {

    /** 列表每页条数（page 从 1 开始；某页为空即到底） */
    static final int PAGE_SIZE = 10;
    /** 评论列表里每条评论下先带出的回复条数，和展开后每页的回复条数 */
    static final int REPLY_PREVIEW = 1;
    static final int REPLY_PAGE_SIZE = 5;
    /** 推荐关注的用户卡片上的笔记数 */
    static final int CARD_NOTES = 3;
    /** 没设头像的用户用的默认头像 */
    static final String DEFAULT_AVATAR = "/files/seed/avatar-default.png";

    /** a path of this server ("/files/...") as a full URL; full URLs and "" stay as they are */
    static String url(ApiServer s, String path) {
        return path != null && path.startsWith("/") ? s.base() + path : path == null ? "" : path;
    }

    /** the user's avatar as a full URL, the default avatar when none is set */
    static String avatar(ApiServer s, State.User u) {
        return url(s, u.user_head_img.isEmpty() ? DEFAULT_AVATAR : u.user_head_img);
    }

    static int vip(ApiServer s, State.User u) {
        return s.state.isVip(u) ? 1 : 0;
    }

    static int flag(boolean b) {
        return b ? 1 : 0;
    }

    /** 用户列表项（关注、粉丝、推荐、搜索）：FollowListBean / FunListBean / SearchUserBean / RecFriendBean 等 */
    static Map<String, Object> user(ApiServer s, State.User u, State.User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.user_id);
        m.put("user_name", u.user_name);
        m.put("user_head_img", avatar(s, u));
        m.put("user_signature", u.user_signature);
        m.put("user_vip_status", vip(s, u));
        m.put("is_follow", flag(s.state.isFollowing(me, u.user_id)));
        m.put("user_notes", s.state.publishedOf(u.user_id).size());
        m.put("user_funs", s.state.fans(u));
        return m;
    }

    /** 笔记列表项：NoteListBean.ListBean（发现、关注、话题、搜索、个人主页、收藏等列表共用） */
    static Map<String, Object> noteItem(ApiServer s, State.Note n, State.User me) {
        State.User author = s.state.user(n.user_id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("note_id", n.note_id);
        m.put("note_type", n.note_type);
        m.put("note_title", n.note_title);
        m.put("note_thumbnail", url(s, n.note_thumbnail.isEmpty() ? n.note_cover : n.note_thumbnail));
        m.put("note_cover_size", n.note_cover_size);
        m.put("note_cin", n.note_cin);
        m.put("group_id", n.group_id);
        m.put("status", n.status);
        m.put("by_count", n.buyers.size());
        m.put("user_name", author.user_name);
        m.put("user_head_img", avatar(s, author));
        m.put("user_vip_status", vip(s, author));
        m.put("is_follow_user", flag(s.state.isFollowing(me, n.user_id)));
        m.put("is_like", flag(s.state.isLiked(n, me)));
        m.put("like_count", n.likes.size());
        m.put("advert_has", 0);
        m.put("advert_image", "");
        return m;
    }

    static List<Object> noteItems(ApiServer s, List<State.Note> notes, State.User me) {
        List<Object> list = new ArrayList<>();
        for (State.Note n : notes) {
            list.add(noteItem(s, n, me));
        }
        return list;
    }

    /** 用户卡片里的小图：HomeAttentionBean / FollowRecommendBean 的 note_list 项 */
    static Map<String, Object> noteMini(ApiServer s, State.Note n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("note_id", n.note_id);
        m.put("note_type", n.note_type);
        m.put("note_title", n.note_title);
        m.put("note_cover", url(s, n.note_cover));
        return m;
    }

    /**
     * 笔记详情：NoteDetailBean（note/view，slider-view 的列表项）。媒体全部给出，是否已解锁由 is_by 表示
     * （作者本人、买过的人、粉丝团专享笔记的团员为 1），应用据此和 note_cin 决定能看多少。没有广告（advert_has 0）。
     */
    static Map<String, Object> noteDetail(ApiServer s, State.Note n, State.User me) {
        State.User author = s.state.user(n.user_id);
        State.Topic topic = s.state.topic(n.topic_id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("note_id", n.note_id);
        m.put("user_id", n.user_id);
        m.put("user_vp_status", vip(s, author));
        m.put("is_by", flag(s.state.isPaid(n, me)));
        m.put("user_name", author.user_name);
        m.put("user_head_img", avatar(s, author));
        m.put("user_is_follow", flag(s.state.isFollowing(me, n.user_id)));
        m.put("note_type", n.note_type);
        m.put("group_id", n.group_id);
        m.put("note_title", n.note_title);
        m.put("note_cover", url(s, n.note_cover));
        m.put("note_thumbnail", url(s, n.note_thumbnail.isEmpty() ? n.note_cover : n.note_thumbnail));
        m.put("note_cover_size", n.note_cover_size);
        m.put("note_cin", n.note_cin);
        m.put("like_count", n.likes.size());
        m.put("collect_count", s.state.collectCount(n));
        m.put("comment_count", s.state.commentCount(n));
        m.put("read_count", n.read_count);
        m.put("topic_id", topic == null ? 0 : topic.topic_id);
        m.put("topic_title", topic == null ? "" : topic.topic_name);
        m.put("created_at", n.created_at);
        m.put("position_at", n.show_city == 1 ? n.position_at : "");
        m.put("status", n.status);
        m.put("is_like", flag(s.state.isLiked(n, me)));
        m.put("is_collect", flag(s.state.isCollected(n, me)));
        m.put("note_content", n.note_content);
        m.put("note_media_url", url(s, n.note_media_url));
        m.put("advert_has", 0);
        m.put("advert_url_type", 0);
        m.put("advert_url", "");
        m.put("advert_image", "");
        m.put("advert_title", "");
        m.put("advert_partner", "");
        m.put("share_url", s.base() + "/web/note.html?note_id=" + n.note_id);
        List<Object> images = new ArrayList<>();
        for (State.Image i : n.note_image_list) {
            List<Object> tags = new ArrayList<>();
            for (State.ImageTag t : i.image_tag_list) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("tag_title", t.tag_title);
                tag.put("tag_position", t.tag_position);
                tag.put("is_right", t.is_right);
                tags.add(tag);
            }
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("audio_tag_url", url(s, i.audio_tag_url));
            image.put("audio_tag_position", i.audio_tag_position);
            image.put("image_url", url(s, i.image_url));
            image.put("image_size", i.image_size);
            image.put("image_tag_list", tags);
            images.add(image);
        }
        m.put("note_image_list", images);
        m.put("at_user_list", atUsers(n.at_user_list));
        return m;
    }

    static List<Object> atUsers(List<State.AtUser> users) {
        List<Object> list = new ArrayList<>();
        for (State.AtUser a : users) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", a.user_id);
            m.put("user_name", a.user_name);
            list.add(m);
        }
        return list;
    }

    /** 评论：CommentBean.ListBeanX，reply_data 为第 0 页（先带出的 REPLY_PREVIEW 条回复） */
    static Map<String, Object> comment(ApiServer s, State.Comment c, State.User me) {
        State.User u = s.state.user(c.user_id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("comment_id", c.comment_id);
        m.put("note_id", c.note_id);
        m.put("user_id", c.user_id);
        m.put("user_name", u.user_name);
        m.put("user_head_img", avatar(s, u));
        m.put("user_vip_status", vip(s, u));
        m.put("content", c.content);
        m.put("created_at", c.created_at);
        m.put("is_like", flag(me != null && c.likes.contains(me.user_id)));
        m.put("like_count", c.likes.size());
        m.put("at_user_list", atUsers(c.at_user_list));
        m.put("reply_data", replies(s, c, me, 0));
        return m;
    }

    /** 回复：CommentBean.ListBeanX.ReplyDataBean.ListBean（reply_id 即回复的 comment_id） */
    static Map<String, Object> reply(ApiServer s, State.Comment r, State.User me) {
        State.User u = s.state.user(r.user_id);
        State.User to = s.state.user(r.parent_reply_user_id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reply_id", r.comment_id);
        m.put("parent_comment_id", r.parent_comment_id);
        m.put("parent_reply_user_id", r.parent_reply_user_id);
        m.put("parent_reply_user_name", to == null ? "" : to.user_name);
        m.put("note_id", r.note_id);
        m.put("user_id", r.user_id);
        m.put("user_name", u.user_name);
        m.put("user_head_img", avatar(s, u));
        m.put("user_vip_status", vip(s, u));
        m.put("content", r.content);
        m.put("created_at", r.created_at);
        m.put("is_like", flag(me != null && r.likes.contains(me.user_id)));
        m.put("like_count", r.likes.size());
        m.put("at_user_list", atUsers(r.at_user_list));
        return m;
    }

    /**
     * 一条评论的回复：ReplyDataBean {page, page_total, data_count, list}。第 0 页是评论列表里先带出的
     * REPLY_PREVIEW 条；展开时请求第 1、2… 页，每页 REPLY_PAGE_SIZE 条，接着先带出的往后排。
     */
    static Map<String, Object> replies(ApiServer s, State.Comment parent, State.User me, int page) {
        List<State.Comment> all = s.state.repliesOf(parent.comment_id);
        int preview = Math.min(REPLY_PREVIEW, all.size());
        List<State.Comment> rest = all.subList(preview, all.size());
        List<State.Comment> shown;
        if (page <= 0) {
            shown = all.subList(0, preview);
        } else {
            int from = Math.min((page - 1) * REPLY_PAGE_SIZE, rest.size());
            shown = rest.subList(from, Math.min(from + REPLY_PAGE_SIZE, rest.size()));
        }
        List<Object> list = new ArrayList<>();
        for (State.Comment r : shown) {
            list.add(reply(s, r, me));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", Math.max(page, 0));
        m.put("page_total", (rest.size() + REPLY_PAGE_SIZE - 1) / REPLY_PAGE_SIZE);
        m.put("data_count", all.size());
        m.put("list", list);
        return m;
    }

    /**
     * 专辑：MemberCollectNoteAlbumList.ListBean / NoteFollowAlbumBean.ListBean / NoteUserAlbumList.ListBean 的键
     * （note_img_list 为最近收藏的至多 4 张封面，img 为其第一张，note_type 为最近收藏那篇的类型）。
     */
    static Map<String, Object> album(ApiServer s, State.Album a, State.User me) {
        State.User owner = s.state.user(a.user_id);
        List<State.Note> notes = albumNotes(s.state, a);
        List<String> images = new ArrayList<>();
        for (int i = 0; i < notes.size() && i < 4; i++) {
            images.add(url(s, notes.get(i).note_cover));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("note_album_id", a.note_album_id);
        m.put("name", a.name);
        m.put("content", a.content);
        m.put("view_mode", a.view_mode);
        m.put("note_count", notes.size());
        m.put("follow_count", a.followers.size());
        m.put("fun_count", a.followers.size());
        m.put("is_follow", flag(me != null && a.followers.contains(me.user_id)));
        m.put("note_img_list", images);
        m.put("img", images.isEmpty() ? "" : images.get(0));
        m.put("note_type", notes.isEmpty() ? 1 : notes.get(0).note_type);
        m.put("user_id", owner.user_id);
        m.put("user_name", owner.user_name);
        m.put("user_head_img", avatar(s, owner));
        return m;
    }

    /** the album's notes that still exist, the last collected first */
    static List<State.Note> albumNotes(State state, State.Album a) {
        List<State.Note> list = new ArrayList<>();
        for (int i = a.notes.size() - 1; i >= 0; i--) {
            State.Note n = state.note(a.notes.get(i));
            if (n != null) {
                list.add(n);
            }
        }
        return list;
    }

    /** 话题：TopicListBean 的头部、NoteFollowTopicBean / TopicTypeBean 的列表项（join_list 为至多 3 个参与者头像） */
    static Map<String, Object> topic(ApiServer s, State.Topic t, State.User me) {
        List<Integer> joiners = s.state.joiners(t.topic_id);
        List<Object> joinList = new ArrayList<>();
        for (int i = 0; i < joiners.size() && i < 3; i++) {
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("user_head_img", avatar(s, s.state.user(joiners.get(i))));
            joinList.add(j);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("topic_id", t.topic_id);
        m.put("topic_name", t.topic_name);
        m.put("resource_icon", url(s, t.resource_icon));
        m.put("join_count", joiners.size());
        m.put("view_count", t.view_count);
        m.put("is_follow", flag(me != null && t.followers.contains(me.user_id)));
        m.put("join_list", joinList);
        return m;
    }

    /** page n (from 1) of a list, PAGE_SIZE items; empty past the end */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** the page the request's `page` parameter names (1 when absent) */
    static <T> List<T> page(ApiServer.Call c, List<T> all) {
        return page(all, c.integer("page", 1));
    }

    /** {list: items}, the answer of most list endpoints */
    static Map<String, Object> list(List<?> items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", items);
        return m;
    }

    /** a JSON object from key, value, key, value… */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static List<Object> users(ApiServer s, List<State.User> users, State.User me) {
        List<Object> list = new ArrayList<>();
        for (State.User u : users) {
            list.add(user(s, u, me));
        }
        return list;
    }

    /** 推荐关注的用户卡片：用户列表项加上他最新的 CARD_NOTES 篇笔记（note_list） */
    static Map<String, Object> userCard(ApiServer s, State.User u, State.User me) {
        Map<String, Object> m = user(s, u, me);
        List<Object> notes = new ArrayList<>();
        List<State.Note> published = s.state.publishedOf(u.user_id);
        for (State.Note n : published.subList(0, Math.min(CARD_NOTES, published.size()))) {
            notes.add(noteMini(s, n));
        }
        m.put("note_list", notes);
        return m;
    }

    static List<Object> topics(ApiServer s, List<State.Topic> topics, State.User me) {
        List<Object> list = new ArrayList<>();
        for (State.Topic t : topics) {
            list.add(topic(s, t, me));
        }
        return list;
    }
}
