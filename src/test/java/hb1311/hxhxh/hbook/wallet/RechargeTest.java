/*
 * Tests buying game coins and book coins through the pay flow as user 101. Each test waits for the
 * payment tiers, taps recharge, marks the order from the pay page as paid on the test server, and
 * comes back with 支付成功. It then checks the balance the page shows against the server. The game
 * test also checks that the game tab on the main page shows the new balance after the recharge
 * page closes.
 */
package hb1311.hxhxh.hbook.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.RechargeActivity;
import hb1311.hxhxh.hbook.game.GameFragment;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * 充值：游戏币（游戏页「投资」→ game/RechargeActivity）、书币（activity/RechargeActivity；主页抽屉「钱包」→ PlacePageActivity）。
 * 下单 → 支付页 → 测试自己标记已支付 → 回到页面查询订单，余额来自服务
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends WalletTestCase {

    /**
     * Waits until the list's adapter holds at least one tier; the adapter must already be set,
     * because the lambda calls getItemCount on it directly.
     */
    private static void waitForItems(android.app.Activity page, int listId) {
        waitFor(() -> ((RecyclerView) page.findViewById(listId)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void gameCoinsPaidShowOnTheRechargePageAndTheGameTab() {
        ActivityController<MainActivity> main = main(101);
        click(main.get(), R.id.tv_game);
        View game = fragment(main.get(), GameFragment.class).getView();
        waitFor(() -> "0".equals(text(game, R.id.gm_cin_tv)));
        game.findViewById(R.id.game_invest_ll).performClick();
        ActivityController<hb1311.hxhxh.hbook.game.RechargeActivity> recharge = launched(hb1311.hxhxh.hbook.game.RechargeActivity.class);
        waitForItems(recharge.get(), R.id.payment_rlv);
        // The main activity is paused and stopped as if covered by the recharge page, so the later
        // restart and resume take the path back to it.
        main.pause().stop();

        click(recharge.get(), R.id.tv_recharge);
        // payPage gives the order number shown on the pay page, and the server marks that order as
        // paid.
        server.markPaid(payPage(recharge));
        back(recharge, "支付成功");
        // 默认档 100 游戏币，首次充值另送新手彩金 8
        waitFor(() -> "108".equals(text(recharge.get().getWindow().getDecorView(), R.id.balance_tv)));
        // The server balance agrees with the page's 108.
        assertEquals(108, server.state.user(101).gm_cin);
        // The static flag stays set after the recharge page closes, and the main page can see it.
        assertTrue(BookApplication.gameCoinChanged);

        // The recharge page is destroyed before the main page comes back, as when the user leaves
        // it.
        recharge.pause().stop().destroy();
        main.restart().resume();
        // The game tab's existing view changes to 108 without the fragment being created again.
        waitFor(() -> "108".equals(text(game, R.id.gm_cin_tv)));
    }

    @Test
    public void bookCoinsPaidShowTheBalanceFromTheWallet() {
        loginAs(101);
        // 首个提交里没有页面打开它
        ActivityController<RechargeActivity> recharge = Robolectric.buildActivity(RechargeActivity.class).setup();
        waitForItems(recharge.get(), R.id.payment_rlv);

        click(recharge.get(), R.id.tv_recharge);
        server.markPaid(payPage(recharge));
        back(recharge, "支付成功");
        // 默认档 300 书币 + 赠送 30
        waitFor(() -> "330".equals(text(recharge.get().getWindow().getDecorView(), R.id.balance_tv)));
        assertEquals(330, server.state.user(101).book_cin);
    }

    @Test
    public void walletFromTheDrawerBuysBookCoins() {
        MainActivity main = main(101).get();
        click(main, R.id.wallet_ll);
        ActivityController<PlacePageActivity> place = launched(PlacePageActivity.class);
        waitForItems(place.get(), R.id.place_payment_rlv);
        assertEquals("0", text(place.get().getWindow().getDecorView(), R.id.place_balance_tv));

        click(place.get(), R.id.place_recharge_tv);
        server.markPaid(payPage(place));
        back(place, "支付成功");
        // The default tier on the wallet page gives the same 330 as the book coin recharge page:
        // 300 plus 30.
        waitFor(() -> "330".equals(text(place.get().getWindow().getDecorView(), R.id.place_balance_tv)));
        assertEquals(330, server.state.user(101).book_cin);
    }
}
