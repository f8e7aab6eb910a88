/*
 * Base class for Robolectric tests that run the app against an in-process ApiServer. Before each
 * test it starts the server on the port from the app's http_url resource (or the hbook.port
 * property), resets BookApplication and BookHelperUtils statics, points http_url at the server,
 * swaps in a fresh default EventBus, re-enables ButterKnife clicks and pauses the Choreographer.
 * After each test it runs a frame, closes the app's chat client and stops the server. Helpers
 * advance the main looper in 16 ms frames, open activities through ActivityControllers recorded in
 * reached and controllers, follow pages the app starts, read views, return fake picked images,
 * place orders the server marks paid, and act as a second chat user over WebSocket.
 */
package hb1311.hxhxh.hbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import apiserver.ApiServer;
import butterknife.internal.DebouncingOnClickListener;
import hb1311.hxhxh.hbook.activity.SplashActivity;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.bean.BookCoinBuyBean;
import hb1311.hxhxh.hbook.bean.NoteListBean;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.utils.BookHelperUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.SPUtils;

import io.reactivex.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import pb.Tcp;

/**
 * 测试基类：每个测试在 app 设置指向的端口上起一个新的 API 服务替身（带聊天服务）。
 */
public abstract class AppTestCase {

    /**
     * Started in startServer and stopped in stopServer, once for each test.
     */
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.http_url);
        // -Dhbook.port 可让几组测试同时跑在不同端口上
        int port = Integer.getInteger("hbook.port", Uri.parse(url).getPort());
        server = ApiServer.start(port);
        // 每个测试像新启动的进程：app 的静态状态回到初始
        BookApplication.client = null;
        BookApplication.jWebSClientService = null;
        // The chained assignment sets all four fields to null.
        BookApplication.token = BookApplication.ws_link = BookApplication.upload_domains = BookApplication.user_phone = null;
        BookApplication.user_id = 0;
        BookApplication.user_group_status = BookApplication.other_group_status = -1;
        BookApplication.gameCoinChanged = BookApplication.isOpenSVip = BookApplication.isDownloading = BookApplication.imConnected = false;
        BookApplication.vodInitBean = null;
        BookHelperUtils.mNewTabBean = null;
        BookHelperUtils.vodAdasBean = null;
        // From here on, the app's requests go to this test's server.
        BookApplication.http_url = server.base();
        // 上一个测试的页面还挂在 EventBus 上：每个测试用新的 EventBus；上一个测试若在点击中途失败，
        // ButterKnife 的防连点开关还关着：打开它
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // 动画帧只随时钟推进（见 run()），无尽的动画不会让主线程一直忙下去
        ShadowChoreographer.setPaused(true);
    }

    /** 转屏：系统销毁页面，再用保存的状态重建它（重建时帧照常走，新窗口才挂得上；先跑掉等着的那帧） */
    protected static <T extends Activity> ActivityController<T> turn(ActivityController<T> page) {
        // Frames are unpaused so the recreated window can attach, and the waiting frame is run
        // first. The finally block pauses frames again and runs one more frame even if recreate
        // throws.
        ShadowChoreographer.setPaused(false);
        run();
        try {
            return page.recreate();
        } finally {
            ShadowChoreographer.setPaused(true);
            run();
        }
    }

    /** 主线程跑一帧（时钟前进 16ms） */
    protected static void run() {
        // idleFor moves the looper clock forward 16 ms and runs every task due by then, including
        // Choreographer frames while they are paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @After
    public void stopServer() {
        // ButterKnife 点击后在主线程排队重新放开点击；测试结束前让它跑完，否则之后所有 @OnClick 都失效
        run();
        if (BookApplication.client != null) {
            BookApplication.client.close();   // app 的聊天连接不留到下一个测试
        }
        server.stop();
    }

    /** 让主线程和后台请求跑起来，直到条件成立 */
    protected static void waitFor(Callable<Boolean> condition) {
        // Wall-clock limit of 15 s. Each pass runs a frame and sleeps 10 ms so background request
        // threads can deliver their results.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which the catch of Exception below does not
                    // intercept, so the timeout message reaches the test; exceptions thrown by the
                    // condition are wrapped instead.
                    fail("timed out");
                }
                run();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One more frame after success lets main-thread work queued by the last callback run.
        run();
    }

    /** 像 Android 那样打开一个页面（create、start、resume、显示） */
    protected Activity open(Intent intent) {
        try {
            // The intent needs an explicit component, whose class name picks the Activity type to
            // build.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** 同上，留着 controller，好让页面退到后台再回来 */
    private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start, postCreate, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // reached holds the activity and controllers holds its controller, both appended in the
        // same order.
        reached.add(controller.get());
        controllers.add(controller);
        return controller;
    }

    protected Activity open(Class<? extends Activity> cls) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** 打开的页面依次记在这里 */
    protected final List<Activity> reached = new ArrayList<>();

    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * 让 app 跑下去：主线程消息、后台请求的回调，以及页面启动的新页面（也打开它们），
     * 直到 quietMillis 内没有新页面打开
     */
    protected Activity settle(long quietMillis) {
        long last = System.currentTimeMillis();
        long end = last + 30000;
        try {
            // Stops once quietMillis pass without any started intent, or after 30 s in total.
            while (System.currentTimeMillis() - last < quietMillis && System.currentTimeMillis() < end) {
                run();
                // Robolectric 给出的是最后启动的那个：取完后按启动的顺序打开
                List<Intent> started = new ArrayList<>();
                // Drains every intent started since the last pass. add(0, ...) reverses them: if A
                // and then B were started, they come out as B, A and are opened as A, B.
                for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    started.add(0, i);
                }
                for (Intent next : started) {
                    // Only intents for this app's package are opened; others are dropped but still
                    // reset the quiet timer.
                    if (next.getComponent() != null
                            && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                        // With FLAG_ACTIVITY_CLEAR_TASK, every page reached so far is finished
                        // before the new one opens, as in a cleared task.
                        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                            for (Activity activity : reached) {
                                activity.finish();
                            }
                        }
                        open(next);
                    }
                    last = System.currentTimeMillis();
                }
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Returns the most recently opened page, or null if none has been opened.
        return reached.isEmpty() ? null : reached.get(reached.size() - 1);
    }

    /** 页面上能看到的文字 */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView counts, so buttons and input fields add their text too, in depth-first
        // order.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** 以 server 里的用户登录：把 token 存到 app 里 */
    protected String loginAs(int userId) {
        String token = server.state.login(server.state.user(userId));
        // The app reads the login token from SPUtils under user_token.
        SPUtils.put("user_token", token);
        return token;
    }

    /** 主线程跑 n 帧 */
    protected static void frames(int n) {
        for (int i = 0; i < n; i++) {
            run();
        }
    }

    /** 以用户登录并打开主页，等它的用户信息（mine/user-info）到了 */
    protected ActivityController<MainActivity> main(int userId) {
        loginAs(userId);
        // Zeroing user_id lets the wait below detect when the app has fetched this user's info.
        BookApplication.user_id = 0;
        ActivityController<MainActivity> main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor(() -> BookApplication.user_id == userId);
        frames(30);
        return main;
    }

    /** 以用户登录并像 app 那样启动：开屏（app/domain、app/init、im-init）→ 主页，等主页拿到用户信息 */
    protected MainActivity start(int userId) {
        loginAs(userId);
        BookApplication.user_id = 0;
        // Index of the splash in reached; the page it leads to is recorded right after it.
        int splash = reached.size();
        open(SplashActivity.class);
        // settle follows the splash through the pages it starts until none opens for 300 ms.
        settle(300);
        waitFor(() -> BookApplication.user_id == userId);
        frames(20);
        // Takes the page opened right after the splash as MainActivity; the cast fails if it is
        // another page.
        return (MainActivity) reached.get(splash + 1);
    }

    /** 同 start，并等到连上聊天服务 */
    protected MainActivity startWithChat(int userId) {
        MainActivity main = start(userId);
        waitFor(() -> BookApplication.imConnected);
        return main;
    }

    /** app 启动的下一个自己的页面的 Intent（系统的隐式 Intent 跳过），不打开 */
    protected static Intent nextIntent() {
        final Intent[] started = new Intent[1];
        // Started intents without a component are taken off the queue and discarded. The
        // one-element array lets the lambda pass the intent out.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return started[0];
    }

    protected static Intent nextIntent(Class<? extends Activity> cls) {
        Intent started = nextIntent();
        // Fails the test when the app started a different page.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return started;
    }

    /** 等 app 启动的下一个页面，像 Android 那样打开它；留着 controller，好让页面退到后台再回来 */
    protected <T extends Activity> ActivityController<T> launched(Class<T> cls) {
        return open(cls, nextIntent(cls));
    }

    protected <T extends Activity> T next(Class<T> cls) {
        return launched(cls).get();
    }

    /** 点一下（ButterKnife 的防连点要等主线程跑一帧才放开） */
    protected static void click(View view) {
        view.performClick();
        // Running a frame lets ButterKnife's queued re-enable run, so the next click is not
        // swallowed by the debounce.
        run();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** 刚弹出的 PopupWindow 的内容 */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** 刚弹出的 PopupWindow 里点 id 这个控件 */
    protected static void clickInPopup(int id) {
        click(popup().findViewById(id));
    }

    /** 刚弹出的对话框里点 id 这个控件 */
    protected static void clickInDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** 看得见的 id 控件的文字，没有或看不见为 null */
    protected static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Returns null both when the view is missing and when it or an ancestor is hidden.
        return view == null || !view.isShown() ? null : view.getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** 剪贴板上的文字 */
    protected static String copied() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** 最近的提示 */
    protected static String toast() {
        run();
        // A frame runs first, so a toast posted to the main thread is shown before its text is
        // read.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 看得见的、显示 text 的文字控件（输入框不算），没有为 null */
    protected static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // EditText is excluded so typed text does not match; the first match in depth-first order
        // wins.
        if (v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 列表里显示 text 的那一项（RecyclerView 的子项），没有为 null */
    protected static View item(View root, String text) {
        View v = find(root, text);
        // Climbs parents until the view's parent is a RecyclerView, which gives the list row; the
        // result is null if the text is not found or is not inside a RecyclerView.
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** 列表（BaseQuickAdapter）里的数据 */
    protected static List<?> data(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        // Casts the adapter to BaseQuickAdapter; a list with no adapter gives an empty list.
        return list.getAdapter() == null ? Collections.emptyList() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** 笔记列表（NoteListBean）里的标题，按顺序 */
    protected static List<String> titles(View root, int listId) {
        List<String> out = new ArrayList<>();
        for (Object o : data(root, listId)) {
            out.add(((NoteListBean.ListBean) o).getNote_title());
        }
        return out;
    }

    protected static List<String> titles(RecyclerView list) {
        return titles(list, list.getId());
    }

    /** 页面里（也找子 Fragment）第 index 个 cls 类型的 Fragment，没有为 null */
    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls, int index) {
        List<F> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager(), cls, found);
        return found.size() > index ? found.get(index) : null;
    }

    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        return fragment(activity, cls, 0);
    }

    private static <F extends Fragment> void collect(FragmentManager fm, Class<F> cls, List<F> out) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                out.add(cls.cast(f));
            }
            // Child managers are searched only for added fragments; matches come in manager order,
            // with each parent before its children.
            if (f.isAdded()) {
                collect(f.getChildFragmentManager(), cls, out);
            }
        }
    }

    /** 选图片前要的权限 */
    protected static void grantMediaPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 页面打开了系统图片选择器（PictureSelector 替身）：选回 n 张图片 */
    protected static void pickImages(Activity activity, int n) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = null;
        // 最近发起的在前（先前的 startActivity 也记在这里）
        while (request == null) {
            // Requests are taken until one is a chooser or GET_CONTENT intent; other requests
            // taken on the way are discarded.
            request = shadow.getNextStartedActivityForResult();
            String action = request.intent.getAction();
            if (!Intent.ACTION_CHOOSER.equals(action) && !Intent.ACTION_GET_CONTENT.equals(action)) {
                request = null;
            }
        }
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            // Each image is a new 60x40 PNG in the cache directory, named by nanoTime so the files
            // do not clash.
            File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick-" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(png));
            if (clip == null) {
                clip = new ClipData("images", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        // One image is returned as the data URI and more as ClipData; with n of 0, an empty result
        // Intent is sent.
        Intent result = n == 1 ? new Intent().setData(clip.getItemAt(0).getUri()) : new Intent();
        if (n > 1) {
            result.setClipData(clip);
        }
        // Delivers the result for the request's intent to the activity, as a picker returning
        // would.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, result);
        run();
    }

    protected static void pickImage(Activity activity) throws Exception {
        pickImages(activity, 1);
    }

    /** 当前登录的用户下一个书币充值单（points_type 档），由测试自己标记已支付：书币只能这样得到 */
    protected void recharge(int pointsType) {
        paidOrder(RequestFactory.getInstance()::book_coin_buy, "points_type", pointsType);
    }

    /** 以该用户登录，充值 60 书币（测试自己标记已支付） */
    protected void recharge60(int userId) {
        loginAs(userId);
        recharge(1);
    }

    /** 当前登录的用户下一个 SVIP 月卡单（vp_type 11），由测试标记已支付：SVIP 只能这样得到 */
    protected void openSvip() {
        paidOrder(RequestFactory.getInstance()::vip_buy, "vp_type", 11);
    }

    /** 经 place 这个下单接口下 key 为 type 档的单（支付宝），由测试自己标记已支付 */
    protected void paidOrder(BiConsumer<Map<String, Object>, Observer<BookCoinBuyBean>> place, String key, int type) {
        final String[] order = new String[1];
        Map<String, Object> params = new HashMap<>();
        // The order carries key set to type, plus py_type alipay.
        params.put(key, type);
        params.put("py_type", "alipay");
        // The observer keeps the order number from the reply. waitFor spins until it arrives, and
        // then the server marks that order paid. ProgressObserver gets a null context here.
        place.accept(params, new ProgressObserver<>(bean -> order[0] = bean.getOrder_no(), null, false));
        waitFor(() -> order[0] != null);
        server.markPaid(order[0]);
    }

    /** 页面打开支付链接（WebViewActivity）：页面退到后台，返回支付页上的订单号 */
    protected String payPage(ActivityController<?> page) {
        ActivityController<WebViewActivity> web = launched(WebViewActivity.class);
        String url = web.get().getIntent().getStringExtra(WebViewActivity.URL);
        // The URL must start with the server base plus /pay/. Everything after the last slash is
        // returned as the order number; for example, …/pay/X7 gives X7.
        assertEquals(server.base() + "/pay/", url.substring(0, url.lastIndexOf('/') + 1));
        // The calling page goes to the background and the web page is destroyed, so the test can
        // continue without it.
        page.pause().stop();
        web.pause().stop().destroy();
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** app 经聊天服务（historyInput）取回的与 userId 的聊天记录 */
    protected static List<Tcp.MessageItem> chatHistory(int userId) {
        History history = new History();
        EventBus.getDefault().register(history);
        try {
            waitFor(() -> {
                // The history request is sent again on every poll until a pt_message_history event
                // fills history.got; the finally block unregisters even on a timeout.
                BookApplication.jWebSClientService.historyInput(0, userId);
                return !history.got.isEmpty();
            });
        } finally {
            EventBus.getDefault().unregister(history);
        }
        return history.got;
    }

    public static class History {
        /**
         * Copy-on-write because EventBus calls this subscriber on the posting thread while the
         * test thread reads the list.
         */
        final List<Tcp.MessageItem> got = new CopyOnWriteArrayList<>();

        @Subscribe
        @SuppressWarnings("unchecked")
        public void on(EventMessage<?> message) {
            if ("pt_message_history".equals(message.getTag())) {
                got.addAll((List<Tcp.MessageItem>) message.getList());
            }
        }
    }

    /** 聊天另一端的用户：登录后记下收到的每个包 */
    protected Peer peer(int userId) throws InterruptedException {
        // Uses the chat link the app received, so the app must have been initialized first; the
        // token comes from the server's chat login for that user.
        Peer peer = new Peer(BookApplication.ws_link, server.state.imLogin(server.state.user(userId)));
        peer.connectBlocking();
        // The first packet is the sign-in reply to the token sent in onOpen.
        waitFor(() -> !peer.got.isEmpty());   // 登录回应
        return peer;
    }

    protected static class Peer extends WebSocketClient {
        public final List<Tcp.Packet> got = new CopyOnWriteArrayList<>();
        final String token;

        Peer(String link, String token) {
            super(URI.create(link));
            this.token = token;
        }

        public void send(Tcp.PackageType type, com.google.protobuf.MessageLite data) {
            // Wraps the encoded message in a Packet of the given type and sends it as a binary
            // frame.
            send(Tcp.Packet.newBuilder().setType(type).setData(data.toByteString()).build().toByteArray());
        }

        public void sendText(int to, String text) {
            // The client message id is built from nanoTime, so it differs for each send.
            send(Tcp.PackageType.PT_SEND_MESSAGE, Tcp.SendMessageInput.newBuilder().setClientMsgId("p" + System.nanoTime())
                    .setReceiverType(Tcp.ReceiverType.RT_USER).setReceiverId(to)
                    .setMessageBody(Tcp.MessageBody.newBuilder().setMessageType(Tcp.MessageType.MT_TEXT)
                            .setMessageContent(Tcp.MessageContent.newBuilder().setText(Tcp.Text.newBuilder().setText(text)))).build());
        }

        /** 收到的某类包 */
        public List<Tcp.Packet> of(Tcp.PackageType type) {
            List<Tcp.Packet> list = new ArrayList<>();
            for (Tcp.Packet p : got) {
                if (p.getType() == type) {
                    list.add(p);
                }
            }
            return list;
        }

        /** 收到的消息 */
        public List<Tcp.MessageItem> messages() throws Exception {
            List<Tcp.MessageItem> list = new ArrayList<>();
            for (Tcp.Packet p : of(Tcp.PackageType.PT_MESSAGE)) {
                // Each PT_MESSAGE packet's data is parsed as one MessageItem, in arrival order.
                list.add(Tcp.MessageItem.parseFrom(p.getData()));
            }
            return list;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            send(Tcp.PackageType.PT_SIGN_IN, Tcp.SignInInput.newBuilder().setToken(token).build());
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            try {
                // Each binary frame is parsed as one Packet; text frames are ignored by the other
                // onMessage.
                got.add(Tcp.Packet.parseFrom(bytes));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
