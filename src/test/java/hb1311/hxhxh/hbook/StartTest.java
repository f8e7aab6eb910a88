/*
 * Starts from a state with no token at the splash screen, lets it settle, and checks the order of
 * activities in `reached`. It also checks two values stored from the stub's `app/init` reply: a
 * static upload address and the tab URL kept by `BookHelperUtils`.
 */
package hb1311.hxhxh.hbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import hb1311.hxhxh.hbook.activity.LoginSplashActivity;
import hb1311.hxhxh.hbook.activity.SplashActivity;
import hb1311.hxhxh.hbook.utils.BookHelperUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 启动：从全新状态（没有 token）SplashActivity → app/domain → app/init → MainActivity，
 * 用户信息答登录失效 → LoginSplashActivity
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestCase {

    @Test
    public void freshStartGoesThroughMainToLogin() {
        open(SplashActivity.class);
        // `settle` returns the activity the app ended on, which is compared with
        // `LoginSplashActivity` below.
        Activity last = settle(2000);

        assertEquals(SplashActivity.class, reached.get(0).getClass());
        // The splash must be finishing, not just covered by `MainActivity`.
        assertTrue(reached.get(0).isFinishing());
        assertEquals(MainActivity.class, reached.get(1).getClass());
        assertEquals(LoginSplashActivity.class, last.getClass());
        // app/init 的配置已存下：上传地址指向本服务，可配置的标签页来自 new_tab
        assertEquals(server.base(), BookApplication.upload_domains);
        // The tab URL is the stub base plus `/web/index.html`, so the configurable tab also points
        // at the local server.
        assertEquals(server.base() + "/web/index.html", BookHelperUtils.mNewTabBean.getTabUrl());
    }
}
