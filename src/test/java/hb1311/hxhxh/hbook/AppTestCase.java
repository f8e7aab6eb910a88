package hb1311.hxhxh.hbook;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import apiserver.ApiServer;
import hb1311.hxhxh.hbook.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * 测试基类：每个测试在 app 设置指向的端口上起一个新的 API 服务替身（带聊天服务）。
 */
public abstract class AppTestCase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.http_url);
        server = ApiServer.start(Uri.parse(url).getPort());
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
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 以 server 里的用户登录：把 token 存到 app 里 */
    protected String loginAs(int userId) {
        String token = server.state.login(server.state.user(userId));
        SPUtils.put("user_token", token);
        return token;
    }
}
