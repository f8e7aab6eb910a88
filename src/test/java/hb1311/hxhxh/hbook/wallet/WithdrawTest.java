/*
 * Each test gives the user a balance through the server first (earnGold or a paid order), opens
 * the withdraw page and waits for it to show that balance before clicking, since the page loads it
 * asynchronously. bindCard is the shared route from the withdraw page through the settlement page
 * to the bind page. Two tests withdraw the whole balance, from the gold wallet and from the game
 * wallet, and check the page and the server agree it is gone. The third checks the refusals: a
 * balance under 100, a wrong SMS code and an empty card number.
 */
package hb1311.hxhxh.hbook.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.game.GameFragment;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.withdraw.BindAccountActivity;
import hb1311.hxhxh.hbook.withdraw.IncomeActivity;
import hb1311.hxhxh.hbook.withdraw.SettleAccountActivity;
import hb1311.hxhxh.hbook.withdraw.WithdrawActivity;
import hb1311.hxhxh.hbook.withdraw.WithdrawDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 提现：提现页（金币钱包 mine/*、游戏钱包 userBox/*）→ 没绑卡先去结算账户页绑卡（短信验证）→ 提现全部余额，
 * 记为审核中，不打款；提现明细、收支明细
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends WalletTestCase {

    /** 提现页「结算账户」→ 绑卡页，填好卡号，code 为 null 时用发到绑定手机上的验证码，提交 */
    private Activity bindCard(Activity withdraw, String code) {
        // The settle page is waited on until its button reads as unbound before that button is
        // clicked.
        click(withdraw, R.id.settle_account_data_rl);
        View settle = next(SettleAccountActivity.class).getWindow().getDecorView();
        waitFor(() -> "绑定银行卡".equals(text(settle, R.id.settle_account_go)));
        settle.findViewById(R.id.settle_account_go).performClick();
        Activity bind = next(BindAccountActivity.class);
        ((EditText) bind.findViewById(R.id.real_name_ed)).setText("小红");
        ((EditText) bind.findViewById(R.id.bank_name_ed)).setText("招商银行");
        ((EditText) bind.findViewById(R.id.bank_account_ed)).setText("6225880012341234");
        // A given code such as "000000" skips the SMS request, so a wrong code can be sent. With
        // null, the bind page asks for a code, and the test reads it from server.smsCodes under
        // the bound phone number once it appears.
        if (code == null) {
            click(bind, R.id.get_code_tv);
            waitFor(() -> server.smsCodes.containsKey("13800000001"));
            code = server.smsCodes.get("13800000001");
        }
        ((EditText) bind.findViewById(R.id.code_ed)).setText(code);
        click(bind, R.id.bind_sure_tv);
        // Returns the bind page so callers can check whether it closed.
        return bind;
    }

    @Test
    public void goldIsWithdrawnAfterBindingACardAndStaysPending() {
        // 150 gold is above the 100 minimum checked in withdrawalAndBindingChecks, so this
        // withdrawal can go through.
        earnGold(101, 150);
        ActivityController<WithdrawActivity> withdraw = goldWithdrawPage(101);
        View page = withdraw.get().getWindow().getDecorView();
        // The page shows the balance as a decimal string, hence "150.0" for 150.
        waitFor(() -> "150.0".equals(text(page, R.id.gold_coin_tv)));
        assertEquals("未绑定结算账户", text(page, R.id.settle_account_data_time_tv));

        // Without a card, withdrawing opens a dialog instead of submitting; dismissing it leaves
        // the withdraw page in front for bindCard.
        click(withdraw.get(), R.id.withdraw_tv);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请先绑定结算账户", text(ask.getWindow().getDecorView(), R.id.alert_msg_tv));
        ask.dismiss();
        Activity bind = bindCard(withdraw.get(), null);
        waitForToast("绑定成功");
        // A successful bind closes the bind page, and the withdraw page then shows the card ending
        // 1234.
        assertTrue(bind.isFinishing());
        waitFor(() -> text(page, R.id.settle_account_data_time_tv).endsWith("1234"));

        click(withdraw.get(), R.id.withdraw_tv);
        waitForToast("提现申请已提交");
        // The whole balance goes at once: the page shows 0.0, the amount row 150, and the server's
        // gold_cin is already 0 while the request is still pending.
        waitFor(() -> "0.0".equals(text(page, R.id.gold_coin_tv)));
        assertEquals("150", text(page, R.id.withdraw_data_amount_tv));
        assertEquals(0, server.state.user(101).gold_cin);

        click(withdraw.get(), R.id.withdraw_data_rl);
        View detail = next(WithdrawDetailActivity.class).findViewById(R.id.withdraw_detail_rlv);
        waitFor(() -> "累计提现：150".equals(text(detail, R.id.withdraw_detail_tv)));
        assertEquals("提现中", text(detail, R.id.item_status_tv));
        // The detail row shows 150 gold paid out as 142.50, which is 150 × 0.95, so 7.50 is held
        // back.
        assertEquals("+¥142.50", text(detail, R.id.item_trans_amount_tv));

        click(withdraw.get(), R.id.income_data_rl);
        View income = next(IncomeActivity.class).findViewById(R.id.income_rlv);
        // The income list records the same withdrawal as -150.
        waitFor(() -> "-150".equals(text(income, R.id.record_amount)));
        assertEquals("提现", text(income, R.id.record_title));
    }

    @Test
    public void gameCoinsAreWithdrawnFromTheGameTabWithTheirOwnCard() {
        loginAs(101);
        // The 108 waited for below is this order's 100 plus 8.
        paidOrder(RequestFactory.getInstance()::gm_cim_by, "points_type", 1);   // 100 游戏币 + 首充彩金 8
        MainActivity main = main(101).get();
        click(main, R.id.tv_game);
        View game = fragment(main, GameFragment.class).getView();
        waitFor(() -> "108".equals(text(game, R.id.gm_cin_tv)));
        game.findViewById(R.id.game_withdraw_ll).performClick();
        Activity withdraw = next(WithdrawActivity.class);
        View page = withdraw.getWindow().getDecorView();
        waitFor(() -> "108.0".equals(text(page, R.id.gold_coin_tv)));
        // The same WithdrawActivity serves the game wallet and is told apart by this label.
        assertEquals("游戏币", text(page, R.id.gold_bi_tv));

        // No dialog step here: bindCard goes straight to the settlement row from the game wallet's
        // page.
        bindCard(withdraw, null);
        waitForToast("绑定成功");
        waitFor(() -> text(page, R.id.settle_account_data_time_tv).endsWith("1234"));
        // Cleared first, so the check below proves the withdrawal itself set the flag, not the
        // earlier order.
        BookApplication.gameCoinChanged = false;
        click(withdraw, R.id.withdraw_tv);
        waitForToast("提现申请已提交");
        waitFor(() -> "0.0".equals(text(page, R.id.gold_coin_tv)));
        // The withdrawal empties gm_cin on the server.
        assertEquals(0, server.state.user(101).gm_cin);
        assertTrue(BookApplication.gameCoinChanged);
    }

    @Test
    public void withdrawalAndBindingChecks() {
        // 99 is one under the minimum, so the page refuses without a request.
        earnGold(101, 99);
        ActivityController<WithdrawActivity> withdraw = goldWithdrawPage(101);
        View page = withdraw.get().getWindow().getDecorView();
        waitFor(() -> "99.0".equals(text(page, R.id.gold_coin_tv)));
        // 不满 100：页面拦下
        click(withdraw.get(), R.id.withdraw_tv);
        // Read at once with no wait, since the refusal happens on the page.
        assertEquals("金币满100才能提现", toast());

        // 卡信息不全：绑卡页拦下；验证码不对：服务拒绝，卡没绑上
        Activity bind = bindCard(withdraw.get(), "000000");
        waitForToast("验证码错误");
        assertFalse(bind.isFinishing());
        ((EditText) bind.findViewById(R.id.bank_account_ed)).setText("");
        click(bind, R.id.bind_sure_tv);
        assertEquals("请填写完整的银行卡信息", toast());
        // After both refusals the account is still unbound and the 99 gold is untouched on the
        // server.
        assertEquals("未绑定结算账户", text(page, R.id.settle_account_data_time_tv));
        assertEquals(99, server.state.user(101).gold_cin);
    }
}
