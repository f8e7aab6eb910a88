/*
 * Tests the sign-in page as user 101. Opening it signs in for today and shows a one-day streak and
 * a one-page banner. Opening it again on the same day adds no sign-in and shows no toast.
 */
package hb1311.hxhxh.hbook.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.SignInActivity;
import hb1311.hxhxh.hbook.utils.BookHelperUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 签到：打开签到页即签到当天（vod/sign-data），页上横幅来自 vod/ads 的 sign_up 广告位
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends WalletTestCase {

    @Test
    public void openingTheSignInPageSignsTodayOnce() {
        loginAs(101);
        // 首个提交里没有页面打开它
        View page = Robolectric.buildActivity(SignInActivity.class).setup().get().getWindow().getDecorView();
        // The toast confirms the first sign-in with a streak of 1.
        waitForToast("签到成功，已连续签到1天");
        waitFor(() -> "1".equals(text(page, R.id.sign_in_num_tv)));
        assertEquals("第1天", text(page, R.id.sign_in_first_tv));
        assertEquals("已签到", text(page, R.id.sign_in_first_coins_tv));
        // The banner is built from ad data held in a static field, so the test waits until that
        // field is filled.
        waitFor(() -> BookHelperUtils.vodAdasBean != null);
        // The banner widget holds its ViewPager as its first child; a count of one means one
        // sign_up ad.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());

        // 同一天再打开：不再签到
        ShadowToast.reset();
        View again = Robolectric.buildActivity(SignInActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> "1".equals(text(again, R.id.sign_in_num_tv)));
        assertEquals("已签到", text(again, R.id.sign_in_first_coins_tv));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
