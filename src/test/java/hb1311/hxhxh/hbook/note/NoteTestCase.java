/*
 * Shared steps for the note tests: opening a note as a list item does and waiting until its title
 * is filled, waiting for popups that appear only after the server answers, writing in the bottom
 * comment bar, and buying book coins on the recharge page. Tests that will recharge open the note
 * with noteController, because rechargeOnPlacePage drives the caller's lifecycle through its
 * controller. After each test, closePages drains pending work and then destroys the opened pages.
 */
package hb1311.hxhxh.hbook.note;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import hb1311.hxhxh.hbook.AppTestCase;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 笔记测试的共用步骤：从列表那样打开笔记，等弹窗，在底部评论栏发评论，经支付页充值书币
 */
abstract class NoteTestCase extends AppTestCase {

    /** 关掉打开过的页面：它们的计时器（收藏提示条 3 秒后消失）不该落到下一个测试里 */
    @After
    public void closePages() throws InterruptedException {
        // 页面刚发出的请求（如打赏成功后重取资料）先答完：关掉的页面收到回答会因控件已解绑而出错
        for (long end = System.currentTimeMillis() + 200; System.currentTimeMillis() < end; Thread.sleep(10)) {
            // For about 200 ms, run is called again and again with 10 ms sleeps between calls, so
            // late answers arrive before any page is torn down.
            run();
        }
        // Each controller is destroyed inside its own try, so one that throws does not keep the
        // rest from being closed.
        for (ActivityController<?> controller : controllers) {
            try {
                controller.destroy();
            } catch (RuntimeException ignored) {
                // 已经关掉的
            }
        }
    }

    /** 像列表项那样打开笔记详情 */
    protected NoteBrowsingActivity note(Activity from, int noteId) {
        NoteBrowsingActivity.action(from, noteId);
        NoteBrowsingActivity page = next(NoteBrowsingActivity.class);
        // The null check comes first because the title view may not exist yet when waitFor first
        // polls.
        waitFor(() -> page.findViewById(R.id.note_title_tv) != null && !text(page, R.id.note_title_tv).isEmpty());
        return page;
    }

    /** 同 note，留着 controller（去充值页时页面退到后台再回来） */
    protected ActivityController<NoteBrowsingActivity> noteController(Activity from, int noteId) {
        NoteBrowsingActivity.action(from, noteId);
        ActivityController<NoteBrowsingActivity> page = launched(NoteBrowsingActivity.class);
        waitFor(() -> !text(page.get(), R.id.note_title_tv).isEmpty());
        return page;
    }

    /** 等到弹出有 id 这个控件的 PopupWindow（要等服务回答才弹的） */
    protected static View popupWith(int id) {
        // An older popup can still be the latest one, so the wait also needs this id inside it,
        // not just any popup.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && popup().findViewById(id) != null);
        return popup();
    }

    /** 底部评论栏（BottomSheetBar 的对话框）里接着写上内容并发送 */
    protected static void send(String comment) {
        // The most recent dialog is taken as the comment bar; the comment is appended after
        // whatever the field already holds instead of replacing it.
        Dialog bar = ShadowDialog.getLatestDialog();
        ((EditText) bar.findViewById(R.id.et_content)).append(comment);
        click(bar.findViewById(R.id.tv_send));
    }

    /**
     * 页面打开了书币充值页（PlacePageActivity）：下默认档的单，测试自己标记已支付，回到充值页等余额更新，
     * 再关掉它回到原来的页面（这是得到书币的唯一办法）
     */
    protected void rechargeOnPlacePage(ActivityController<?> from, int expectBalance) {
        ActivityController<PlacePageActivity> place = launched(PlacePageActivity.class);
        // The caller is paused and stopped while the recharge page covers it, so that restarting
        // it at the end runs the callbacks it would get on coming back.
        from.pause().stop();
        // Ordering waits until the payment options have loaded into the list.
        waitFor(() -> ((RecyclerView) place.get().findViewById(R.id.place_payment_rlv)).getAdapter().getItemCount() > 0);
        click(place.get(), R.id.place_recharge_tv);
        server.markPaid(payPage(place));
        // Once the order is marked paid, the recharge page is restarted and polled until its
        // balance text equals expectBalance, for example "330".
        place.restart().resume();
        waitFor(() -> String.valueOf(expectBalance).equals(text(place.get(), R.id.place_balance_tv)));
        place.pause().stop().destroy();
        from.restart().resume();
        run();
    }
}
