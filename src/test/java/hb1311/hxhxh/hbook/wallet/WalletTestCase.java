/*
 * Shared steps for the wallet tests, built on AppTestCase helpers: reaching the gold withdraw page
 * through the Mine tab, coming back to a page after paying, and giving a user gold by having user
 * 102 tip them. earnGold ends logged in as the receiving user, so a test can call goldWithdrawPage
 * with the same id right after it.
 */
package hb1311.hxhxh.hbook.wallet;

import hb1311.hxhxh.hbook.AppTestCase;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.ContactByBean;
import hb1311.hxhxh.hbook.fragment.MineFragment;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.withdraw.WithdrawActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包测试的共用步骤：打开金币提现页、从支付页回来、挣到金币
 */
abstract class WalletTestCase extends AppTestCase {

    /** 主页「我的」→「金币」：金币钱包的提现页 */
    protected ActivityController<WithdrawActivity> goldWithdrawPage(int userId) {
        MainActivity main = main(userId).get();
        click(main, R.id.tv_mine);
        frames(10);
        fragment(main, MineFragment.class).getView().findViewById(R.id.gold_bi_ll).performClick();
        return launched(WithdrawActivity.class);
    }

    /** 从支付页回到页面（onResume 查询订单），等它提示 */
    protected void back(ActivityController<?> page, String toast) {
        // Reset first, so waitForToast can only match a toast raised after the restart and not one
        // left over from before.
        ShadowToast.reset();
        // restart() alone stops at onStart; resume() is needed to reach onResume and the order
        // query it runs.
        page.restart().resume();
        waitForToast(toast);
    }

    /**
     * 金币是别人付的收入：该用户开启打赏，阿木（102）充值 330 书币（测试自己标记已支付）后打赏他 gold 书币，
     * 成了他的 gold 金币；之后以该用户登录
     */
    protected void earnGold(int userId, int gold) {
        // Tipping is switched on for the receiver directly in server state, before user 102 sends
        // the tip.
        server.state.user(userId).donate_status = 1;
        loginAs(102);
        recharge(2);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("amount", gold);
        RequestFactory.getInstance().donate_by(params, new ProgressObserver<ContactByBean>(data -> { }, null, false));
        // donate_by is answered on another thread into an empty observer, so the test waits on the
        // server's gold_cin instead. It must equal gold exactly, so the receiver should start with
        // no gold.
        waitFor(() -> server.state.user(userId).gold_cin == gold);
        // Logging in as the receiver comes last, so the caller acts as that user.
        loginAs(userId);
    }
}
