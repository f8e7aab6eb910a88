/*
 * Part of the stand-in for hbook's API server: the endpoints of video on demand.
 * The films are the VOD notes of State (note_type 4, published); what only VOD has — the kinds (a top level with
 * children), each film's kind, stars and HD duration, the stars, the VOD topics and the banners — comes from
 * apiserver/seed-vod.json and stays here. Rankings, searches and lists are computed from the notes (plays =
 * read_count, likes). The films' media are served under /vod/media/<note_id>.mp4 as a stand-in file (a bare MP4
 * header, no pictures): nothing here decodes video.
 */
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class VodApi {

    /** 分类页每行：1 部大图推荐 + 至多 4 部 */
    private static final int ROW_SIZE = 4;
    /** 话题每行（换一批）的部数 */
    private static final int TOPIC_BATCH = 2;
    /** 搜索热词的个数 */
    private static final int SEARCH_WORDS = 5;
    /** 明星页上带影片的热门明星个数 */
    private static final int HOT_STARS = 3;
    /** 影片媒体的替身：只有 ftyp 头的 MP4 */
    static final byte[] MEDIA = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    /** 影片分类：parent_id 0 为一级分类（影视页的标签），其余为它的子分类 */
    static class Type {
        int type_id;
        String type_name = "";
        int parent_id;
    }

    /** 影片（VOD 笔记）只在影视里有的资料 */
    static class Vod {
        int note_id;
        int type_id;
        List<Integer> stars = new ArrayList<>();
        /** 时长（秒）、是否高清 */
        int hd_duration;
        int hd_status;
    }

    static class Star {
        int star_id;
        String star_name = "";
        String star_img = "";
        /** 基础人气，另加收藏人数 */
        int hot;
        List<Integer> collectors = new ArrayList<>();
    }

    static class Topic {
        int topic_id;
        String topic_name = "";
        String topic_img = "";
        /** 1 两列小图，2 两列竖图，3 单列大图 */
        int recommend_grid = 1;
        List<Integer> vods = new ArrayList<>();
    }

    static class Banner {
        String title = "";
        String image = "";
        String link = "";
        int open_type;
    }

    private List<Type> types = new ArrayList<>();
    private List<Vod> vods = new ArrayList<>();
    private List<Star> stars = new ArrayList<>();
    private List<Topic> topics = new ArrayList<>();
    private List<Banner> banners = new ArrayList<>();
    /** 话题「换一批」到了第几部：看的人 + 话题 → 起点 */
    private transient Map<String, Integer> batchStart = new HashMap<>();
    private transient ApiServer s;

    static void register(final ApiServer s) {
        final VodApi v;
        try (Reader in = new InputStreamReader(VodApi.class.getResourceAsStream("/apiserver/seed-vod.json"), StandardCharsets.UTF_8)) {
            v = new Gson().fromJson(in, VodApi.class);
        } catch (IOException e) {
            throw new IllegalStateException("apiserver/seed-vod.json", e);
        }
        v.s = s;
        s.page("vod", v::media);

        // 影视首页：搜索热词（播放最多的片名）、横幅、话题入口
        s.on("v2/vod/init", c -> {
            List<String> words = new ArrayList<>();
            for (State.Note n : v.sorted(v.films(), 1)) {
                if (words.size() < SEARCH_WORDS) {
                    words.add(n.note_title);
                }
            }
            List<Object> banners = new ArrayList<>();
            for (Banner b : v.banners) {
                banners.add(Views.map("title", b.title, "image", Views.url(s, b.image), "link", Views.url(s, b.link), "open_type", b.open_type));
            }
            List<Object> topics = new ArrayList<>();
            for (Topic t : v.topics) {
                topics.add(Views.map("topic_id", t.topic_id, "topic_name", t.topic_name, "topic_img", Views.url(s, t.topic_img)));
            }
            return Views.map("search_words", words, "banner_list", banners, "topic_list", topics);
        });
        // 一级分类（影视页的标签）
        s.on("v2/vod/category", c -> {
            List<Object> list = new ArrayList<>();
            for (Type t : v.types) {
                if (t.parent_id == 0) {
                    list.add(Views.map("type_id", t.type_id, "type_name", t.type_name));
                }
            }
            return Views.list(list);
        });
        // 分类页：每个有影片的子分类一行
        s.on("v2/vod/category-children", c -> {
            Type parent = v.type(c.integer("type_id", 0));
            List<Object> rows = new ArrayList<>();
            for (Type t : v.types) {
                if (t.parent_id == parent.type_id) {
                    v.addRow(rows, t);
                }
            }
            return Views.map("type_list", rows);
        });
        // 专题：每个一级分类一行
        s.on("v2/vod/recommend", c -> {
            List<Object> rows = new ArrayList<>();
            for (Type t : v.types) {
                if (t.parent_id == 0) {
                    v.addRow(rows, t);
                }
            }
            return Views.map("type_list", rows);
        });
        // 片单（影视页的「喜剧」入口）：喜剧类的影片，新的在前
        s.on("v2/vod/action-list", c -> v.list(c, v.ofType(v.types.stream().filter(t -> t.type_name.equals("喜剧")).findFirst().get())));
        // 筛选：按 sort_type 排（热门为 1，播放多的在前）
        s.on("v2/vod/filter", c -> v.list(c, v.sorted(v.films(), c.integer("sort_type", 0))));
        // 排行：1 播放榜，2 点赞榜
        s.on("v2/vod/rank-list", c -> v.list(c, v.sorted(v.films(), c.integer("sort_type", 1))));
        // 搜索：片名、简介、明星名里有关键词的影片
        s.on("v2/vod/search", c -> {
            String q = c.required("q").trim().toLowerCase();
            List<State.Note> found = new ArrayList<>();
            for (State.Note n : v.films()) {
                boolean hit = n.note_title.toLowerCase().contains(q) || n.note_content.toLowerCase().contains(q);
                for (Star star : v.starsOf(n)) {
                    hit |= star.star_name.toLowerCase().contains(q);
                }
                if (hit) {
                    found.add(n);
                }
            }
            return v.list(c, found);
        });
        s.on("v2/vod/type-detail-view", c -> v.list(c, v.ofType(v.type(c.integer("type_id", 0)))));

        // 明星：全部明星（人气高的在前），前几位带上作品
        s.on("v2/vod/star-list", c -> {
            List<Star> hot = new ArrayList<>(v.stars);
            hot.sort(Comparator.comparingInt((Star x) -> -(x.hot + x.collectors.size())));
            List<Object> all = new ArrayList<>();
            List<Object> list = new ArrayList<>();
            for (Star star : hot) {
                all.add(v.starItem(star));
                if (list.size() < HOT_STARS) {
                    list.add(Views.map("star_data", v.starData(star, c.user), "vod_list", v.items(v.filmsOf(star))));
                }
            }
            return Views.map("star_list", all, "list", list);
        });
        s.on("v2/vod/star-view", c -> {
            Star star = v.star(c.integer("star_id", 0));
            return Views.map("star_data", v.starData(star, c.user), "vod_list", v.items(v.filmsOf(star)));
        });
        // 收藏明星：s_op 1 收藏，-1 取消
        s.on("v2/vod/star-collect", c -> {
            State.User me = c.me();
            Star star = v.star(c.integer("star_id", 0));
            Integer id = me.user_id;
            if (c.integer("s_op", 1) == 1) {
                if (!star.collectors.contains(id)) {
                    star.collectors.add(id);
                }
            } else {
                star.collectors.remove(id);
            }
            return null;
        });

        // 话题：每个话题一行（当前这一批）
        s.on("v2/vod/topic", c -> {
            List<Object> list = new ArrayList<>();
            for (Topic t : v.topics) {
                list.add(v.topicRow(t, c.user, false));
            }
            return Views.map("topic_list", list);
        });
        // 换一批：这一行换成话题里接下去的几部
        s.on("v2/vod/topic-change", c -> v.topicRow(v.topic(c.integer("topic_id", 0)), c.user, true));
        s.on("v2/vod/topic-view", c -> {
            List<Object> list = new ArrayList<>();
            for (Topic t : v.topics) {
                list.add(Views.map("topic_id", t.topic_id, "topic_name", t.topic_name, "topic_img", Views.url(s, t.topic_img)));
            }
            return Views.list(list);
        });
        s.on("v2/vod/topic-detail-view", c -> v.list(c, v.filmsOf(v.topic(c.integer("topic_id", 0)))));

        // 播放页下方：演员和相关影片（同子分类的在前，再是同一级分类的）
        s.on("v2/vod/extend-view", c -> {
            State.Note n = s.state.note(c.integer("note_id", 0));
            if (n == null || n.note_type != 4) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "影片不存在");
            }
            List<Object> actors = new ArrayList<>();
            for (Star star : v.starsOf(n)) {
                actors.add(v.starItem(star));
            }
            Type type = v.typeOf(n);
            List<State.Note> related = new ArrayList<>();
            if (type != null) {
                related.addAll(v.ofType(type));
                for (State.Note other : v.ofType(v.type(type.parent_id == 0 ? type.type_id : type.parent_id))) {
                    if (!related.contains(other)) {
                        related.add(other);
                    }
                }
            }
            related.remove(n);
            return Views.map("star_list", actors, "vod_list", v.items(related.subList(0, Math.min(ROW_SIZE, related.size()))));
        });
    }

    // —— 影片 ——

    /** 上架的影片，新的在前 */
    private List<State.Note> films() {
        List<State.Note> list = new ArrayList<>();
        for (State.Note n : s.state.published()) {
            if (n.note_type == 4) {
                list.add(n);
            }
        }
        return list;
    }

    /** sort_type 1 播放多的在前，2 点赞多的在前（同样多时播放多的在前），其余按原顺序 */
    private List<State.Note> sorted(List<State.Note> films, int sortType) {
        List<State.Note> list = new ArrayList<>(films);
        if (sortType == 1) {
            list.sort(Comparator.comparingInt((State.Note n) -> -n.read_count));
        } else if (sortType == 2) {
            list.sort(Comparator.comparingInt((State.Note n) -> -n.likes.size()).thenComparingInt(n -> -n.read_count));
        }
        return list;
    }

    private Vod vod(State.Note n) {
        for (Vod x : vods) {
            if (x.note_id == n.note_id) {
                return x;
            }
        }
        return new Vod();
    }

    private Type type(int id) {
        for (Type t : types) {
            if (t.type_id == id) {
                return t;
            }
        }
        throw new ApiServer.ApiError(ApiServer.FAIL, "分类不存在");
    }

    private Type typeOf(State.Note n) {
        for (Type t : types) {
            if (t.type_id == vod(n).type_id) {
                return t;
            }
        }
        return null;
    }

    /** 某分类的影片：一级分类含其子分类的 */
    private List<State.Note> ofType(Type type) {
        List<State.Note> list = new ArrayList<>();
        for (State.Note n : films()) {
            Type t = typeOf(n);
            if (t != null && (t.type_id == type.type_id || t.parent_id == type.type_id)) {
                list.add(n);
            }
        }
        return list;
    }

    /** 分类的一行（VodReBean.TypeListBean）：播放最多的一部作大图，其余至多 ROW_SIZE 部；没有影片的分类不成行 */
    private void addRow(List<Object> rows, Type t) {
        List<State.Note> films = sorted(ofType(t), 1);
        if (films.isEmpty()) {
            return;
        }
        rows.add(Views.map("type_id", t.type_id, "type_name", t.type_name, "r_list", items(films.subList(0, 1)),
                "vod_list", items(films.subList(1, Math.min(films.size(), 1 + ROW_SIZE)))));
    }

    /** 影片列表项：VodListData */
    private Map<String, Object> item(State.Note n) {
        Vod vod = vod(n);
        return Views.map("note_id", n.note_id, "note_type", n.note_type, "note_title", n.note_title, "note_cover", Views.url(s, n.note_cover),
                "read_count", n.read_count, "like_count", n.likes.size(), "note_cin", n.note_cin,
                "hd_duration", vod.hd_duration, "hd_status", vod.hd_status);
    }

    private List<Object> items(List<State.Note> films) {
        List<Object> list = new ArrayList<>();
        for (State.Note n : films) {
            list.add(item(n));
        }
        return list;
    }

    /** 分页的影片列表：{list} */
    private Map<String, Object> list(ApiServer.Call c, List<State.Note> films) {
        return Views.list(items(Views.page(c, films)));
    }

    // —— 明星 ——

    private Star star(int id) {
        for (Star star : stars) {
            if (star.star_id == id) {
                return star;
            }
        }
        throw new ApiServer.ApiError(ApiServer.FAIL, "明星不存在");
    }

    private List<Star> starsOf(State.Note n) {
        List<Star> list = new ArrayList<>();
        for (Integer id : vod(n).stars) {
            list.add(star(id));
        }
        return list;
    }

    private List<State.Note> filmsOf(Star star) {
        List<State.Note> list = new ArrayList<>();
        for (State.Note n : films()) {
            if (vod(n).stars.contains(star.star_id)) {
                list.add(n);
            }
        }
        return list;
    }

    /** VodStarListBean.StarListBean */
    private Map<String, Object> starItem(Star star) {
        return Views.map("star_id", star.star_id, "star_name", star.star_name, "star_img", Views.url(s, star.star_img));
    }

    /** StarDataBean：人气为基础人气加收藏人数 */
    private Map<String, Object> starData(Star star, State.User me) {
        Map<String, Object> m = starItem(star);
        m.put("vod_count", filmsOf(star).size());
        m.put("hot_count", star.hot + star.collectors.size());
        m.put("is_collect", Views.flag(me != null && star.collectors.contains(me.user_id)));
        return m;
    }

    // —— 话题 ——

    private Topic topic(int id) {
        for (Topic t : topics) {
            if (t.topic_id == id) {
                return t;
            }
        }
        throw new ApiServer.ApiError(ApiServer.FAIL, "话题不存在");
    }

    /** 话题里上架的影片，按话题里的顺序 */
    private List<State.Note> filmsOf(Topic t) {
        List<State.Note> list = new ArrayList<>();
        for (Integer id : t.vods) {
            State.Note n = s.state.note(id);
            if (n != null && n.note_type == 4 && n.status == 1) {
                list.add(n);
            }
        }
        return list;
    }

    /** VodTopicBean.TopicListBean：当前这一批 TOPIC_BATCH 部；next 时先换到下一批（到底后从头来） */
    private Map<String, Object> topicRow(Topic t, State.User me, boolean next) {
        List<State.Note> films = filmsOf(t);
        String key = (me == null ? 0 : me.user_id) + ":" + t.topic_id;
        int start = batchStart.getOrDefault(key, 0);
        if (next) {
            start = start + TOPIC_BATCH >= films.size() ? 0 : start + TOPIC_BATCH;
            batchStart.put(key, start);
        }
        start = Math.min(start, films.size());
        return Views.map("topic_id", t.topic_id, "topic_name", t.topic_name, "recommend_grid", t.recommend_grid,
                "vod_list", items(films.subList(start, Math.min(films.size(), start + TOPIC_BATCH))));
    }

    // —— 媒体 ——

    /** GET /vod/media/<note_id>.mp4：上架影片的媒体替身 */
    private void media(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean found = false;
        if (path.matches("/vod/media/\\d{1,9}\\.mp4")) {
            synchronized (s.state) {
                State.Note n = s.state.note(Integer.parseInt(path.substring("/vod/media/".length(), path.length() - 4)));
                found = n != null && n.note_type == 4 && n.status == 1;
            }
        }
        ApiServer.send(ex, found ? 200 : 404, found ? MEDIA : new byte[0], "video/mp4");
    }
}
