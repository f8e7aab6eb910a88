/*
 * Part of the stand-in for hbook's API server: the endpoints of the main screen, home feeds, topics and rankings.
 * The notice and the latest release the app checks at start are app configuration (State.app "notice" and
 * "latest_version"; no notice when "notice" is absent). The update's apk is not served: the app's updater is a stand-in.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FeedApi {

    /** 排行方式（rank_sort 1..4）与时间范围（rank_time 1..3，天数 0 为不限） */
    static final String[] RANK_SORTS = {"点赞最多", "阅读最多", "收藏最多", "评论最多"};
    static final String[] RANK_TIMES = {"总榜", "月榜", "周榜"};
    static final int[] RANK_DAYS = {0, 30, 7};

    static void register(final ApiServer s) {
        // 发现页、粉丝团页的分类标签
        s.on("v2/home/discover-category", c -> {
            List<Object> list = new ArrayList<>();
            for (State.Category cat : s.state.categories) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", cat.id);
                m.put("name", cat.name);
                list.add(m);
            }
            return Views.list(list);
        });
        // 发现（group_id 0：公开笔记）与粉丝团（group_id 1：粉丝团专享笔记）的一个分类，分类 0 为全部
        s.on("v2/home/discover-note", c -> {
            int group = c.integer("group_id", 0) == 1 ? 1 : 0;
            int category = c.integer("category_id", 0);
            List<State.Note> notes = new ArrayList<>();
            for (State.Note n : s.state.published()) {
                if ((n.group_id == 1 ? 1 : 0) == group && (category == 0 || n.category_id == category)) {
                    notes.add(n);
                }
            }
            return Views.list(Views.noteItems(s, Views.page(c, notes), c.user));
        });
        // 关注：关注的人的笔记，和还没关注的推荐用户（两个列表按同一个 page 分页）
        s.on("v2/home/attention", c -> {
            State.User me = c.me();
            List<State.Note> notes = new ArrayList<>();
            for (State.Note n : s.state.published()) {
                if (me.follows.contains(n.user_id)) {
                    notes.add(n);
                }
            }
            List<Object> userList = new ArrayList<>();
            for (State.User u : Views.page(c, s.state.toFollow(me))) {
                userList.add(Views.userCard(s, u, me));
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("note_list", Views.noteItems(s, Views.page(c, notes), me));
            list.put("user_list", userList);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            return m;
        });
        // 同城：发布在我所在城市的笔记
        s.on("v2/home/nearby-note", c -> {
            State.User me = c.me();
            List<State.Note> notes = new ArrayList<>();
            for (State.Note n : s.state.published()) {
                if (!me.user_city.isEmpty() && me.user_city.equals(n.position_at)) {
                    notes.add(n);
                }
            }
            return Views.list(Views.noteItems(s, Views.page(c, notes), me));
        });
        // 排行榜：分类、排行方式、时间范围，和所选分类按方式排好的笔记
        s.on("v2/home/vip-note", c -> {
            int category = c.integer("category_id", 0);
            int sort = Math.max(1, Math.min(RANK_SORTS.length, c.integer("rank_sort", 1)));
            int days = RANK_DAYS[Math.max(1, Math.min(RANK_TIMES.length, c.integer("rank_time", 1))) - 1];
            List<Object> cates = new ArrayList<>();
            for (State.Category cat : s.state.categories) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", cat.id);
                m.put("name", cat.name);
                m.put("image", "");
                cates.add(m);
            }
            List<State.Note> notes = new ArrayList<>();
            for (State.Note n : s.state.published()) {
                if ((category == 0 || n.category_id == category) && (days == 0 || n.created_at > State.now() - days * 86400L)) {
                    notes.add(n);
                }
            }
            // 稳定排序：同分的保持新的在前
            notes.sort(Comparator.comparingInt((State.Note n) -> -score(s.state, n, sort)));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cate_list", cates);
            m.put("rank_sort", names(RANK_SORTS));
            m.put("rank_time", names(RANK_TIMES));
            m.put("note_list", Views.noteItems(s, Views.page(c, notes), c.user));
            return m;
        });
        // 话题页：话题信息和它的笔记（sort_type 1 最新，2 最热）
        s.on("v2/note/view-topic", c -> {
            State.Topic t = s.state.topic(c.integer("topic_id", 0));
            if (t == null) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "话题不存在");
            }
            List<State.Note> notes = s.state.notesOfTopic(t.topic_id);
            if (c.integer("sort_type", 1) == 2) {
                notes.sort(Comparator.comparingInt((State.Note n) -> -n.likes.size()));
            }
            Map<String, Object> m = Views.topic(s, t, c.user);
            m.put("note_list", Views.noteItems(s, Views.page(c, notes), c.user));
            return m;
        });
        // 关注话题 s_op 1，取消 -1
        s.on("v2/user/do-follow-note-topic", c -> {
            State.User me = c.me();
            State.Topic t = s.state.topic(c.integer("note_topic_id", 0));
            if (t == null) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "话题不存在");
            }
            Integer id = me.user_id;
            if (c.integer("s_op", 0) == 1) {
                if (!t.followers.contains(id)) {
                    t.followers.add(id);
                }
            } else {
                t.followers.remove(id);
            }
            return null;
        });
        // 公告：app 配置里的当前公告，没有时 id 为 0
        s.on("v2/app/check-notice", c -> {
            JsonObject notice = s.state.app.getAsJsonObject("notice");
            if (notice == null) {
                notice = new JsonObject();
                notice.addProperty("id", 0);
                notice.addProperty("title", "");
                notice.addProperty("notice_type", 0);
                notice.addProperty("type_str", "");
                notice.addProperty("frequency", 0);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("notice", notice);
            return m;
        });
        // 最新版本：version、upgrade_mode（1 可选，2 强制）、upgrade_msg、upgrade_url（本服务路径转为完整地址）
        s.on("v2/app/check-version", c -> {
            JsonObject v = s.state.app.getAsJsonObject("latest_version").deepCopy();
            v.addProperty("upgrade_url", Views.url(s, v.get("upgrade_url").getAsString()));
            return v;
        });
    }

    private static int score(State state, State.Note n, int sort) {
        switch (sort) {
            case 2:
                return n.read_count;
            case 3:
                return state.collectCount(n);
            case 4:
                return state.commentCount(n);
            default:
                return n.likes.size();
        }
    }

    /** {"1": 名称, "2": …}：VpNoteBean.RankSortBean / RankTimeBean */
    private static Map<String, Object> names(String[] names) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            m.put(String.valueOf(i + 1), names[i]);
        }
        return m;
    }
}
