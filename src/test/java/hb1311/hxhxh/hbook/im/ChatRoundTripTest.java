/*
 * Runs one chat exchange between the app, started with chat as user 102, and a peer connection for
 * user 101. The Events subscriber collects every EventMessage posted on the default EventBus. Each
 * step waits for the newest message with one tag: pt_message for the incoming text,
 * pt_ack_send_message for the app's own send, and pt_message_history for the stored conversation.
 * The history step depends on both earlier messages, so the steps must run in this order.
 */
package hb1311.hxhxh.hbook.im;

import static org.junit.Assert.assertEquals;

import hb1311.hxhxh.hbook.AppTestCase;
import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pb.Tcp;

/**
 * 聊天协议来回：app（用户 102）经 im-init 连上聊天服务；另一端用户 101 发来的消息以 pt_message 到达，
 * app 发出的消息得到 pt_ack_send_message 并送到 101，历史按顺序回来。
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoundTripTest extends AppTestCase {

    public static class Events {
        /**
         * A CopyOnWriteArrayList is used because EventBus delivers on the posting thread, which
         * may differ from the thread polling in waitFor.
         */
        final List<EventMessage> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            got.add(message);
        }

        /**
         * Scans from the end so that the newest message with the tag wins; returns null until one
         * arrives, which is what the waitFor conditions test for.
         */
        EventMessage last(String tag) {
            for (int i = got.size() - 1; i >= 0; i--) {
                if (tag.equals(got.get(i).getTag())) {
                    return got.get(i);
                }
            }
            return null;
        }
    }

    @Test
    public void messagesAcksAndHistoryTravelBetweenTwoUsers() throws Exception {
        Events events = new Events();
        // Registered before the app starts so that no event from connecting is missed; the finally
        // block unregisters it even when an assertion fails.
        EventBus.getDefault().register(events);
        try {
            startWithChat(102);

            Peer peer = peer(101);
            peer.sendText(102, "你好");
            waitFor(() -> events.last("pt_message") != null);
            Tcp.MessageItem incoming = (Tcp.MessageItem) events.last("pt_message").getObj();
            assertEquals(101, incoming.getSenderId());
            assertEquals("你好", incoming.getMessageBody().getMessageContent().getText().getText());

            BookApplication.jWebSClientService.sendTextMessage("c2", 101, "收到");
            waitFor(() -> events.last("pt_ack_send_message") != null);
            assertEquals(0, ((Tcp.SendMessageOutput) events.last("pt_ack_send_message").getObj()).getAckType());
            // The peer must also receive a PT_MESSAGE, which shows the text reached user 101 and
            // was not only acknowledged.
            waitFor(() -> peer.got.stream().anyMatch(p -> p.getType() == Tcp.PackageType.PT_MESSAGE));

            BookApplication.jWebSClientService.historyInput(0, 101);
            waitFor(() -> events.last("pt_message_history") != null);
            List<Tcp.MessageItem> history = events.last("pt_message_history").getList();
            // The history holds exactly the two messages, with the incoming one first, so it comes
            // back oldest first.
            assertEquals(2, history.size());
            assertEquals("你好", history.get(0).getMessageBody().getMessageContent().getText().getText());
            assertEquals("收到", history.get(1).getMessageBody().getMessageContent().getText().getText());
            peer.closeBlocking();
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
