package hb1311.hxhxh.hbook;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import hb1311.hxhxh.hbook.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 测试基类：每个测试在 app 设置指向的端口上起一个新的 API 服务替身（带聊天服务）。
 */
public abstract class AppTestCase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.http_url);
        // -Dhbook.port 可让几组测试同时跑在不同端口上
        int port = Integer.getInteger("hbook.port", Uri.parse(url).getPort());
        server = ApiServer.start(port);
        BookApplication.http_url = server.base();
        // 动画帧只随时钟推进（见 run()），无尽的动画不会让主线程一直忙下去
        ShadowChoreographer.setPaused(true);
    }

    /** 主线程跑一帧（时钟前进 16ms） */
    protected static void run() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** 让主线程和后台请求跑起来，直到条件成立 */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                run();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        run();
    }

    /** 像 Android 那样打开一个页面（create、start、resume、显示） */
    protected Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            reached.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected Activity open(Class<? extends Activity> cls) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** 打开的页面依次记在这里 */
    protected final List<Activity> reached = new ArrayList<>();

    /**
     * 让 app 跑下去：主线程消息、后台请求的回调，以及页面启动的新页面（也打开它们），
     * 直到 quietMillis 内没有新页面打开
     */
    protected Activity settle(long quietMillis) {
        long last = System.currentTimeMillis();
        long end = last + 30000;
        try {
            while (System.currentTimeMillis() - last < quietMillis && System.currentTimeMillis() < end) {
                run();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    if (next.getComponent() != null
                            && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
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
        return reached.isEmpty() ? null : reached.get(reached.size() - 1);
    }

    /** 页面上能看到的文字 */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
        SPUtils.put("user_token", token);
        return token;
    }
}
