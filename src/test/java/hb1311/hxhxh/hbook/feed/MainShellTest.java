/*
 * Checks `MainActivity`'s shell for user 101. The bottom tabs are driven by `new_tab` from
 * `app/init`. Switching tabs shows and hides fragments and changes the drawer lock. Each drawer
 * entry starts its own screen, and two back presses exit. The last test edits `new_tab` in the
 * server state before `start`, so `app/init` returns that edited value.
 */
package hb1311.hxhxh.hbook.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonObject;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.HelpAndCustomeServiceActivity;
import hb1311.hxhxh.hbook.fragment.HomeFragment;
import hb1311.hxhxh.hbook.fragment.MineFragment;
import hb1311.hxhxh.hbook.fragment.WebFragment;
import hb1311.hxhxh.hbook.set.SettingActivity;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;
import hb1311.hxhxh.hbook.withdraw.BookBiIncomeActivity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 主页：app/init 的 new_tab 决定的标签页、切换标签、左侧抽屉、用户信息、按两次返回退出
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends FeedTestCase {

    @Test
    public void startShowsTheConfiguredTabsAndSwitchesBetweenThem() {
        MainActivity main = start(101);
        // The phone number of user 101 from the stub reply is stored in `BookApplication`.
        assertEquals("13800000001", BookApplication.user_phone);
        // new_tab：网页标签「精选」显示，selected 3 选中社区（HomeFragment）
        TextView web = main.findViewById(R.id.tv_web);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("精选", web.getText().toString());
        HomeFragment home = fragment(main, HomeFragment.class);
        assertTrue(home.isVisible());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.tv_mine).performClick();
        frames(10);
        assertTrue(fragment(main, MineFragment.class).isVisible());
        // The home fragment is hidden rather than removed, so switching tabs keeps its state.
        assertTrue(home.isHidden());
        // The drawer can be opened on the Mine tab. On the web tab (below) it is locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));

        web.performClick();
        frames(10);
        assertTrue(fragment(main, WebFragment.class).isVisible());
        assertTrue(fragment(main, MineFragment.class).isHidden());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity main = start(101);
        main.findViewById(R.id.vip_ll).performClick();
        Intent vip = nextIntent(PlacePageActivity.class);
        // VIP and wallet both open `PlacePageActivity` and differ only by `isVip`. The default
        // passed to `getBooleanExtra` is the opposite of the expected value, so a missing extra
        // fails the check.
        assertTrue(vip.getBooleanExtra("isVip", false));
        // `run()` lets the previous start finish on the main thread before the next entry is
        // clicked.
        run();
        main.findViewById(R.id.wallet_ll).performClick();
        Intent wallet = nextIntent(PlacePageActivity.class);
        assertFalse(wallet.getBooleanExtra("isVip", true));
        run();
        main.findViewById(R.id.income_detail_ll).performClick();
        nextIntent(BookBiIncomeActivity.class);
        run();
        main.findViewById(R.id.help_service_ll).performClick();
        nextIntent(HelpAndCustomeServiceActivity.class);
        run();
        main.findViewById(R.id.set_ll).performClick();
        nextIntent(SettingActivity.class);
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = start(101);
        // `onKeyDown` is called directly. The first back press only shows the "press again to
        // exit" toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // An immediate second press finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutATabUrlTheWebTabIsGoneAndSelectedCountsFromMovie() {
        // A `new_tab` with an empty `TabUrl` hides the web tab. The same `selected` value of 3
        // then lands on `MineFragment`, whereas with the web tab shown it selected `HomeFragment`.
        JsonObject tab = new JsonObject();
        tab.addProperty("TabName", "");
        tab.addProperty("TabUrl", "");
        tab.addProperty("selected", 3);
        // This must be set before `start`, so the app's `init` request receives this `new_tab`.
        server.state.app.add("new_tab", tab);
        MainActivity main = start(101);
        assertEquals(View.GONE, main.findViewById(R.id.tv_web).getVisibility());
        assertTrue(fragment(main, MineFragment.class).isVisible());
    }
}
