/*
 * Tests the message centre's four lists, each built from events the server records for other
 * users' actions. Entries come from seeded data or from actions made through as(). The test then
 * logs in as the receiver, opens the list activity and finds the row by the actor's name. Actions
 * taken from a row (liking, replying, following back) are checked against server.state under its
 * lock.
 */
package hb1311.hxhxh.hbook.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import apiserver.State;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.VerticalVideoActivity;
import hb1311.hxhxh.hbook.http.RequestFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 消息中心的四个列表：评论和@（点赞评论、回复）、赞和收藏、新增关注（回粉）、笔记收益，都由别人做过的事算出
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListsTest extends MessageTestCase {

    /**
     * item() is called again after the wait because the lambda can only report whether the row
     * exists.
     */
    private View listed(Activity page, String name) {
        View root = page.getWindow().getDecorView();
        waitFor(() -> item(root, name) != null);
        return item(root, name);
    }

    @Test
    public void commentsAndRepliesToMeCanBeLikedAndAnswered() {
        loginAs(101);
        // Nothing is set up first: both rows here come from the server's seeded data.
        Activity page = open(MessageCommentActivity.class);
        // 老周（笔记作者）回复了 101 在他视频下的评论
        View reply = listed(page, "老周的厨房");
        assertEquals("回復了你的評論", text(reply, R.id.item_msg_type));
        assertEquals("哈哈，下次试试加点冰糖", text(reply, R.id.item_msg_content));
        assertEquals("照着做成功了，家里人都说好吃", text(reply, R.id.item_parent_content));
        assertNotNull(text(reply, R.id.is_author_tv));
        View comment = item(page.getWindow().getDecorView(), "林夕");
        assertEquals("評論了你的筆記", text(comment, R.id.item_msg_type));
        assertEquals("白衬衫真的百搭 @糖糖 快来看", text(comment, R.id.item_parent_content));

        // 点赞这条回复
        click(reply.findViewById(R.id.item_like_rl));
        // The like icon turns selected once the request succeeds; comment 7 is the reply in this
        // row.
        waitFor(() -> reply.findViewById(R.id.iv_like).isSelected());
        synchronized (server.state) {
            assertTrue(server.state.comment(7).likes.contains(101));
        }

        // 回复它：回复落在同一条评论下，回的是老周的那条回复
        click(reply.findViewById(R.id.item_reply_ll));
        // Replying opens an input dialog, which is the latest dialog at this point.
        Dialog bar = ShadowDialog.getLatestDialog();
        ((EditText) bar.findViewById(R.id.et_content)).setText("一定试试");
        click(bar.findViewById(R.id.tv_send));
        waitForToast("回復成功");
        synchronized (server.state) {
            // New comments are appended, so the last entry is the reply just sent.
            State.Comment answer = server.state.comments.get(server.state.comments.size() - 1);
            assertEquals("一定试试", answer.content);
            assertEquals(6, answer.parent_comment_id);
            assertEquals(7, answer.parent_reply_id);
            assertEquals(101, answer.user_id);
        }
    }

    @Test
    public void likesAndCollectsOfMyThingsAreListedNewestFirst() {
        // 糖糖赞了 101 的视频笔记
        as(103, () -> RequestFactory.getInstance().do_like(params("note_id", 2, "s_op", 1), ignored()),
                () -> server.state.note(2).likes.contains(103));
        loginAs(101);
        Activity page = open(MessageLikeActivity.class);
        View like = listed(page, "糖糖");
        assertEquals("点赞了你的笔记", text(like, R.id.item_msg_type));
        // The collect row comes from seeded data, not from this test's action.
        assertNotNull(item(page.getWindow().getDecorView(), "收藏了你的笔记"));
        // 点进去：视频笔记开竖屏视频页
        click(like.findViewById(R.id.item_rl));
        // Note 2 is a video note, so the row starts VerticalVideoActivity; only the started intent
        // is checked.
        assertEquals(VerticalVideoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewFollowerIsListedAndCanBeFollowedBack() {
        // 105 follows 101, which makes 105 appear in 101's follower list with a follow-back
        // button.
        as(105, () -> RequestFactory.getInstance().do_follow(params("user_id", 101, "s_op", 1), ignored()),
                () -> server.state.user(105).follows.contains(101));
        loginAs(101);
        Activity page = open(MessageFollowActivity.class);
        View follower = listed(page, "影迷小王");
        assertEquals("開始關注了你", text(follower, R.id.item_msg_type));
        assertEquals("回粉", text(follower, R.id.item_follow_tv));
        click(follower.findViewById(R.id.item_follow_tv));
        // Following back is confirmed both by the button text and by 101's follows on the server.
        waitFor(() -> "已關注".equals(text(follower, R.id.item_follow_tv)));
        synchronized (server.state) {
            assertTrue(server.state.user(101).follows.contains(105));
        }
    }

    @Test
    public void notesBoughtFromMeAreListedWithTheirIncome() {
        // 糖糖充值 60 书币，用 50 书币买了老周的付费笔记
        recharge60(103);
        as(103, () -> RequestFactory.getInstance().note_buy(params("note_id", 9), ignored()),
                () -> server.state.note(9).buyers.contains(103));
        // 104 logs in as the seller whose income list shows the sale.
        loginAs(104);
        Activity page = open(MessageNoteActivity.class);
        View bought = listed(page, "糖糖");
        assertEquals("解鎖了你的“圖片筆記”", text(bought, R.id.item_msg_type));
        // The income shown is the full 50-coin price.
        assertEquals("+50金幣", text(bought, R.id.item_note_profit));
    }
}
