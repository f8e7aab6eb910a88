/*
 * Part of the stand-in for hbook's API server: the web pages the app shows, served as GET /web/...:
 * the web tab of app/init's new_tab (/web/index.html, the most read notes), the note page that share links point
 * at (/web/note.html?note_id=N) and the pages that app_about links (/web/norms.html, privacy.html, terms.html,
 * whose texts come from apiserver/seed-web.json). Pages are plain HTML computed from the state.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

class WebApi {

    /** 精选页上的笔记条数 */
    private static final int INDEX_SIZE = 10;

    private final ApiServer s;
    /** 静态页面：文件名 → {title, paragraphs} */
    private final JsonObject pages;

    private WebApi(ApiServer s) {
        this.s = s;
        try (Reader in = new InputStreamReader(WebApi.class.getResourceAsStream("/apiserver/seed-web.json"), StandardCharsets.UTF_8)) {
            pages = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("pages");
        } catch (IOException e) {
            throw new IllegalStateException("apiserver/seed-web.json", e);
        }
    }

    static void register(final ApiServer s) {
        s.page("web", new WebApi(s)::serve);
    }

    private void serve(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/web/".length());
        String[] page;
        synchronized (s.state) {
            if (name.equals("index.html") || name.isEmpty()) {
                page = index();
            } else if (name.equals("note.html")) {
                page = note(param(ex.getRequestURI().getRawQuery(), "note_id"));
            } else if (pages.has(name)) {
                page = text(pages.getAsJsonObject(name));
            } else {
                page = null;
            }
        }
        boolean found = page != null;
        if (!found) {
            page = new String[]{"页面不存在", "<p>页面不存在或已删除</p>"};
        }
        byte[] data = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(page[0]) + "</title></head><body><h1>" + esc(page[0]) + "</h1>" + page[1] + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        ApiServer.send(ex, found ? 200 : 404, data, "text/html; charset=utf-8");
    }

    /** 网页标签（new_tab）：阅读最多的公开笔记，点进笔记页 */
    private String[] index() {
        JsonObject tab = s.state.app.getAsJsonObject("new_tab");
        String title = tab != null && tab.has("TabName") ? tab.get("TabName").getAsString() : "精选";
        List<State.Note> notes = s.state.published();
        notes.sort((a, b) -> b.read_count - a.read_count);
        StringBuilder body = new StringBuilder("<ul>");
        for (State.Note n : notes.subList(0, Math.min(INDEX_SIZE, notes.size()))) {
            body.append("<li><a href=\"").append(s.base()).append("/web/note.html?note_id=").append(n.note_id).append("\">")
                    .append(esc(n.note_title)).append("</a> ").append(esc(s.state.user(n.user_id).user_name))
                    .append(" · ").append(n.read_count).append("阅读</li>");
        }
        return new String[]{title, body.append("</ul>").toString()};
    }

    /** 分享出去的笔记页：公开的免费笔记给出全文和图片，付费、粉丝团笔记只给标题和封面 */
    private String[] note(String id) {
        State.Note n = id != null && id.matches("\\d{1,9}") ? s.state.note(Integer.parseInt(id)) : null;
        if (n == null || n.status != 1) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        body.append("<p>").append(esc(s.state.user(n.user_id).user_name)).append(" · ").append(n.likes.size()).append("赞</p>");
        body.append("<img src=\"").append(esc(Views.url(s, n.note_cover))).append("\" width=\"100%\">");
        if (s.state.canView(n, null)) {
            body.append("<p>").append(esc(n.note_content)).append("</p>");
            for (State.Image i : n.note_image_list) {
                body.append("<img src=\"").append(esc(Views.url(s, i.image_url))).append("\" width=\"100%\">");
            }
        } else {
            body.append("<p>").append(n.group_id == 1 ? "粉丝团专享内容" : "付费内容").append("，请在 hbook 中查看</p>");
        }
        return new String[]{n.note_title, body.toString()};
    }

    private static String[] text(JsonObject page) {
        StringBuilder body = new StringBuilder();
        JsonArray paragraphs = page.getAsJsonArray("paragraphs");
        for (JsonElement p : paragraphs) {
            body.append("<p>").append(esc(p.getAsString())).append("</p>");
        }
        return new String[]{page.get("title").getAsString(), body.toString()};
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith(name + "=")) {
                    return kv.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
