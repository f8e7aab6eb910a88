/*
 * Part of the stand-in for hbook's API server: the endpoints of publishing notes.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PublishApi {

    /** 付费笔记可选的价格（书币），simple-cin-config 给出 */
    static final List<String> NOTE_PRICES = Arrays.asList("10", "30", "50", "100", "200");

    static void register(final ApiServer s) {
        // 发布时给图片打的标签
        s.on("v2/note/simple-tag-list", c -> {
            List<Object> list = new ArrayList<>();
            for (String tag : s.state.tags) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("tag_name", tag);
                list.add(m);
            }
            return Views.list(list);
        });

        // 选话题：type_id 0 时带上话题分类（标签页）和全部话题，否则为该分类的话题，分页
        s.on("v2/note/simple-topic-list", c -> {
            int typeId = c.integer("type_id", 0);
            List<State.Topic> topics = new ArrayList<>();
            for (State.Topic t : s.state.topics) {
                if (typeId == 0 || t.type_id == typeId) {
                    topics.add(t);
                }
            }
            Map<String, Object> m = Views.list(Views.topics(s, Views.page(c, topics), c.user));
            if (typeId == 0) {
                List<Object> types = new ArrayList<>();
                for (State.TopicType t : s.state.topic_types) {
                    Map<String, Object> type = new LinkedHashMap<>();
                    type.put("type_id", t.type_id);
                    type.put("type_name", t.type_name);
                    type.put("type_icon", Views.url(s, t.type_icon));
                    types.add(type);
                }
                m.put("type_list", types);
            }
            return m;
        });

        // 按名字搜话题，分页
        s.on("v2/note/simple-topic-search", c -> {
            String q = c.str("q");
            List<State.Topic> topics = new ArrayList<>();
            for (State.Topic t : s.state.topics) {
                if (t.topic_name.contains(q)) {
                    topics.add(t);
                }
            }
            return Views.list(Views.topics(s, Views.page(c, topics), c.user));
        });

        s.on("v2/note/simple-cin-config", c -> Views.list(NOTE_PRICES));

        // 发布笔记（PictureEditingActivity 直接以 JSON 提交，图片和音视频已先上传）
        s.on("v2/note/simple-edit", c -> {
            State.User me = c.me();
            State.Note n = new State.Note();
            n.note_type = c.integer("note_type", 1);
            n.note_title = c.required("note_title");
            n.note_content = c.str("note_content");
            n.note_cover = c.required("note_cover");
            n.note_thumbnail = c.has("note_thumbnail") ? c.str("note_thumbnail") : n.note_cover;
            n.note_cover_size = c.str("note_cover_size");
            if (n.note_type == 1) {
                JsonElement images = c.params.get("note_image_list");
                if (images != null && images.isJsonArray()) {
                    for (JsonElement e : images.getAsJsonArray()) {
                        n.note_image_list.add(image(e.getAsJsonObject()));
                    }
                }
                if (n.note_image_list.isEmpty()) {
                    throw new ApiServer.ApiError(ApiServer.FAIL, "请至少上传一张图片");
                }
            } else {
                n.note_media_url = c.required("note_media_url");
            }
            n.topic_id = c.integer("topic_id", 0);
            if (n.topic_id != 0 && s.state.topic(n.topic_id) == null) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "话题不存在");
            }
            n.note_cin = Math.max(0, c.integer("note_cin", 0));
            n.group_id = c.integer("group_id", 0);
            State.FanGroup group = s.state.fanGroup(me.user_id);
            if (n.group_id == 1 && (group == null || group.status != 1)) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "开通粉丝团后才能发布专属笔记");
            }
            n.position_at = c.str("position_at");
            n.show_city = c.integer("show_city", 0);
            n.note_id = s.state.newId();
            n.user_id = me.user_id;
            n.created_at = State.now();
            JsonElement atUsers = c.params.get("at_user_list");
            if (atUsers != null && atUsers.isJsonArray()) {
                for (JsonElement e : atUsers.getAsJsonArray()) {
                    State.AtUser at = new State.AtUser();
                    at.user_id = e.getAsJsonObject().get("user_id").getAsInt();
                    at.user_name = e.getAsJsonObject().get("user_name").getAsString();
                    n.at_user_list.add(at);
                    s.state.addEvent(State.Event.AT_NOTE, me.user_id, at.user_id, n.note_id, 0, 0);
                }
            }
            s.state.notes.add(n);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("note_id", n.note_id);
            return m;
        });
    }

    /** note_image_list 的一项：{image_url, image_sort, image_size, image_tag_list[{tag_title, tag_position, is_right}]} */
    private static State.Image image(JsonObject o) {
        State.Image image = new State.Image();
        image.image_url = o.get("image_url").getAsString();
        image.image_size = o.has("image_size") ? o.get("image_size").getAsString() : "";
        JsonArray tags = o.has("image_tag_list") ? o.getAsJsonArray("image_tag_list") : new JsonArray();
        for (JsonElement e : tags) {
            JsonObject t = e.getAsJsonObject();
            State.ImageTag tag = new State.ImageTag();
            tag.tag_title = t.get("tag_title").getAsString();
            tag.tag_position = t.get("tag_position").getAsString();
            tag.is_right = t.get("is_right").getAsInt();
            image.image_tag_list.add(tag);
        }
        return image;
    }
}
