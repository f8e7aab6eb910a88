/*
 * Stand-in for hbook's API server (the v2 HTTP API the app calls), for running the app and its tests on this
 * machine. A small HTTP server on 127.0.0.1: it decrypts the body that RequestFactory encrypts (or reads the
 * plain JSON of the app's direct OkHttp calls), finds the user by `user_token`, and answers
 * {result, message, data} computed from its in-memory state (seeded from apiserver/seed.json).
 * Uploads are stored in a temporary folder and served back under /files/. The media that the seed names under
 * /files/seed/ are placeholders: pictures of one solid colour told apart by their file name (sized a tenth of what
 * their note names, else 96×96), a bare MP4 header, one silent MP3 frame; nothing here plays or decodes them.
 * The endpoints of each area are registered by the *Api classes beside this one.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import chatserver.ChatServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ApiServer {

    /** result values the app reads (ResponseBean) */
    public static final int OK = 1;
    public static final int FAIL = 0;
    public static final int LOGOUT = -1;

    /** the key and iv the app's AESUtils encrypts with */
    private static final byte[] KEY = "hb1311hxhxhhbook".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "hbook0123456789a".getBytes(StandardCharsets.UTF_8);

    /** the placeholders of the seed's sound and video (/files/seed/...), by file extension; its pictures come from picture() */
    private static final Map<String, byte[]> SEED_MEDIA = new HashMap<>();

    static {
        byte[] mp3 = new byte[417];   // 一帧静音：MPEG-1 Layer III，128kbps，44.1kHz
        mp3[0] = (byte) 0xFF;
        mp3[1] = (byte) 0xFB;
        mp3[2] = (byte) 0x90;
        SEED_MEDIA.put("mp3", mp3);
        SEED_MEDIA.put("mp4", VodApi.MEDIA);
    }

    /** 替身图片：一种颜色铺满，颜色由文件名定（不同的图看得出不同），kind 为 png 或 jpg */
    static byte[] picture(String name, String kind, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        float hue = ((name.hashCode() * 0x9E3779B9) >>> 8) / (float) (1 << 24);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(hue, 0.45f, 0.85f)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, kind, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** 种子图片的替身：大小取笔记里写明的尺寸（宽*高）的十分之一，没写的 96×96 */
    private byte[] seedPicture(String path, String kind) {
        String size = "";
        synchronized (state) {
            for (State.Note n : state.notes) {
                if (path.equals(n.note_cover) || path.equals(n.note_thumbnail)) {
                    size = n.note_cover_size;
                }
                for (State.Image i : n.note_image_list) {
                    if (path.equals(i.image_url)) {
                        size = i.image_size;
                    }
                }
            }
        }
        String[] wh = size.split("\\*");
        return wh.length == 2 ? picture(path, kind, Integer.parseInt(wh[0]) / 10, Integer.parseInt(wh[1]) / 10)
                : picture(path, kind, 96, 96);
    }

    private byte[] seedMedia(String path) {
        String kind = path.substring(path.lastIndexOf('.') + 1);
        return kind.equals("png") || kind.equals("jpg") ? seedPicture(path, kind) : SEED_MEDIA.get(kind);
    }

    public interface Endpoint {
        Object handle(Call call);
    }

    /** a failing answer: {result, message} */
    public static class ApiError extends RuntimeException {
        final int result;

        public ApiError(int result, String message) {
            super(message);
            this.result = result;
        }
    }

    /** one request: its path, parameters and the user its token names */
    public static class Call {
        public final String path;
        public final JsonObject params;
        public final State.User user;
        public final Map<String, List<File>> files;

        Call(String path, JsonObject params, State.User user, Map<String, List<File>> files) {
            this.path = path;
            this.params = params;
            this.user = user;
            this.files = files;
        }

        /** the logged-in user, or the logout answer */
        public State.User me() {
            if (user == null) {
                throw new ApiError(LOGOUT, "登录失效，请重新登录");
            }
            return user;
        }

        public boolean has(String name) {
            JsonElement e = params.get(name);
            return e != null && !e.isJsonNull() && !e.getAsString().isEmpty();
        }

        public String str(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int integer(String name, int def) {
            try {
                return has(name) ? (int) Double.parseDouble(str(name)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** a parameter the endpoint can't do without */
        public String required(String name) {
            if (!has(name)) {
                throw new ApiError(FAIL, "缺少参数 " + name);
            }
            return str(name);
        }
    }

    public final State state;
    public final int port;
    /** the chat server replacement that v2/user/im-init points at */
    public ChatServer chat;
    public final java.util.Map<String, String> smsCodes = new java.util.HashMap<>();
    final Map<String, Endpoint> endpoints = new HashMap<>();
    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final File uploads;

    private ApiServer(int port, State state) throws IOException {
        this.port = port;
        this.state = state;
        this.uploads = Files.createTempDirectory("hbook-uploads").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        StartApi.register(this);
        LoginApi.register(this);
        FeedApi.register(this);
        NoteApi.register(this);
        SearchApi.register(this);
        ProfileApi.register(this);
        MessageApi.register(this);
        PublishApi.register(this);
        SettingApi.register(this);
        WalletApi.register(this);
        VodApi.register(this);
        WebApi.register(this);
    }

    /** starts a server with the seed data on 127.0.0.1:port */
    public static ApiServer start(int port) throws IOException {
        final ApiServer server = new ApiServer(port, State.seed());
        server.http.start();
        try {
            server.chat = ChatServer.start(0, new ChatServer.Accounts() {
                @Override
                public Integer userIdForToken(String token) {
                    synchronized (server.state) {
                        return server.state.imTokens.get(token);
                    }
                }

                @Override
                public boolean canSendMessage(int from, int to) {
                    synchronized (server.state) {
                        return server.state.canSendMessage(from, to);
                    }
                }
            });
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return server;
    }

    public void stop() {
        http.stop(0);
        try {
            chat.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** the billing stand-in's own hand-over (WalletApi sets it): only a test's own call marks an order paid */
    java.util.function.Consumer<String> paid;

    /** marks an order of vp-by / book-cin-by / gm-cin-by paid (tests only; no endpoint, the app can't reach it) */
    public void markPaid(String orderNo) {
        paid.accept(orderNo);
    }

    /** http://127.0.0.1:port, the address the app's setting names */
    public String base() {
        return "http://127.0.0.1:" + port;
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** pages (not the v2 API) served under /prefix/ */
    void page(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext("/" + prefix + "/", handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        try {
            if (path.startsWith("files/")) {
                File f = new File(uploads, path.substring(6));
                byte[] data = f.isFile() ? Files.readAllBytes(f.toPath())
                        : path.startsWith("files/seed/") ? seedMedia("/" + path) : null;
                send(ex, data != null ? 200 : 404, data != null ? data : new byte[0], "application/octet-stream");
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, List<File>> files = new LinkedHashMap<>();
            JsonObject params;
            if (type != null && type.startsWith("multipart/form-data")) {
                params = Multipart.parse(body, type, uploads, files);
            } else {
                params = parseBody(body);
            }
            State.User user;
            synchronized (state) {
                user = state.userByToken(params.has("user_token") ? params.get("user_token").getAsString() : null);
            }
            Endpoint endpoint = endpoints.get(path);
            Object answer;
            if (endpoint == null) {
                answer = reply(FAIL, "未知接口 " + path, null);
                log(path, params, FAIL);
                send(ex, 404, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            Call call = new Call(path, params, user, files);
            try {
                Object data;
                synchronized (state) {
                    data = endpoint.handle(call);
                }
                answer = data instanceof Reply ? data : reply(OK, "success", data);
            } catch (ApiError e) {
                answer = reply(e.result, e.getMessage(), null);
            }
            Map<?, ?> m = (Map<?, ?>) answer;
            log(path, params, m.containsKey("result") ? m.get("result") : m.get("code"));
            send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, ("{\"result\":0,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    /** an answer of another form than {result, message, data} (e.g. the upload answers) */
    static class Reply extends LinkedHashMap<String, Object> {
    }

    static Map<String, Object> reply(int result, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    private static void log(String path, JsonObject params, Object result) {
        System.out.println("[apiserver] " + path + " " + params.keySet() + " -> " + result);
    }

    /** the encrypted body of RequestFactory, or the plain JSON of OkHttpClientManager */
    static JsonObject parseBody(byte[] body) throws Exception {
        if (body.length == 0) {
            return new JsonObject();
        }
        String json;
        if (body[0] == '{') {
            json = new String(body, StandardCharsets.UTF_8);
        } else {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            json = new String(cipher.doFinal(body), StandardCharsets.UTF_8);
        }
        return JsonParser.parseString(json).getAsJsonObject();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** the URL under which an uploaded file is served */
    String fileUrl(File f) {
        return base() + "/files/" + f.getName();
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) {
            l.add(o);
        }
        return l;
    }
}
