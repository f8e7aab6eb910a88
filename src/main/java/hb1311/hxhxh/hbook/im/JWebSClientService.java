/*
 * Keeps one chat WebSocket open to BookApplication.ws_link, signs in with BookApplication.token,
 * and turns binary protobuf packets into EventBus events. start() creates the shared service in
 * BookApplication and calls connect(), which swaps in a fresh JWebSocketClient; that client calls
 * back onOpen, onPacket and onClose. Each outgoing call wraps its protobuf body in a Tcp.Packet
 * tagged with a package type, and onPacket posts incoming payloads under the lower-cased type
 * name. When the current client closes unexpectedly, a reconnect is scheduled on the main thread
 * five seconds later.
 */
package hb1311.hxhxh.hbook.im;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.framing.CloseFrame;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Locale;

import pb.Tcp;

/**
 * 聊天服务：用 v2/user/im-init 返回的 ws_link 与 token 连接聊天服务器，
 * 每个调用作为一个 Tcp.Packet 发出；收到的包按类型名（pt_message、pt_message_history、
 * pt_ack_send_message、pt_user_info）发到 EventBus；断线后自动重连。
 */
public class JWebSClientService {

    /**
     * Five seconds, in the milliseconds that Handler.postDelayed expects.
     */
    private static final long RECONNECT_DELAY = 5 * 1000;

    /**
     * Bound to the main looper, so reconnect attempts run on the UI thread whichever thread the
     * socket closed on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Kept as one instance so connect() can cancel a pending retry with removeCallbacks.
     */
    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    /**
     * im-init 返回后调用（SplashActivity）：建立（或换成新 token 重新建立）连接
     */
    public static void start() {
        // Reusing the existing service keeps a single Handler and reconnect runnable, so a retry
        // queued earlier can still be cancelled.
        if (BookApplication.jWebSClientService == null) {
            BookApplication.jWebSClientService = new JWebSClientService();
        }
        BookApplication.jWebSClientService.connect();
    }

    private void connect() {
        // Cancels any queued retry, so a manual start and a timed reconnect cannot both open
        // sockets.
        handler.removeCallbacks(reconnectRunnable);
        JWebSocketClient old = BookApplication.client;
        // The new client is published before the old one is closed, so the old client's onClose
        // sees it is no longer current and schedules no reconnect.
        BookApplication.client = new JWebSocketClient(URI.create(BookApplication.ws_link), this);
        if (old != null) {
            old.close();
        }
        BookApplication.client.connect();
    }

    void onOpen() {
        // Sign-in is the first packet sent on each new connection.
        send(Tcp.PackageType.PT_SIGN_IN, Tcp.SignInInput.newBuilder().setToken(BookApplication.token).build());
    }

    void onClose(JWebSocketClient client, int code) {
        if (client != BookApplication.client) {
            return;   //已被新连接替换
        }
        BookApplication.imConnected = false;
        if (code != CloseFrame.POLICY_VALIDATION) {   //token 无效时不重连
            handler.postDelayed(reconnectRunnable, RECONNECT_DELAY);
        }
    }

