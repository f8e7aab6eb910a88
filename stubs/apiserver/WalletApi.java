/*
 * Part of the stand-in for hbook's API server: the endpoints of VIP, coins, wallet, withdrawals, sign-in and the game tab.
 * Payment is a billing stand-in: the orders of vp-by, book-cin-by and gm-cin-by point at a pay page of this server
 * (GET /pay/<odr_no>) that only shows the order and that it is unpaid; nothing on it pays. An order becomes paid only
 * when a test calls ApiServer.markPaid(odr_no); then it is applied (VIP until a date, coins added to the wallet).
 * Withdrawals are recorded as pending and never paid out. Coin movements go to the shared ledger (State.records).
 * The game and ad pages and the images under /wallet/ are plain stand-ins. Packages, payment methods, rates, the
 * game box and the ads come from apiserver/seed-wallet.json.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class WalletApi {

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    /** 订单：vp 会员、book 书币、gm 游戏币；status 0 未支付，1 已支付 */
    static class Order {
        String odr_no;
        int user_id;
        String kind;
        JsonObject item;
        int status;
    }

    /** 提现申请：记为审核中（trans_status 0），不打款 */
    static class Withdrawal {
        int id;
        int user_id;
        String wallet;
        int amount;
        double fee;
        long created_at;
    }

    /** 结算账户（银行卡），金币钱包与游戏钱包各一个 */
    static class Account {
        int id;
        String real_name;
        String bank_name;
        String bank_account;
    }

    private final ApiServer s;
    private final JsonObject seed;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final Map<String, Account> accounts = new HashMap<>();
    /** 每个用户签到过的日期 */
    private final Map<Integer, Set<LocalDate>> signs = new HashMap<>();
    private int nextId = 1;

    private WalletApi(ApiServer s) {
        this.s = s;
        try (Reader in = new InputStreamReader(WalletApi.class.getResourceAsStream("/apiserver/seed-wallet.json"), StandardCharsets.UTF_8)) {
            seed = absolute(JsonParser.parseReader(in), s.base()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("apiserver/seed-wallet.json", e);
        }
    }

    static void register(final ApiServer s) {
        final WalletApi w = new WalletApi(s);
        s.paid = w::markPaid;
        w.servePages();

        // 会员/钱包页：会员信息、VIP 与 SVIP 套餐、书币套餐、支付方式、客服
        s.on("v2/pucha/place-page", c -> {
            State.User u = c.me();
            return Views.map("pmt_notice", w.seed.get("pmt_notice"), "wat_info", w.wallet(u), "vp_info", w.vip(u),
                    "vp_list", w.vipList(false), "svp_list", w.vipList(true), "add_cin_list", w.seed.get("book_cin_list"),
                    "pmt_list", w.seed.get("pmt_list"), "service_user_list", w.serviceUsers());
        });
        // 会员中心（MemberCentreActivity）
        s.on("v2/pucha/vp-page", c -> Views.map("vp_info", w.vip(c.me()), "vp_list", w.vipList(false), "pmt_list", w.seed.get("pmt_list")));
        s.on("v2/mine/vp-info", c -> Views.map("user_vp", w.vip(c.me())));
        s.on("v2/mine/wat-info", c -> Views.map("user_wat", w.wallet(c.me())));
        // 书币充值页（activity/RechargeActivity 的字段名）
        s.on("v2/pucha/book-cin-page", c -> {
            State.User u = c.me();
            List<Object> coins = new ArrayList<>();
            for (JsonElement e : w.seed.getAsJsonArray("book_cin_list")) {
                JsonObject o = e.getAsJsonObject();
                coins.add(Views.map("vip_points_type", o.get("vp_points_type"), "vip_points_type_name", o.get("vp_points_type_name"),
                        "vip_points_price", o.get("vp_points_pic"), "vip_points_add", o.get("vp_points_add"), "is_default", o.get("is_default")));
            }
            List<Object> payments = new ArrayList<>();
            for (JsonElement e : w.seed.getAsJsonArray("pmt_list")) {
                JsonObject o = e.getAsJsonObject();
                payments.add(Views.map("paydefault", o.get("pydefault"), "paytype", o.get("pytype"), "payicon", o.get("pyicon"), "payname", o.get("pyname")));
            }
            return Views.map("wallet_info", w.wallet(u), "add_coin_list", coins, "payment_list", payments);
        });
        // 游戏币充值页
        s.on("v2/userBox/gm-cin-by-page", c -> {
            State.User u = c.me();
            return Views.map("gm_cin", u.gm_cin, "pmt_notice", w.seed.get("pmt_notice"), "add_cin_list", w.seed.get("gm_cin_list"),
                    "pmt_list", w.seed.get("pmt_list"), "service_user_list", w.serviceUsers());
        });
        // 下单：订单未支付，支付链接指向计费替身的支付页
        s.on("v2/pucha/vp-by", c -> w.order(c, "vp", w.find("vp_list", "vp_type", c.str("vp_type"))));
        s.on("v2/pucha/book-cin-by", c -> w.order(c, "book", w.find("book_cin_list", "vp_points_type", c.str("points_type"))));
        s.on("v2/userBox/gm-cin-by", c -> w.order(c, "gm", w.find("gm_cin_list", "vp_points_type", c.str("points_type"))));
        s.on("v2/pucha/query-odr", c -> {
            State.User u = c.me();
            Order o = w.orders.get(c.required("odr_no"));
            if (o == null || o.user_id != u.user_id) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "订单不存在");
            }
            return Views.map("odr_no", o.odr_no, "status", o.status);
        });

        // 收支明细（按月）
        s.on("v2/mine/wat-book-cin-list", c -> w.recordList(c, "book"));
        s.on("v2/mine/wat-gold-cin-list", c -> w.recordList(c, "gold"));
        s.on("v2/userBox/wat-gm-cin-list", c -> w.recordList(c, "gm"));

        // 提现、结算账户：mine 为金币钱包，userBox 为游戏钱包
        for (final String[] p : new String[][]{{"v2/mine/", "gold"}, {"v2/userBox/", "gm"}}) {
            final String wallet = p[1];
            s.on(p[0] + "withdraw-index-page", c -> w.withdrawPage(c.me(), wallet));
            s.on(p[0] + "wat-settle-account-data", c -> {
                State.User u = c.me();
                Account a = w.accounts.get(u.user_id + wallet);
                Map<String, Object> account = a == null ? Views.map("real_name", "", "bank_name", "", "bank_account", "")
                        : Views.map("real_name", a.real_name, "bank_name", a.bank_name, "bank_account", a.bank_account);
                return Views.map("settle_account", account, "user_info", Views.map("user_phone", u.user_phone));
            });
            s.on(p[0] + "wat-settle-account-update", c -> {
                State.User u = c.me();
                String realName = c.required("real_name");
                String bankName = c.required("bank_name");
                String bankAccount = c.required("bank_account");
                // 验证码是 mine/simple-send-sms 发到绑定手机上的那个
                LoginApi.checkSms(s, u.user_phone, c.required("sms_code"));
                Account a = w.accounts.get(u.user_id + wallet);
                if (a == null) {
                    a = new Account();
                    a.id = w.nextId++;
                    w.accounts.put(u.user_id + wallet, a);
                }
                a.real_name = realName;
                a.bank_name = bankName;
                a.bank_account = bankAccount;
                return null;
            });
            s.on(p[0] + "wat-withdraw-add", c -> {
                State.User u = c.me();
                Account a = w.accounts.get(u.user_id + wallet);
                if (a == null) {
                    throw new ApiServer.ApiError(ApiServer.FAIL, "请先绑定结算账户");
                }
                JsonObject rule = w.seed.getAsJsonObject("withdraw");
                int min = rule.get("min").getAsInt();
                // 提现全部余额
                int amount = "gold".equals(wallet) ? u.gold_cin : u.gm_cin;
                if (amount < min) {
                    throw new ApiServer.ApiError(ApiServer.FAIL, "余额满" + min + "才能提现");
                }
                if ("gold".equals(wallet)) {
                    u.gold_cin -= amount;
                } else {
                    u.gm_cin -= amount;
                }
                Withdrawal wd = new Withdrawal();
                wd.id = w.nextId++;
                wd.user_id = u.user_id;
                wd.wallet = wallet;
                wd.amount = amount;
                wd.fee = amount * rule.get("fee_rate").getAsDouble() / 100;
                wd.created_at = State.now();
                w.withdrawals.add(wd);
                s.state.record(u, wallet, "gold".equals(wallet) ? 4 : 2, "提现", -amount);
                return null;
            });
            s.on(p[0] + "wat-withdraw-list", c -> {
                State.User u = c.me();
                String rate = w.seed.getAsJsonObject("withdraw").get("fee_rate").getAsString();
                int total = 0;
                List<Object> list = new ArrayList<>();
                for (int i = w.withdrawals.size() - 1; i >= 0; i--) {
                    Withdrawal wd = w.withdrawals.get(i);
                    if (wd.user_id == u.user_id && wd.wallet.equals(wallet)) {
                        total += wd.amount;
                        list.add(Views.map("trans_user_amount", money(wd.amount - wd.fee), "trans_fee", money(wd.fee), "trans_fee_rate", rate,
                                "trans_status", 0, "created_at", wd.created_at, "updated_at", 0));
                    }
                }
                return Views.map("amount", String.valueOf(total), "list", Views.page(c, list));
            });
        }

        // 金币兑换书币
        s.on("v2/mine/exchange-book-cin-page", c -> Views.map("user_wallet", w.wallet(c.me()), "list", w.seed.getAsJsonObject("exchange").get("list")));
        s.on("v2/mine/exchange-book-cin", c -> {
            State.User u = c.me();
            int gold = c.integer("trans_amount", 0);
            if (gold <= 0) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "请选择兑换的金币数");
            }
            if (gold > u.gold_cin) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "金币余额不足");
            }
            int book = gold * w.seed.getAsJsonObject("exchange").get("book_per_gold").getAsInt();
            u.gold_cin -= gold;
            u.book_cin += book;
            s.state.record(u, "gold", 5, "兑换书币", -gold);
            s.state.record(u, "book", 2, "金币兑换", book);
            return w.withdrawPage(u, "gold");
        });

        // 游戏盒子首页：游戏币余额、轮播、跑马灯、分类与游戏、新手彩金（首次充值游戏币时随订单到账）
        s.on("v2/userBox/index-page", c -> {
            State.User u = c.me();
            JsonObject box = w.seed.getAsJsonObject("box");
            JsonObject gift = box.getAsJsonObject("gm_gift").deepCopy();
            gift.addProperty("new_user", w.paidGm(u, null) ? 0 : 1);
            return Views.map("gm_cin", u.gm_cin, "gm_notice", box.get("gm_notice"), "gm_banner", box.get("gm_banner"),
                    "cate_list", box.get("cate_list"), "gm_gift", gift);
        });

        // 签到：打开签到页即签到当天（每天一次），七天一轮；签到只记录，不发币
        s.on("v2/vod/sign-data", c -> {
            State.User u = c.me();
            Set<LocalDate> days = w.signs.computeIfAbsent(u.user_id, k -> new HashSet<>());
            LocalDate today = LocalDate.now();
            boolean first = days.add(today);
            int count = 0;
            while (days.contains(today.minusDays(count))) {
                count++;
            }
            LocalDate start = today.minusDays((count - 1) % 7);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                LocalDate d = start.plusDays(i);
                boolean signed = days.contains(d);
                list.add(Views.map("date_str", "第" + (i + 1) + "天", "title", signed ? "已签到" : d.format(DateTimeFormatter.ofPattern("MM-dd")), "is_sign", signed));
            }
            return Views.map("message", first ? "签到成功，已连续签到" + count + "天" : "", "coin", u.book_cin, "count", count, "sign_list", list);
        });
        // 广告位
        s.on("v2/vod/ads", c -> w.seed.get("ads"));
    }

    /** 只有测试自己的调用（ApiServer.markPaid）会走到这里：订单标为已支付并到账 */
    private void markPaid(String odrNo) {
        synchronized (s.state) {
            Order o = orders.get(odrNo);
            if (o == null) {
                throw new IllegalArgumentException("no order " + odrNo);
            }
            if (o.status == 1) {
                return;
            }
            o.status = 1;
            State.User u = s.state.user(o.user_id);
            JsonObject item = o.item;
            if ("vp".equals(o.kind)) {
                // 有效期顺延
                long add = item.get("days").getAsLong() * 86400;
                if (item.get("is_svip").getAsInt() == 1) {
                    u.svp_end = Math.max(State.now(), u.svp_end) + add;
                } else {
                    u.vp_end = Math.max(State.now(), u.vp_end) + add;
                }
                int gift = item.get("vp_points_add").getAsInt();
                if (gift > 0) {
                    u.book_cin += gift;
                    s.state.record(u, "book", 3, "开通" + item.get("vp_type_name").getAsString() + "赠送", gift);
                }
                return;
            }
            int coins = item.get("vp_points").getAsInt() + item.get("vp_points_add").getAsInt();
            String title = "充值" + item.get("vp_points_type_name").getAsString();
            if ("book".equals(o.kind)) {
                u.book_cin += coins;
                s.state.record(u, "book", 1, title, coins);
            } else {
                if (!paidGm(u, o)) {
                    coins += seed.getAsJsonObject("box").getAsJsonObject("gm_gift").get("gift_amount").getAsInt();
                }
                u.gm_cin += coins;
                s.state.record(u, "gm", 1, title, coins);
            }
        }
    }

    private Map<String, Object> order(ApiServer.Call c, String kind, JsonObject item) {
        State.User u = c.me();
        if (item == null) {
            throw new ApiServer.ApiError(ApiServer.FAIL, "套餐不存在");
        }
        if (find("pmt_list", "pytype", c.str("py_type")) == null) {
            throw new ApiServer.ApiError(ApiServer.FAIL, "请选择支付方式");
        }
        Order o = new Order();
        o.odr_no = kind.toUpperCase() + System.currentTimeMillis() + (nextId++);
        o.user_id = u.user_id;
        o.kind = kind;
        o.item = item;
        orders.put(o.odr_no, o);
        return Views.map("order_no", o.odr_no, "open_type", 0, "pay_url", s.base() + "/pay/" + o.odr_no);
    }

    /** 该用户除 except 外有没有已支付的游戏币订单 */
    private boolean paidGm(State.User u, Order except) {
        for (Order o : orders.values()) {
            if (o != except && o.user_id == u.user_id && "gm".equals(o.kind) && o.status == 1) {
                return true;
            }
        }
        return false;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<Object> vipList(boolean svip) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("vp_list")) {
            if ((e.getAsJsonObject().get("is_svip").getAsInt() == 1) == svip) {
                list.add(e);
            }
        }
        return list;
    }

    /** 某月（默认本月）的流水，新的在前 */
    private Map<String, Object> recordList(ApiServer.Call c, String wallet) {
        State.User u = c.me();
        String month = c.has("month") ? c.str("month") : LocalDate.now().format(MONTH);
        List<Object> list = new ArrayList<>();
        for (int i = s.state.records.size() - 1; i >= 0; i--) {
            State.Record r = s.state.records.get(i);
            if (r.user_id == u.user_id && r.wallet.equals(wallet)
                    && Instant.ofEpochSecond(r.created_at).atZone(ZoneId.systemDefault()).format(MONTH).equals(month)) {
                list.add(Views.map("title", r.title, "trans_type", r.trans_type, "trans_user_amount", String.valueOf(r.amount), "created_at", r.created_at));
            }
        }
        return Views.map("list", Views.page(c, list));
    }

    /** 提现页：余额、最近收益、最近提现、结算账户、最近兑换、规则 */
    private Map<String, Object> withdrawPage(State.User u, String wallet) {
        Map<String, Object> income = brief(0, "", 0);
        Map<String, Object> exchange = brief(0, "", 0);
        for (State.Record r : s.state.records) {
            if (r.user_id == u.user_id && r.wallet.equals(wallet) && r.amount > 0) {
                income = brief(r.id, String.valueOf(r.amount), r.created_at);
            }
            if (r.user_id == u.user_id && r.wallet.equals(wallet) && r.trans_type == 5) {
                exchange = brief(r.id, String.valueOf(r.amount), r.created_at);
            }
        }
        Map<String, Object> withdraw = brief(0, "", 0);
        for (Withdrawal wd : withdrawals) {
            if (wd.user_id == u.user_id && wd.wallet.equals(wallet)) {
                withdraw = brief(wd.id, String.valueOf(wd.amount), wd.created_at);
            }
        }
        Account a = accounts.get(u.user_id + wallet);
        return Views.map("user_info", Views.map("user_id", u.user_id, "user_name", u.user_name, "user_head_img", Views.avatar(s, u), "user_phone", u.user_phone),
                "wat_info", wallet(u), "incom_data", income, "withdraw_data", withdraw,
                "settle_account_data", Views.map("id", a == null ? 0 : a.id, "account", a == null ? "" : a.bank_account),
                "exchange_book_cin_data", exchange, "withdraw_rules", seed.getAsJsonObject("withdraw").get("rules"));
    }

    private static Map<String, Object> brief(int id, String amount, long createdAt) {
        return Views.map("id", id, "amount", amount, "created_at", createdAt);
    }

    private Object wallet(State.User u) {
        return StartApi.userInfo(s.state, u).get("user_wallet");
    }

    private Object vip(State.User u) {
        return StartApi.userInfo(s.state, u).get("user_vip");
    }

    private List<Object> serviceUsers() {
        List<Object> list = new ArrayList<>();
        for (int id : s.state.roleIds("service")) {
            State.User su = s.state.user(id);
            list.add(Views.map("user_id", su.user_id, "user_vp_status", Views.vip(s, su), "user_name", su.user_name, "user_head_img", Views.avatar(s, su)));
        }
        return list;
    }

    // —— 同一 HTTP 服务上的页面：计费替身的支付页，游戏、广告替身页和替身图片 ——

    private void servePages() {
        s.page("pay", this::payPage);
        s.page("wallet", this::standInPage);
    }

    /** GET /pay/<odr_no>：订单和它的状态；页面上没有能付款的东西 */
    private void payPage(HttpExchange ex) throws IOException {
        String body;
        synchronized (s.state) {
            Order o = orders.get(ex.getRequestURI().getPath().substring("/pay/".length()));
            if (o == null) {
                body = null;
            } else {
                String name = o.item.has("vp_type_name") ? o.item.get("vp_type_name").getAsString() : o.item.get("vp_points_type_name").getAsString();
                String price = o.item.has("vp_pic") ? o.item.get("vp_pic").getAsString() : o.item.get("vp_points_pic").getAsString();
                body = "<p>订单号：" + o.odr_no + "</p><p>商品：" + name + "</p><p>金额：¥" + price + "</p><p>状态："
                        + (o.status == 1 ? "已支付" : "未支付") + "</p><p>计费服务的替身：本页不能付款。</p>";
            }
        }
        ApiServer.send(ex, body == null ? 404 : 200, html("订单支付", body == null ? "<p>订单不存在</p>" : body), "text/html; charset=utf-8");
    }

    /** /wallet/img/*：替身图片；/wallet/game/*、/wallet/ad/*：游戏、广告服务的替身页 */
    private void standInPage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/wallet/img/")) {
            ApiServer.send(ex, 200, ApiServer.picture(path, "png", 96, 96), "image/png");
        } else if (path.startsWith("/wallet/game/") || path.startsWith("/wallet/ad/")) {
            String what = path.startsWith("/wallet/game/") ? "游戏" : "广告";
            ApiServer.send(ex, 200, html(what, "<p>" + what + "服务的替身页面</p>"), "text/html; charset=utf-8");
        } else {
            ApiServer.send(ex, 404, html("404", "<p>页面不存在</p>"), "text/html; charset=utf-8");
        }
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    // —— 小工具 ——

    /** 种子里以 /wallet/ 开头的地址指向本服务 */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(absolute(en.getValue(), base));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i), base));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/wallet/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }
}
