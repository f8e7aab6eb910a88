/*
 * Part of the stand-in for hbook's API server: the endpoints of search.
 * search/init answers the hot words (State.hot_words, hottest first; the hottest HOT ones carry the "热" mark) and
 * no advert; search/note-list and search/user-list match the query (case-insensitive, as a part of the text) against
 * the published notes' titles and contents and against user names and ids.
 */
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class SearchApi {

    /** 热词里标“热”（heat 1）的条数 */
    static final int HOT = 3;

    static void register(final ApiServer s) {
        // 搜索页：热门搜索词和广告位（没有广告）
        s.on("v2/search/init", c -> {
            List<State.HotWord> words = new ArrayList<>(s.state.hot_words);
            words.sort((a, b) -> b.heat - a.heat);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < words.size(); i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", words.get(i).title);
                m.put("heat", Views.flag(i < HOT));
                list.add(m);
            }
            Map<String, Object> advert = new LinkedHashMap<>();
            advert.put("advert_has", 0);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("advert", advert);
            m.put("list", list);
            return m;
        });
        // 搜笔记：q，note_sort 0 综合 1 最热 2 最新，note_type 0 全部 2 视频 3 音频，group_id 1 只要粉丝团专享，
        // category_id 分类（0 推荐即全部）；category_list 为命中笔记所在的分类
        s.on("v2/search/note-list", c -> {
            String q = c.str("q").trim().toLowerCase(Locale.ROOT);
            int type = c.integer("note_type", 0);
            int group = c.integer("group_id", 0);
            int category = c.integer("category_id", 0);
            List<State.Note> found = new ArrayList<>();
            List<State.Note> inTitle = new ArrayList<>();
            for (State.Note n : q.isEmpty() ? new ArrayList<State.Note>() : s.state.published()) {
                boolean title = n.note_title.toLowerCase(Locale.ROOT).contains(q);
                if ((title || n.note_content.toLowerCase(Locale.ROOT).contains(q))
                        && (type == 0 || n.note_type == type) && (group != 1 || n.group_id == 1)) {
                    found.add(n);
                    if (title) {
                        inTitle.add(n);
                    }
                }
            }
            List<Object> categories = new ArrayList<>();
            for (State.Category cat : s.state.categories) {
                boolean used = cat.id == 0;
                for (State.Note n : found) {
                    used |= n.category_id == cat.id;
                }
                if (used) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", cat.id);
                    m.put("name", cat.name);
                    categories.add(m);
                }
            }
            if (category != 0) {
                found.removeIf(n -> n.category_id != category);
            }
            int sort = c.integer("note_sort", 0);
            if (sort == 1) {
                found.sort((a, b) -> a.likes.size() != b.likes.size() ? b.likes.size() - a.likes.size() : b.read_count - a.read_count);
            } else if (sort == 0) {
                // 综合：标题命中的在前，其余按新旧（published() 已是最新在前，sort 稳定）
                found.sort((a, b) -> Boolean.compare(inTitle.contains(b), inTitle.contains(a)));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category_list", categories);
            m.put("list", Views.noteItems(s, Views.page(c, found), c.user));
            return m;
        });
        // 搜用户：名字包含 q，或 id、号码等于 q；名字完全一样的在前，其余粉丝多的在前（游客、系统账号不出现）
        s.on("v2/search/user-list", c -> {
            String q = c.str("q").trim().toLowerCase(Locale.ROOT);
            List<State.User> found = new ArrayList<>();
            for (State.User u : s.state.users) {
                if (!q.isEmpty() && !u.guest && u.im_role.isEmpty() && (u.user_name.toLowerCase(Locale.ROOT).contains(q)
                        || q.equals(String.valueOf(u.user_id)) || q.equals(u.user_code))) {
                    found.add(u);
                }
            }
            found.sort((a, b) -> {
                boolean ea = a.user_name.equalsIgnoreCase(q);
                boolean eb = b.user_name.equalsIgnoreCase(q);
                return ea != eb ? Boolean.compare(eb, ea) : s.state.fans(b) - s.state.fans(a);
            });
            return Views.list(Views.users(s, Views.page(c, found), c.user));
        });
    }
}