    void onPacket(ByteBuffer bytes) {
        try {
            Tcp.Packet packet = Tcp.Packet.parseFrom(bytes);
            // For example PT_MESSAGE_HISTORY becomes the tag "pt_message_history"; Locale.ROOT
            // keeps the lower-casing independent of the device language.
            String tag = packet.getType().name().toLowerCase(Locale.ROOT);
            switch (packet.getType()) {
                case PT_SIGN_IN:
                    // Set only when the server sends back a sign-in packet, so the flag stays
                    // false while the socket is open but not yet signed in.
                    BookApplication.imConnected = true;
                    break;
                case PT_MESSAGE:
                    EventBus.getDefault().post(new EventMessage<>(tag, Tcp.MessageItem.parseFrom(packet.getData())));
                    break;
                case PT_MESSAGE_HISTORY:
                    // History is posted as its list of messages rather than as the
                    // MessageHistoryOutput wrapper.
                    EventBus.getDefault().post(new EventMessage<Tcp.MessageItem>(tag, Tcp.MessageHistoryOutput.parseFrom(packet.getData()).getMessagesList()));
                    break;
                case PT_ACK_SEND_MESSAGE:
                    EventBus.getDefault().post(new EventMessage<>(tag, Tcp.SendMessageOutput.parseFrom(packet.getData())));
                    break;
                case PT_USER_INFO:
                    EventBus.getDefault().post(new EventMessage<>(tag, Tcp.ChatUser.parseFrom(packet.getData())));
                    break;
                // Any other packet type is ignored.
                default:
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            Log.e("JWebSClientService", "bad packet", e);
        }
    }

    private void send(Tcp.PackageType type, MessageLite data) {
        // The payload is nested as bytes inside the Packet, so a receiver parses twice, first the
        // Packet and then its data by type, as onPacket does.
        BookApplication.client.send(Tcp.Packet.newBuilder().setType(type).setData(data.toByteString()).build().toByteArray());
    }

    /**
     * Each chat message is addressed to a single user (RT_USER); clientMsgId comes from the caller
     * and is sent unchanged.
     */
    private void sendMessage(String clientMsgId, int userId, Tcp.MessageType type, Tcp.MessageContent content) {
        Tcp.MessageBody body = Tcp.MessageBody.newBuilder().setMessageType(type).setMessageContent(content).build();
        send(Tcp.PackageType.PT_SEND_MESSAGE, Tcp.SendMessageInput.newBuilder()
                .setClientMsgId(clientMsgId)
                .setReceiverType(Tcp.ReceiverType.RT_USER)
                .setReceiverId(userId)
                .setMessageBody(body)
                .build());
    }

    /**
     * 文字消息
     */
    public void sendTextMessage(String clientMsgId, int userId, String text) {
        sendMessage(clientMsgId, userId, Tcp.MessageType.MT_TEXT,
                Tcp.MessageContent.newBuilder().setText(Tcp.Text.newBuilder().setText(text)).build());
    }

    /**
     * 图片消息（图片已上传）
     */
    public void sendImageMessage(String clientMsgId, int userId, ImImageBean bean) {
        Tcp.Image.Builder image = Tcp.Image.newBuilder()
                .setId(bean.getId())
                .setWidth(bean.getWidth())
                .setHeight(bean.getHeight())
                .setUrl(bean.getUrl())
                .setThumbnailUrl(bean.getThumbnail_url());
        sendMessage(clientMsgId, userId, Tcp.MessageType.MT_IMAGE, Tcp.MessageContent.newBuilder().setImage(image).build());
    }

    /**
     * 自定义消息：分享笔记、名片（json）
     */
    public void sendCustomMessage(String clientMsgId, int userId, String json) {
        sendMessage(clientMsgId, userId, Tcp.MessageType.MT_CUSTOM,
                Tcp.MessageContent.newBuilder().setCustom(Tcp.Custom.newBuilder().setData(json)).build());
    }

    /**
     * 与 userId 的历史消息：seq 之前的一页，seq 为 0 取最新
     */
    public void historyInput(int seq, int userId) {
        send(Tcp.PackageType.PT_MESSAGE_HISTORY, Tcp.MessageHistoryInput.newBuilder().setSeq(seq).setUserId(userId).build());
    }

    /**
     * 消息回执
     */
    public void messageACK(int msgId, int time) {
        send(Tcp.PackageType.PT_MESSAGE_ACK, Tcp.MessageACK.newBuilder().setMessageId(msgId).setReceiveTime(time).build());
    }

    /**
     * 聊天对象信息（拉黑状态）
     */
    public void getUserInfo(int userId) {
        send(Tcp.PackageType.PT_USER_INFO, Tcp.UserInfoInput.newBuilder().setUserId(userId).build());
    }

    /**
     * 拉黑（status 2）/取消拉黑（0）
     */
    public void blockChatUserInput(int userId, int status) {
        // status goes out as the raw enum number through setBlockTypeValue, so the 2 and 0 from
        // the caller are not mapped or checked here.
        send(Tcp.PackageType.PT_BLOCK_USER, Tcp.BlockChatUserInput.newBuilder().setUserId(userId).setBlockTypeValue(status).build());
    }
}
