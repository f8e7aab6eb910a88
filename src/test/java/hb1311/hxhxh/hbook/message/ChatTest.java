/*
 * End-to-end chat tests under Robolectric: user 101 runs in the app with a chat connection, and
 * other users act through Peer clients on the test server. Each test opens a conversation through
 * chat(), which starts the app the first time and waits out the loading dialog shown while sending
 * is checked. Messages the app sends are checked on the peer's received list. Messages from peers
 * are checked in the conversation's adapter. A test that changes server state does so inside
 * synchronized(server.state).
 */
package hb1311.hxhxh.hbook.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.ReportNotesActivity;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import pb.Tcp;

/**
 * 聊天：101（app）和另一端的用户在 ConversationActivity 里收发文字、图片，下拉取更早的消息，
 * 不能发时的提示（can-send-message、ackType 2 的会员弹窗），「更多」里的拉黑和举报
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends MessageTestCase {

    /**
     * Cached home activity; JUnit makes a new instance per test method, so each test starts the
     * app once.
     */
    private Activity home;

    /** 以 101 启动 app（第一次时），从主页打开和 userId 的聊天（传的和 StartChattingActivity 一样），等 can-send-message 答复 */
    private ConversationActivity chat(int userId, String name) {
        if (home == null) {
            startWithChat(101);
            // The last reached activity is taken as the home page that startWithChat opened.
            home = reached.get(reached.size() - 1);
        }
        ConversationActivity.action(home, userId, "", name, 0, -1);
        ConversationActivity chat = next(ConversationActivity.class);
        // The latest dialog here is the loading dialog; once it closes, the can-send answer has
        // arrived and the activity has either stayed open or finished.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        return chat;
    }

    /**
     * Counts adapter items rather than laid-out children, so rows scrolled off screen still count.
     */
    private static int shown(ConversationActivity chat) {
        return chat.recyclerView.getAdapter().getItemCount();
    }

    private static void type(ConversationActivity chat, String text) {
        chat.editText.setText(text);
        run();
    }

    @Test
    public void aTextIsSentToTheOtherUserAndAnEmptyOneIsNot() throws Exception {
        ConversationActivity chat = chat(102, "阿木");
        Peer amu = peer(102);
        // The empty send must produce nothing: the checks below expect exactly one shown item and
        // one received message.
        click(chat.findViewById(R.id.send_tv));   // 什么都没写
        type(chat, "晚上一起吃饭吗");
        click(chat.ic_send_tv);
        // The sent message shows locally right after the click, before the peer is checked.
        assertEquals(1, shown(chat));
        waitFor(() -> amu.messages().size() == 1);
        assertEquals("晚上一起吃饭吗", amu.messages().get(0).getMessageBody().getMessageContent().getText().getText());
        assertEquals(101, amu.messages().get(0).getSenderId());
        waitFor(() -> chat.editText.getText().length() == 0);   // 回执到了才清空
        // Each test closes the peers it opened so their connections end with the test.
        amu.closeBlocking();
    }

    @Test
    public void onlyTheOtherUsersMessagesShowLive() throws Exception {
        ConversationActivity chat = chat(102, "阿木");
        Peer amu = peer(102);
        Peer tang = peer(103);
        // 103 writes first, and its send acknowledgement is awaited before 102 writes, so a single
        // shown item proves the 103 message was kept out of this conversation.
        tang.sendText(101, "我是糖糖");
        waitFor(() -> !tang.of(Tcp.PackageType.PT_ACK_SEND_MESSAGE).isEmpty());
        amu.sendText(101, "在吗");
        waitFor(() -> item(chat.recyclerView, "在吗") != null);
        assertEquals(1, shown(chat));
        amu.closeBlocking();
        tang.closeBlocking();
    }

    @Test
    public void olderHistoryComesPageByPageOnSwipeDown() throws Exception {
        // Opening and finishing once starts the app as 101 before the peer floods messages;
        // reopening then loads the history fresh.
        chat(102, "阿木").finish();
        Peer amu = peer(102);
        for (int i = 1; i <= 45; i++) {
            amu.sendText(101, "第" + i + "条");
        }
        // 45 acknowledgements mean every message is stored before the conversation reopens.
        waitFor(() -> amu.of(Tcp.PackageType.PT_ACK_SEND_MESSAGE).size() == 45);
        ConversationActivity chat = chat(102, "阿木");
        // Pages are 20 messages: the first load shows 20, the first swipe makes 40, and the second
        // adds the last partial page of 5 for 45.
        waitFor(() -> shown(chat) == 20);   // 最新一页

        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly starts the same load a downward drag would.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");   // 下拉
        field.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) field.get(chat.refreshLayout);
        pull.onRefresh();
        waitFor(() -> shown(chat) == 40);
        pull.onRefresh();
        waitFor(() -> shown(chat) == 45);
        // After more frames the count must still be 45, showing no further page is loaded.
        frames(10);
        assertEquals(45, shown(chat));
        // Position 0 holds the oldest message, so scrolling there lets item() find the first one.
        chat.recyclerView.scrollToPosition(0);
        waitFor(() -> item(chat.recyclerView, "第1条") != null);
        amu.closeBlocking();
    }

    @Test
    public void aPickedImageIsUploadedAndSent() throws Exception {
        ConversationActivity chat = chat(102, "阿木");
        Peer amu = peer(102);
        grantMediaPermissions();
        click(chat.ic_talk_add);
        click(chat.findViewById(R.id.ic_talk_album));
        ShadowActivity shadow = shadowOf(chat);
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        // Polls for the next activity started for a result with request code 188, the album
        // picker; the one-slot array lets the lambda keep the match.
        waitFor(() -> (picker[0] = shadow.getNextStartedActivityForResult()) != null && picker[0].requestCode == 188);
        // A real 60x40 PNG is written so the upload and the size read from it work on actual image
        // data.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning RESULT_OK with the file URI completes the pick as the picker would.
        shadow.receiveResult(picker[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        waitFor(() -> amu.messages().size() == 1);
        Tcp.Image image = amu.messages().get(0).getMessageBody().getMessageContent().getImage();
        // The message carries the uploaded URL on the test server's /files/ path and the bitmap's
        // width of 60.
        assertTrue(image.getUrl().startsWith(server.base() + "/files/"));
        assertEquals(60, image.getWidth());
        assertEquals(1, shown(chat));
        amu.closeBlocking();
    }

    @Test
    public void whoMayBeMessagedDecidesBeforeAndWhileChatting() {
        // 105 没关注 101，101 也不是会员：进不了聊天
        ConversationActivity refused = chat(105, "影迷小王");
        // A refused check finishes the activity at once and shows its reason as a toast.
        assertTrue(refused.isFinishing());
        assertEquals("对方关注你后才能发私信，开通会员可直接发", ShadowToast.getTextOfLatestToast());

        // 聊着聊着阿木取消了关注：发出的消息被退回（ackType 2），弹出开通会员
        ConversationActivity chat = chat(102, "阿木");
        // The follow is removed after the conversation opened, so only the check made on each send
        // can catch it.
        synchronized (server.state) {
            // Boxing picks remove(Object), so 101 is removed by value and never read as an index.
            server.state.user(102).follows.remove(Integer.valueOf(101));
        }
        type(chat, "还在吗");
        click(chat.ic_send_tv);
        // Waits until the latest dialog is the member prompt, recognised by its OK button.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
        Dialog vip = ShadowDialog.getLatestDialog();
        click(vip.findViewById(R.id.dialog_ok));
        next(PlacePageActivity.class);
    }

    /** 「更多」弹窗 */
    private View more(ConversationActivity chat) {
        // Keeping the previous popup lets the wait below tell a newly opened one from a leftover.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(chat.iv_more);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return popup();
    }

    @Test
    public void blockingFromTheMoreMenuStopsTheOtherUsersMessages() throws Exception {
        ConversationActivity chat = chat(102, "阿木");
        View menu = more(chat);
        assertEquals("拉黑", text(menu, R.id.chat_more_block_tv));
        click(menu.findViewById(R.id.chat_more_block_tv));
        // Blocking closes the conversation at once.
        assertTrue(chat.isFinishing());

        Peer amu = peer(102);
        amu.sendText(101, "为什么拉黑我");
        waitFor(() -> !amu.of(Tcp.PackageType.PT_ACK_SEND_MESSAGE).isEmpty());
        // The first acknowledgement of the peer's send is parsed; after the block its ackType is
        // 1.
        Tcp.SendMessageOutput ack = Tcp.SendMessageOutput.parseFrom(amu.of(Tcp.PackageType.PT_ACK_SEND_MESSAGE).get(0).getData());
        assertEquals(1, ack.getAckType());

        // 再进来：更多里是「取消拉黑」
        ConversationActivity again = chat(102, "阿木");
        // Reopening reads the block back from the server, so the same entry now offers to undo it.
        assertEquals("取消拉黑", text(more(again), R.id.chat_more_block_tv));
        amu.closeBlocking();
    }

    @Test
    public void reportingFromTheMoreMenuOpensTheReportOfThisUser() {
        ConversationActivity chat = chat(102, "阿木");
        View menu = more(chat);
        // The more menu's popup is kept so the wait can spot the reason popup that replaces it.
        PopupWindow moreMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.findViewById(R.id.chat_more_report_tv));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != moreMenu);
        RecyclerView reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.report_reason_rlv);
        // Reason rows arrive asynchronously; the first is clicked once present.
        waitFor(() -> reasons.getChildCount() > 0);
        click(reasons.getChildAt(0));
        ReportNotesActivity report = next(ReportNotesActivity.class);
        // The report page receives the reported user's id as the int extra "id".
        assertEquals(102, report.getIntent().getIntExtra("id", 0));
    }
}
