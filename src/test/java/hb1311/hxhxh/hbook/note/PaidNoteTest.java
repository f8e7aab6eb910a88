/*
 * Tests paid content against the test server's state. Paid notes and videos are unlocked with book
 * coins, recharging first when the wallet is empty, and a paid note is open only to buyers and
 * SVIP users. A fan-group video is unlocked by joining the author's group, and an author is
 * tipped. Each payment is checked on screen and in server.state, where the payer's book_cin falls
 * and the author's gold_cin rises by the same amount.
 */
package hb1311.hxhxh.hbook.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.activity.VerticalVideoActivity;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.AddFansGroupFragment;

import apiserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 付费：书币解锁付费笔记（note-by；余额不够时去充值页 PlacePageActivity，书币只来自测试自己标记已支付的充值单），
 * 加入粉丝团解锁专享笔记（AddFansGroupFragment，fun-group-by-page / fun-group-by），打赏作者（DaShangPouWin，donate-by）
 */
@RunWith(RobolectricTestRunner.class)
public class PaidNoteTest extends NoteTestCase {

    /**
     * Reads a view's text from the most recent dialog's window; it is used for the unlock dialog's
     * balance line and its button labels.
     */
    private String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    @Test
    public void paidNoteSendsAPoorWalletToRechargeThenUnlocks() {
        Activity main = start(101);
        ActivityController<NoteBrowsingActivity> page = noteController(main, 9);

        click(page.get(), R.id.unlock_note_iv_tv);
        // The dialog appears only after the server answers, so the wait covers both its arrival
        // and a balance of 0 in its message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "當前餘額：0書幣".equals(dialogText(R.id.dialog_msg)));
        clickInDialog(R.id.dialog_cancel);   // 「50書幣解鎖」：书币不够，去充值
        // Recharges to 330 coins through the page's controller, which is why this test opens the
        // note with noteController.
        rechargeOnPlacePage(page, 330);

        click(page.get(), R.id.unlock_note_iv_tv);
        waitFor(() -> "當前餘額：330書幣".equals(dialogText(R.id.dialog_msg)));
        assertEquals("50書幣解鎖", dialogText(R.id.dialog_cancel));
        clickInDialog(R.id.dialog_cancel);
        waitForToast("購買成功");
        assertEquals(View.GONE, page.get().findViewById(R.id.unlock_note_iv_tv).getVisibility());
        // 330 minus the 50-coin price leaves 280 for buyer 101. Author 104 receives the 50 as
        // gold, and a PUCHA event of 50 is logged for the author.
        assertEquals(280, server.state.user(101).book_cin);
        assertEquals(50, server.state.user(104).gold_cin);
        assertTrue(server.state.note(9).buyers.contains(101));
        assertEquals(50, server.state.eventsOf(104, State.Event.PUCHA).get(0).amount);
    }

    @Test
    public void paidNoteIsOpenOnlyToBuyersAndSvip() {
        Activity main = start(105);
        // The opened page reports ismIsFree false for user 105, who has neither bought note 5 nor
        // holds SVIP.
        assertFalse(note(main, 5).ismIsFree());
        loginAs(103);   // 买过
        assertTrue(note(main, 5).ismIsFree());
        loginAs(104);
        openSvip();     // 自己付款开通的 SVIP
        assertTrue(note(main, 5).ismIsFree());
        // SVIP opens the note without adding user 104 to its buyers, so this access does not come
        // from a purchase.
        assertFalse(server.state.note(5).buyers.contains(104));
    }

