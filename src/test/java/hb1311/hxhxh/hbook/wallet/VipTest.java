/*
 * Tests buying VIP and SVIP from the drawer's member page: `buy` switches the pager to the wanted
 * tab, opens the payment-method popup, confirms it and returns the order id from the pay page. The
 * test then either marks that order paid on the server or leaves it unpaid before going back, and
 * checks the user's server record and the static `BookApplication.isOpenSVip` flag. The flag is
 * reset at the start of the tests that assert on it, since it is static and outlives each test's
 * activities.
 */
package hb1311.hxhxh.hbook.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import apiserver.State;
import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.utils.TimeUtils;
import hb1311.hxhxh.hbook.vip.MemberCentreActivity;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;
import hb1311.hxhxh.hbook.vip.SVipFragment;
import hb1311.hxhxh.hbook.vip.VipFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * 开通会员：主页抽屉「会员」→ PlacePageActivity（VIP / SVIP 两页）→ 选支付方式 → 支付页 → 回来查询订单
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest extends WalletTestCase {

    /** 打开会员页，在第 page 页点「立即开通」并在支付方式弹窗里确认，返回支付页上的订单号 */
    private String buy(ActivityController<PlacePageActivity> place, int page, Class<? extends Fragment> tab) {
        ViewPager pager = place.get().findViewById(R.id.place_vp);
        // ViewPager ignores setCurrentItem while it has no adapter, so the page switch waits for
        // one.
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(page);
        // Frames are advanced so the chosen page's fragment has a view before it is looked up.
        frames(10);
        View open = fragment(place.get(), tab).getView().findViewById(R.id.tv_open);
        open.performClick();
        run();
        clickInPopup(R.id.pay_sure_tv);
        return payPage(place);
    }

    /**
     * SVIP bought on page 1 and paid on the server applies once the user is back on the member
     * page.
     */
    @Test
    public void svipPaidOnThePayPageIsAppliedWhenBackOnThePage() {
        MainActivity main = main(101).get();
        // The flag is cleared so the wait at the end can only pass because of this purchase.
        BookApplication.isOpenSVip = false;
        click(main, R.id.vip_ll);
        ActivityController<PlacePageActivity> place = launched(PlacePageActivity.class);
        waitFor(() -> ((ViewPager) place.get().findViewById(R.id.place_vp)).getAdapter() != null);
        frames(5);
        // Before buying, the SVIP button offers first-time opening.
        assertEquals("立即开通", text(fragment(place.get(), SVipFragment.class).getView(), R.id.tv_open));
        // 转屏后两页由系统重建，数据还在
        turn(place);
        frames(5);
        assertEquals("立即开通", text(fragment(place.get(), SVipFragment.class).getView(), R.id.tv_open));

        String order = buy(place, 1, SVipFragment.class);
        // Payment is marked on the server before going back, so the order query on return finds it
        // paid.
        server.markPaid(order);
        back(place, "支付成功");
        waitFor(() -> BookApplication.isOpenSVip);

        State.User u = server.state.user(101);
        // Adding 60 seconds absorbs the time the test has used: 30 days ahead is 2592000 s, and 5
        // s later the difference 2591995 / 86400 would truncate to 29, while 2592055 / 86400 gives
        // 30.
        long days = (u.svp_end - System.currentTimeMillis() / 1000 + 60) / 86400;
        assertEquals(30, days);
        // The SVIP purchase also credits 100 to book_cin.
        assertEquals(100, u.book_cin);
        // 再从抽屉打开：SVIP 页显示续费
        click(main, R.id.vip_ll);
        ActivityController<PlacePageActivity> again = launched(PlacePageActivity.class);
        waitFor(() -> ((ViewPager) again.get().findViewById(R.id.place_vp)).getAdapter() != null);
        frames(5);
        // With SVIP active, the same button now offers renewal.
        assertEquals("立即续费", text(fragment(again.get(), SVipFragment.class).getView(), R.id.tv_open));
    }

    /**
     * A paid VIP (page 0) shows its end date, formatted by TimeUtils, in the member centre.
     */
    @Test
    public void memberCentreShowsThePaidVipUntilItsEnd() {
        MainActivity main = main(101).get();
        click(main, R.id.vip_ll);
        ActivityController<PlacePageActivity> place = launched(PlacePageActivity.class);
        server.markPaid(buy(place, 0, VipFragment.class));
        back(place, "支付成功");

        // The end time is read from the server after payment, so the expected label matches what
        // the server stored.
        long end = server.state.user(101).vp_end;
        MemberCentreActivity.action(main);
        ActivityController<MemberCentreActivity> centre = launched(MemberCentreActivity.class);
        waitFor(() -> text(centre.get().getWindow().getDecorView(), R.id.tv_vip_time).equals("会员有效期至：" + TimeUtils.getCurrentTime(end)));
        assertEquals("立即续费", text(centre.get().getWindow().getDecorView(), R.id.tv_open));
    }

    /**
     * Going back from an order that was never marked paid grants no VIP, no SVIP, no book_cin and
     * leaves the flag false.
     */
    @Test
    public void orderLeftUnpaidGrantsNothing() {
        MainActivity main = main(101).get();
        BookApplication.isOpenSVip = false;
        click(main, R.id.vip_ll);
        ActivityController<PlacePageActivity> place = launched(PlacePageActivity.class);

        buy(place, 0, VipFragment.class);
        back(place, "支付失败");

        State.User u = server.state.user(101);
        assertEquals(0, u.vp_end);
        assertEquals(0, u.svp_end);
        assertEquals(0, u.book_cin);
        assertFalse(BookApplication.isOpenSVip);
    }
}
