/*
 * Part of the stand-in for hbook's API server: its in-memory state, seeded from apiserver/seed.json.
 * Tokens are handed out at login; users, their settings and the app's configuration live here, and the entities
 * that several areas share: notes, topics, comments, collection albums, fan groups, the message centre's events,
 * discover categories, tags, search hot words and the coin ledger. Area-only data stays in the area classes.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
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
        /** 认证用户（主页的认证标志） */
        public int is_authed;
        /** 1 接受打赏 */
        public int donate_status;
        /** 出售的联系方式（空为不出售）、价格（书币）、买过的用户 */
        public String sell_contact = "";
        public int sell_contact_price;
        public List<Integer> contact_buyers = new ArrayList<>();
    }

    /** 笔记：字段名即发布（note/simple-edit）和详情（NoteDetailBean）里的键名 */
    public static class Note {
        public int note_id;
        public int user_id;
        /** 1 图片，2 视频，3 音频，4 影视（VOD） */
        public int note_type = 1;
        public String note_title = "";
        public String note_content = "";
        /** 封面、缩略图：/files/... 这样的本服务路径或上传得到的完整地址；尺寸为 "宽*高" */
        public String note_cover = "";
        public String note_thumbnail = "";
        public String note_cover_size = "";
        /** 视频、音频、影片的地址 */
        public String note_media_url = "";
        public List<Image> note_image_list = new ArrayList<>();
        public List<AtUser> at_user_list = new ArrayList<>();
        /** 话题（0 为无）、发现页分类 */
        public int topic_id;
        public int category_id;
        /** 发布地点（城市），show_city 1 时展示 */
        public String position_at = "";
        public int show_city;
        /** 价格（书币），0 为免费 */
        public int note_cin;
        /** 1 粉丝团专享 */
        public int group_id;
        /** 1 已发布，0 审核中，-1 已下架，-2 未通过 */
        public int status = 1;
        public boolean deleted;
        public long created_at;
        public int read_count;
        /** 点赞的用户、买过的用户（按时间先后） */
        public List<Integer> likes = new ArrayList<>();
        public List<Integer> buyers = new ArrayList<>();
    }

    public static class Image {
        public String image_url = "";
        public String image_size = "";
        /** 图片上的语音标签 */
        public String audio_tag_url = "";
        public String audio_tag_position = "";
        public List<ImageTag> image_tag_list = new ArrayList<>();
    }

    public static class ImageTag {
        public String tag_title = "";
        /** "x*y"，占图片宽高的比例 */
        public String tag_position = "";
        public int is_right;
    }

    /** 笔记、评论里 @ 的用户 */
    public static class AtUser {
        public int user_id;
        public String user_name = "";
    }

    public static class Topic {
        public int topic_id;
        public String topic_name = "";
        public int type_id;
        public String resource_icon = "";
        public int view_count;
        /** 关注话题的用户 */
        public List<Integer> followers = new ArrayList<>();
    }

    /** 话题分类（发布时选话题的标签页） */
    public static class TopicType {
        public int type_id;
        public String type_name = "";
        public String type_icon = "";
    }

    /** 评论与回复：parent_comment_id 为 0 的是评论，否则是该评论下的回复（回复的 reply_id 即其 comment_id） */
    public static class Comment {
        public int comment_id;
        public int note_id;
        public int user_id;
        public int parent_comment_id;
        /** 回复的是哪条回复、哪个人（直接回复评论时都为 0） */
        public int parent_reply_id;
        public int parent_reply_user_id;
        public String content = "";
        public List<AtUser> at_user_list = new ArrayList<>();
        public long created_at;
        public List<Integer> likes = new ArrayList<>();
    }

    /** 收藏专辑 */
    public static class Album {
        public int note_album_id;
        public int user_id;
        public String name = "";
        public String content = "";
        /** 0 公开，2 私密 */
        public int view_mode;
        /** 收藏的笔记（先收藏的在前）、关注专辑的用户 */
        public List<Integer> notes = new ArrayList<>();
        public List<Integer> followers = new ArrayList<>();
        public long created_at;
    }

    /** 粉丝团：每个开通的用户一个 */
    public static class FanGroup {
        /** 团主 */
        public int user_id;
        /** 入团价格（书币） */
        public int group_price;
        /** 0 未开通，1 已开通 */
        public int status = 1;
        public List<Member> members = new ArrayList<>();
    }

    public static class Member {
        public int user_id;
        public long created_at;
    }

    /** 消息中心的一条消息：from 对 to 做了什么 */
    public static class Event {
        public static final String LIKE = "like";
        public static final String COLLECT = "collect";
        public static final String PUCHA = "pucha";
        public static final String COMMENT = "comment";
        public static final String REPLY = "reply";
        public static final String AT_COMMENT = "at_comment";
        public static final String AT_NOTE = "at_note";
        public static final String COMMENT_LIKE = "comment_like";
        public static final String FOLLOW = "follow";

        public int event_id;
        /** 上面的类型之一 */
        public String type = "";
        public int from_user_id;
        public int to_user_id;
        /** 相关的笔记、评论或回复（没有为 0） */
        public int note_id;
        public int comment_id;
        /** 购买：对方得到的金币 */
        public int amount;
        public long created_at;
        public boolean read;
    }

    /** 发现页分类；id 0 为“推荐”（全部笔记） */
    public static class Category {
        public int id;
        public String name = "";
    }

    /** 搜索热词 */
    public static class HotWord {
        public String title = "";
        public int heat;
    }

    /** 钱包流水：wallet 为 book / gold / gm，amount 带正负号 */
    public static class Record {
        public int id;
        public int user_id;
        public String wallet = "";
        public int trans_type;
        public String title = "";
        public int amount;
        public long created_at;
    }

    /** the app's configuration that v2/app/init and v2/app/domain answer from */
    public JsonObject app = new JsonObject();
    public List<User> users = new ArrayList<>();
    public int next_user_id = 1000;
    final Map<String, Integer> tokens = new HashMap<>();
    /** IM 登录 token（v2/user/im-init 发放，聊天服务用它认人） */
    final Map<String, Integer> imTokens = new HashMap<>();
    public List<Note> notes = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();
    public List<TopicType> topic_types = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Album> albums = new ArrayList<>();
    public List<FanGroup> fan_groups = new ArrayList<>();
    public List<Event> events = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    /** 发布时可选的图片标签 */
    public List<String> tags = new ArrayList<>();
    public List<HotWord> hot_words = new ArrayList<>();
    public List<Record> records = new ArrayList<>();

    /** 举报（v2/app/feedback-submit）：reason_type 2 笔记、3 用户，feed_parent_id 为被举报的笔记或用户 */
    public static class Report {
        public int user_id;
        public int reason_id;
        public int reason_type;
        public int feed_parent_id;
        public String feed_content = "";
        public List<String> feed_images = new ArrayList<>();
        public long created_at;
    }

    /** 不喜欢（v2/app/dislike-reason-submit）：选中的原因 */
    public static class Dislike {
        public int user_id;
        public int dislike_type;
        public int dislike_id;
        public String dislike_title = "";
        public long created_at;
    }

    public List<Report> reports = new ArrayList<>();
    public List<Dislike> dislikes = new ArrayList<>();
    /** 黑名单：user_id → 拉黑的用户（先拉黑的在前） */
    public Map<Integer, List<Integer>> blacklists = new HashMap<>();
    /** 笔记、评论、专辑、消息、流水等新建实体的编号（各类共用一个计数） */
    public int next_id = 1000;

    static State seed() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("/apiserver/seed.json"), StandardCharsets.UTF_8)) {
            State s = new Gson().fromJson(in, State.class);
            for (User u : s.users) {
                s.next_user_id = Math.max(s.next_user_id, u.user_id + 1);
            }
            for (Note n : s.notes) {
                s.next_id = Math.max(s.next_id, n.note_id + 1);
            }
            for (Comment c : s.comments) {
                s.next_id = Math.max(s.next_id, c.comment_id + 1);
            }
            for (Album a : s.albums) {
                s.next_id = Math.max(s.next_id, a.note_album_id + 1);
            }
            for (Topic t : s.topics) {
                s.next_id = Math.max(s.next_id, t.topic_id + 1);
            }
            for (Event e : s.events) {
                s.next_id = Math.max(s.next_id, e.event_id + 1);
            }
            for (Record r : s.records) {
                s.next_id = Math.max(s.next_id, r.id + 1);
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
    public String imLogin(User u) {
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

    /** owner 是否拉黑了 other */
    boolean inBlacklist(int owner, int other) {
        List<Integer> ids = blacklists.get(owner);
        return ids != null && ids.contains(other);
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

    /** 可推荐关注的人：还没关注的普通用户（不含自己、游客和系统账号），粉丝多的在前 */
    List<User> toFollow(User me) {
        List<User> list = new ArrayList<>();
        for (User u : users) {
            if (u != me && !u.guest && u.im_role.isEmpty() && !isFollowing(me, u.user_id)) {
                list.add(u);
            }
        }
        list.sort((a, b) -> fans(b) - fans(a));
        return list;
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

    // ---- shared by several areas ----

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** a new id for a note, comment, album, topic, event or record */
    public int newId() {
        return next_id++;
    }

    public boolean isFollowing(User me, int userId) {
        return me != null && me.follows.contains(userId);
    }

    /** the note, null if there is none or it was deleted */
    public Note note(int id) {
        for (Note n : notes) {
            if (n.note_id == id && !n.deleted) {
                return n;
            }
        }
        return null;
    }

    /** the notes everyone sees (published, not deleted), newest first */
    public List<Note> published() {
        List<Note> list = new ArrayList<>();
        for (Note n : notes) {
            if (!n.deleted && n.status == 1) {
                list.add(n);
            }
        }
        return newestFirst(list);
    }

    /** a user's notes, not deleted, of any review status, newest first (the author's own list) */
    public List<Note> notesOf(int userId) {
        List<Note> list = new ArrayList<>();
        for (Note n : notes) {
            if (!n.deleted && n.user_id == userId) {
                list.add(n);
            }
        }
        return newestFirst(list);
    }

    /** a user's published notes, newest first (what others see, and the count user_notes) */
    public List<Note> publishedOf(int userId) {
        List<Note> list = new ArrayList<>();
        for (Note n : published()) {
            if (n.user_id == userId) {
                list.add(n);
            }
        }
        return list;
    }

    private static List<Note> newestFirst(List<Note> list) {
        list.sort((a, b) -> a.created_at != b.created_at ? Long.compare(b.created_at, a.created_at) : b.note_id - a.note_id);
        return list;
    }

    public boolean isLiked(Note n, User me) {
        return me != null && n.likes.contains(me.user_id);
    }

    /** in one of the viewer's albums */
    public boolean isCollected(Note n, User me) {
        if (me == null) {
            return false;
        }
        for (Album a : albums) {
            if (a.user_id == me.user_id && a.notes.contains(n.note_id)) {
                return true;
            }
        }
        return false;
    }

    /** how many albums hold the note */
    public int collectCount(Note n) {
        int count = 0;
        for (Album a : albums) {
            if (a.notes.contains(n.note_id)) {
                count++;
            }
        }
        return count;
    }

    /** comments and replies on the note */
    public int commentCount(Note n) {
        int count = 0;
        for (Comment c : comments) {
            if (c.note_id == n.note_id) {
                count++;
            }
        }
        return count;
    }

    /** 已解锁：作者本人、买过的人；粉丝团专享笔记为团主和团员 */
    public boolean isPaid(Note n, User me) {
        if (me == null) {
            return false;
        }
        if (me.user_id == n.user_id) {
            return true;
        }
        return n.group_id == 1 ? isFan(n.user_id, me) : n.buyers.contains(me.user_id);
    }

    /** the viewer may see the whole note: free public notes for everyone, else isPaid */
    public boolean canView(Note n, User me) {
        return (n.group_id != 1 && n.note_cin == 0) || isPaid(n, me);
    }

    public FanGroup fanGroup(int ownerId) {
        for (FanGroup g : fan_groups) {
            if (g.user_id == ownerId) {
                return g;
            }
        }
        return null;
    }

    /** a member of the owner's (open) fan group */
    public boolean isFan(int ownerId, User me) {
        FanGroup g = fanGroup(ownerId);
        if (me == null || g == null || g.status != 1) {
            return false;
        }
        for (Member m : g.members) {
            if (m.user_id == me.user_id) {
                return true;
            }
        }
        return false;
    }

    public Topic topic(int id) {
        for (Topic t : topics) {
            if (t.topic_id == id) {
                return t;
            }
        }
        return null;
    }

    /** the published notes of a topic, newest first */
    public List<Note> notesOfTopic(int topicId) {
        List<Note> list = new ArrayList<>();
        for (Note n : published()) {
            if (n.topic_id == topicId) {
                list.add(n);
            }
        }
        return list;
    }

    /** 参与话题的人：发过该话题笔记的用户（最近发的在前） */
    public List<Integer> joiners(int topicId) {
        List<Integer> ids = new ArrayList<>();
        for (Note n : notesOfTopic(topicId)) {
            if (!ids.contains(n.user_id)) {
                ids.add(n.user_id);
            }
        }
        return ids;
    }

    public Comment comment(int id) {
        for (Comment c : comments) {
            if (c.comment_id == id) {
                return c;
            }
        }
        return null;
    }

    /** the comments (not replies) on a note, oldest first */
    public List<Comment> commentsOf(int noteId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.note_id == noteId && c.parent_comment_id == 0) {
                list.add(c);
            }
        }
        return list;
    }

    /** the replies under a comment, oldest first */
    public List<Comment> repliesOf(int commentId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.parent_comment_id == commentId) {
                list.add(c);
            }
        }
        return list;
    }

    public Album album(int id) {
        for (Album a : albums) {
            if (a.note_album_id == id) {
                return a;
            }
        }
        return null;
    }

    /** a user's albums, oldest first */
    public List<Album> albumsOf(int userId) {
        List<Album> list = new ArrayList<>();
        for (Album a : albums) {
            if (a.user_id == userId) {
                list.add(a);
            }
        }
        return list;
    }

    /** a message for the message centre (none when someone acts on their own things) */
    public Event addEvent(String type, int fromUserId, int toUserId, int noteId, int commentId, int amount) {
        if (fromUserId == toUserId) {
            return null;
        }
        Event e = new Event();
        e.event_id = newId();
        e.type = type;
        e.from_user_id = fromUserId;
        e.to_user_id = toUserId;
        e.note_id = noteId;
        e.comment_id = commentId;
        e.amount = amount;
        e.created_at = now();
        events.add(e);
        return e;
    }

    /** the messages a user received of the given types, newest first */
    public List<Event> eventsOf(int userId, String... types) {
        List<Event> list = new ArrayList<>();
        for (Event e : events) {
            for (String type : types) {
                if (e.to_user_id == userId && e.type.equals(type)) {
                    list.add(e);
                }
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** a line in a user's coin ledger (wat-*-list) */
    public Record record(User u, String wallet, int transType, String title, int amount) {
        Record r = new Record();
        r.id = newId();
        r.user_id = u.user_id;
        r.wallet = wallet;
        r.trans_type = transType;
        r.title = title;
        r.amount = amount;
        r.created_at = now();
        records.add(r);
        return r;
    }

    /**
     * 用书币付给另一个用户（买笔记、打赏、入粉丝团、买联系方式）：付款人书币减少（流水 book 类型 4，支出），
     * 收款人得到同样多的金币（流水 gold 类型 1）。书币不够时不付，返回 false。
     */
    public boolean pay(User payer, User payee, int coins, String title) {
        if (coins < 0 || payer.book_cin < coins) {
            return false;
        }
        payer.book_cin -= coins;
        record(payer, "book", 4, title, -coins);
        payee.gold_cin += coins;
        record(payee, "gold", 1, title, coins);
        return true;
    }
}