    @Test
    public void paidVideoUnlocksAfterBuying() {
        // Note 8's price is set to 50 before the app starts, so the video's unlock dialog offers a
        // 50-coin unlock.
        server.state.note(8).note_cin = 50;
        Activity main = start(105);
        VerticalVideoActivity.action(main, 8, VerticalVideoActivity.HOME_DISCOVER, -1, "");
        ActivityController<VerticalVideoActivity> video = launched(VerticalVideoActivity.class);
        // A like count of 3 is taken as the sign that the video page has its data.
        waitFor(() -> "3".equals(text(video.get(), R.id.like_tv)));

        click(video.get(), R.id.unlock_note_video_ll);
        assertEquals("當前餘額：0書幣", dialogText(R.id.dialog_msg));
        clickInDialog(R.id.dialog_cancel);   // 「50書幣解鎖」：书币不够，去充值
        rechargeOnPlacePage(video, 330);
        click(video.get(), R.id.unlock_note_video_ll);
        assertEquals("當前餘額：330書幣", dialogText(R.id.dialog_msg));
        clickInDialog(R.id.dialog_cancel);
        waitForToast("購買成功");
        assertEquals(View.GONE, video.get().findViewById(R.id.unlock_note_ll).getVisibility());
        // The same arithmetic as for the note: 330 − 50 leaves 280 for user 105.
        assertEquals(280, server.state.user(105).book_cin);
        assertTrue(server.state.note(8).buyers.contains(105));
    }

    @Test
    public void fanGroupNoteUnlocksByJoiningWithCoins() {
        Activity main = start(105);
        VerticalVideoActivity.action(main, 7, VerticalVideoActivity.HOME_DISCOVER, -1, "");
        VerticalVideoActivity video = next(VerticalVideoActivity.class);
        waitFor(() -> "1".equals(text(video, R.id.like_tv)));

        click(video, R.id.unlock_note_video_ll);
        // For a fan-group note, the dialog's confirm button is the join button, and it leads to
        // AddFansGroupFragment rather than a coin purchase.
        assertEquals("加入粉絲團", dialogText(R.id.dialog_ok));
        clickInDialog(R.id.dialog_ok);
        run();
        View join = VideoNoteTest.fragment((FragmentActivity) video, AddFansGroupFragment.class).getView();
        waitFor(() -> "1人已加入粉絲團".equals(text(join, R.id.add_fans_joins_tv)));
        assertTrue(text(join, R.id.add_fans_price_tv).startsWith("30"));

        // 没有书币：服务拒绝，什么也没变
        click(join.findViewById(R.id.add_fans_sure_tv));
        waitForToast("书币不足，请先充值");
        assertFalse(server.state.isFan(103, server.state.user(105)));

        // After recharge(1) the same button succeeds. Joining leaves 30 in 105's wallet and adds
        // 30, the group's price, to author 103's gold.
        recharge(1);
        click(join.findViewById(R.id.add_fans_sure_tv));
        waitForToast("加入成功");
        assertTrue(server.state.isFan(103, server.state.user(105)));
        assertEquals(30, server.state.user(105).book_cin);
        assertEquals(30, server.state.user(103).gold_cin);
        // fun_group_by_success：视频重新取来，已解锁
        waitFor(() -> server.state.note(7).read_count == 152);
        assertEquals(View.GONE, video.findViewById(R.id.unlock_note_ll).getVisibility());
    }

    @Test
    public void tipGoesFromTheWalletToTheAuthor() {
        Activity main = start(105);
        OtherHomePageActivity.action(main, 103);
        ActivityController<OtherHomePageActivity> home = launched(OtherHomePageActivity.class);
        waitFor(() -> home.get().findViewById(R.id.da_shang_ll).getVisibility() == View.VISIBLE);

        click(home.get(), R.id.da_shang_ll);
        View tip = popup();
        ((EditText) tip.findViewById(R.id.book_bi_ed)).setText("10");
        // With no coins, giving 10 is refused with a toast; the popup's recharge button then opens
        // the recharge page.
        click(tip.findViewById(R.id.bi_give_tv));
        waitForToast("书币余额不足");
        click(tip.findViewById(R.id.bi_recharge_tv));
        rechargeOnPlacePage(home, 330);

        click(home.get(), R.id.da_shang_ll);
        View tip2 = popup();
        assertEquals("330", text(tip2, R.id.book_bi_tv));
        // Choosing the 10-coin preset and giving it leaves 330 − 10 = 320 for user 105 and adds 10
        // gold for author 103.
        click(item(tip2.findViewById(R.id.da_shang_rlv), "10个"));
        click(tip2.findViewById(R.id.bi_give_tv));
        waitForToast("打赏成功");
        assertEquals(320, server.state.user(105).book_cin);
        assertEquals(10, server.state.user(103).gold_cin);
    }
}
