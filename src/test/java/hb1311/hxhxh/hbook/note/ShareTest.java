/*
 * Covers sharing from a note's more menu and from a user's home page. It checks the web link
 * copied to the clipboard, the poster sheet with the note's author and text, and a note card sent
 * to a followed user through chat. Expected links are built from server.base() plus a path and an
 * id, so they follow whatever address the test server runs on. For the chat case it reads user
 * 102's chat history and also checks that the recipient then appears among recent chats.
 */
package hb1311.hxhxh.hbook.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.ShareChartBottomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import pb.Tcp;

/**
 * 分享：笔记的「更多」（SharePouWin）里复制链接、生成带二维码的分享图（ShareChartBottomFragment），
 * 经聊天发给一个人（ShareUserPouWin：im-share-users 列出关注的人和最近聊过的人，消息由聊天客户端发出）；
 * 个人主页的分享（HomeSharePouWin）复制主页链接
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends NoteTestCase {

    @Test
    public void linkIsCopiedAndThePosterShowsTheNote() {
        Activity main = start(105);
        NoteBrowsingActivity page = note(main, 1);
        click(page, R.id.iv_share);
        clickInPopup(R.id.ic_content_share_link);
        waitForToast("複製成功,分享給好友們吧!");
        // The note link has the form base + "/web/note.html?note_id=" + id. For note 1 that is
        // base/web/note.html?note_id=1.
        assertEquals(server.base() + "/web/note.html?note_id=1", copied());

        click(page, R.id.iv_share);
        clickInPopup(R.id.ic_content_share_chart);
        run();
        View poster = fragment((FragmentActivity) page, ShareChartBottomFragment.class).getView();
        assertEquals("小红", text(poster, R.id.tv_bottom_name));
        assertTrue(text(poster, R.id.tv_bottom_detail).startsWith("一周五天不重样"));
        // 转屏后系统重建分享图，还是这篇笔记（先等图片页码 3 秒后收起）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ActivityController<?> turned = turn(controllers.get(controllers.size() - 1));
        poster = fragment((FragmentActivity) turned.get(), ShareChartBottomFragment.class).getView();
        assertEquals("小红", text(poster, R.id.tv_bottom_name));
    }

    @Test
    public void profileLinkIsCopiedFromTheHomeShareSheet() {
        Activity main = start(105);
        OtherHomePageActivity.action(main, 103);
        OtherHomePageActivity home = next(OtherHomePageActivity.class);
        waitFor(() -> "糖糖".equals(text(home, R.id.my_name_tv)));
        click(home, R.id.ic_profiles_more);
        clickInPopup(R.id.ic_content_share_link);
        // The profile link has the same shape as the note link: base + "/web/user.html?user_id=" +
        // id, here 103.
        assertEquals(server.base() + "/web/user.html?user_id=103", copied());
    }

    @Test
    public void noteIsSentToAFollowedUserThroughChat() {
        Activity main = startWithChat(101);
        NoteBrowsingActivity page = note(main, 3);
        click(page, R.id.iv_share);
        clickInPopup(R.id.share_friend_ll);
        View users = popup();
        waitFor(() -> item(users.findViewById(R.id.my_follow_rlv), "阿木") != null);
        click(item(users.findViewById(R.id.my_follow_rlv), "阿木"));
        clickInDialog(R.id.dialog_send_tv);
        waitForToast("分享成功");

        // 聊天记录里是这篇笔记的卡片
        List<Tcp.MessageItem> history = chatHistory(102);
        Tcp.MessageItem card = history.get(history.size() - 1);
        assertEquals(Tcp.MessageType.MT_CUSTOM, card.getMessageBody().getMessageType());
        assertTrue(card.getMessageBody().getMessageContent().getCustom().getData().contains("\"note_id\":3"));

        // 再分享时，阿木在「最近聊过」里
        click(page, R.id.iv_share);
        clickInPopup(R.id.share_friend_ll);
        View again = popup();
        // After one share, the recipient must appear in the recent-chats list my_follow_rlv1 as
        // well as among followed users.
        waitFor(() -> item(again.findViewById(R.id.my_follow_rlv1), "阿木") != null);
    }
}
