/*
 * Drives the two ways of opening a conversation with user 102 from a session started as user 101
 * with chat: the message centre's title-bar icon, which leads to StartChattingActivity, and the
 * send-message button on another user's home page. Each path ends by checking that the
 * ConversationActivity it reaches carries user_id 102 in its intent and shows that user's name in
 * its title.
 */
package hb1311.hxhxh.hbook.message;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.MessageActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 发起聊天：消息中心右上角 → StartChattingActivity 选一个关注的人；别人主页的「发消息」
 */
@RunWith(RobolectricTestRunner.class)
public class StartChatTest extends MessageTestCase {

    @Test
    public void aFollowedUserChosenInStartChattingOpensTheConversation() {
        startWithChat(101);
        MessageActivity centre = (MessageActivity) open(MessageActivity.class);
        click(centre.findViewById(R.id.title_bar_right_image));
        StartChattingActivity start = next(StartChattingActivity.class);
        View root = start.getWindow().getDecorView();
        // The followed user's row has to be loaded before searching, because the final click looks
        // it up in the same root view.
        waitFor(() -> item(root, "阿木") != null);
        // 搜索：先搜到阿木，再搜一个谁都不是的词，结果清空
        RecyclerView results = start.findViewById(R.id.search_attention_rlv2);
        // A one-character key must leave exactly one match. A key that matches nobody must then
        // empty the results rather than keep the previous match.
        search(start, "阿");
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        search(start, "没这人");
        waitFor(() -> results.getAdapter().getItemCount() == 0);
        click(item(root, "阿木"));
        ConversationActivity chat = next(ConversationActivity.class);
        assertEquals(102, chat.getIntent().getIntExtra("user_id", 0));
        assertEquals("阿木", text(chat.getWindow().getDecorView(), R.id.name_tv));
    }

    /**
     * Fills the search box and fires IME_ACTION_DONE through onEditorAction, as the keyboard's
     * Done key would, so nothing here depends on a search button.
     */
    private static void search(StartChattingActivity start, String key) {
        EditText edit = start.findViewById(R.id.search_attention_ed);
        edit.setText(key);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void theMessageButtonOnSomeonesHomePageOpensTheConversation() {
        startWithChat(101);
        // The newest activity reached in the chat session is used as the context to launch user
        // 102's home page.
        OtherHomePageActivity.action(reached.get(reached.size() - 1), 102);
        OtherHomePageActivity home = next(OtherHomePageActivity.class);
        View send = home.findViewById(R.id.profiles_send_msg);
        // 按钮一开始就在：等主页的用户信息到了再点
        waitFor(() -> "阿木".equals(text(home, R.id.my_name_tv)) && send.getVisibility() == View.VISIBLE);
        click(send);
        ConversationActivity chat = next(ConversationActivity.class);
        assertEquals(102, chat.getIntent().getIntExtra("user_id", 0));
        assertEquals("阿木", text(chat.getWindow().getDecorView(), R.id.name_tv));
    }
}
