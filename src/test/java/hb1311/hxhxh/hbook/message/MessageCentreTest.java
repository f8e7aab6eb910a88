package hb1311.hxhxh.hbook.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.MessageActivity;
import hb1311.hxhxh.hbook.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * 消息中心：「我的」页的消息按钮 → MessageActivity（MessageFragment）：各类未读数、推荐关注头像、
 * 进各个消息列表（看过的不再算未读）、系统账号的会话
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest extends MessageTestCase {

    @Test
    public void messageCentreFromMineCountsUnreadAndOpensListsAndConversations() {
        startWithChat(101);
        // startWithChat records each page it reaches; the last one is the main page, where the
        // test continues.
        MainActivity main = (MainActivity) reached.get(reached.size() - 1);
        click(main.findViewById(R.id.tv_mine));
        View found = null;
        // If no MineFragment is attached, found stays null and the click below fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                found = f.getView();
            }
        }
        View mine = found;
        click(mine.findViewById(R.id.my_message_img));
        // The controller is kept so the centre can be paused, stopped and restarted around the
        // follow list below.
        ActivityController<MessageActivity> centre = launched(MessageActivity.class);
        View page = centre.get().getWindow().getDecorView();

        // 101 未读：收藏 1，关注 3，评论和回复 3，笔记收益 0；推荐关注 3 个还没关注的人
        waitFor(() -> "3".equals(text(page, R.id.follow_num_tv)));
        assertEquals("1", text(page, R.id.like_num_tv));
        assertEquals("3", text(page, R.id.comment_num_tv));
        // With 0 unread, the note income badge holds no text rather than "0".
        assertNull(text(page, R.id.note_num_tv));
        waitFor(() -> ((LinearLayout) page.findViewById(R.id.recom_avatar_ll)).getChildCount() == 3);
        // The Mine page opened the centre, so the unread total must reach its red dot too.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.my_message_num_img).getVisibility());   // 「我的」页的红点

        // 新增关注：三个关注者；回来后这一类不再有未读
        click(page.findViewById(R.id.follow_ll));
        MessageFollowActivity follows = next(MessageFollowActivity.class);
        View followers = follows.getWindow().getDecorView();
        waitFor(() -> item(followers, "林夕") != null);
        assertNotNull(item(followers, "糖糖"));
        assertNotNull(item(followers, "老周的厨房"));
        // Stopping the centre and restarting it after the list closes is what makes it fetch the
        // counts again. Follows then drop to no badge, while likes stay at 1.
        centre.pause().stop();
        follows.finish();
        centre.restart().resume();
        waitFor(() -> text(page, R.id.follow_num_tv) == null);
        assertEquals("1", text(page, R.id.like_num_tv));

        // 系统账号的会话：在线客服
        click(item(page, "在线客服"));
        ConversationActivity chat = next(ConversationActivity.class);
        assertEquals(2, chat.getIntent().getIntExtra("user_id", 0));
        assertEquals("在线客服", text(chat.getWindow().getDecorView(), R.id.name_tv));
    }
}
