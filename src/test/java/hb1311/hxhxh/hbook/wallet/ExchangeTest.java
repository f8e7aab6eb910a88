/*
 * Tests exchanging gold for book coins as user 101. The first test earns 150 gold, opens the
 * exchange page from the withdraw page, takes the 1000 book coin tier, checks both the page and
 * the server state, and then checks that the withdraw page refreshes. The second test triggers the
 * page's own balance checks and then the server's check by sending the request directly.
 */
package hb1311.hxhxh.hbook.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import apiserver.State;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.withdraw.ExchangeCoinActivity;
import hb1311.hxhxh.hbook.withdraw.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * 金币兑换书币：提现页「兑换书币」→ ExchangeCoinActivity（exchange-book-cin-page、exchange-book-cin）
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest extends WalletTestCase {

    @Test
    public void goldExchangedForBookCoinsMovesBothBalances() {
        earnGold(101, 150);
        ActivityController<WithdrawActivity> withdraw = goldWithdrawPage(101);
        View page = withdraw.get().getWindow().getDecorView();
        // The withdraw page shows gold with one decimal, while the exchange list shows it as an
        // integer.
        waitFor(() -> "150.0".equals(text(page, R.id.gold_coin_tv)));
        click(withdraw.get(), R.id.exchange_book_coin_data_rl);
        Activity exchange = next(ExchangeCoinActivity.class);
        View list = exchange.findViewById(R.id.exchange_coin_rlv);
        waitFor(() -> "150".equals(text(list, R.id.gold_tv)));

        item(list, "1000书币").performClick();
        // Worked numbers: the 1000 book coin tier costs 100 gold, so 150 − 100 leaves 50 gold and
        // the user has 1000 book coins.
        waitFor(() -> "50".equals(text(list, R.id.gold_tv)));
        assertEquals("1000", text(list, R.id.coin_tv));
        // The server state is checked directly, so the result does not rest only on what the page
        // displays.
        State.User u = server.state.user(101);
        assertEquals(50, u.gold_cin);
        assertEquals(1000, u.book_cin);
        // 提现页收到 exchange_success：余额和最近一次兑换刷新
        waitFor(() -> "-100".equals(text(page, R.id.exchange_book_coin_data_amount_tv)));
        assertEquals("50.0", text(page, R.id.gold_coin_tv));
    }

    @Test
    public void exchangeAboveTheBalanceIsRefused() {
        earnGold(101, 50);
        // Built directly without the withdraw page, because only the exchange page's checks matter
        // here.
        Activity exchange = Robolectric.buildActivity(ExchangeCoinActivity.class).setup().get();
        View list = exchange.findViewById(R.id.exchange_coin_rlv);
        waitFor(() -> "50".equals(text(list, R.id.gold_tv)));

        // 页面自己的检查：档位超过余额、全部兑换不满 100
        item(list, "1000书币").performClick();
        assertEquals("余额不足", toast());
        list.findViewById(R.id.foot_ex_gold_tv).performClick();
        // 50 gold is below the 100 needed to exchange everything.
        assertEquals("余额不足", toast());
        // 服务端的检查
        Map<String, Object> map = new HashMap<>();
        // 60 is more than the 50 gold held. The request bypasses the page, so only the server's
        // refusal can produce the toast that follows.
        map.put("trans_amount", 60.0);
        RequestFactory.getInstance().exchange_book_coin(map, new ProgressObserver<>(data -> { }, exchange, false));
        waitForToast("金币余额不足");

        // Neither balance moves after the three refusals.
        assertEquals(50, server.state.user(101).gold_cin);
        assertEquals(0, server.state.user(101).book_cin);
    }
}
