package chatserver;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import pb.Tcp;

/**
 * 替身（stub）：代替 app 的聊天服务器（v2/user/im-init 返回的 ws_link 所指的 IM 长连接服务）。
 * 127.0.0.1 上的 websocket 服务，收发 pb.Tcp.Packet（二进制帧）：
 * 用 API 替身发的 token 登录，转发单聊消息（按会话编 seq，全局编消息 id，记发送时间），
 * 保存每个会话的历史，回执每条发送（API 替身说不能发时 ackType 2，不投递），
 * 回答聊天对象信息，记录拉黑。全部由内存中的状态算出。
 */
public class ChatServer extends WebSocketServer {

    /**
     * 账号由 API 替身提供
     */
    public interface Accounts {
        /** token 对应的用户 id，无效时 null */
        Integer userIdForToken(String token);

        /** from 现在能否给 to 发消息（v2/user/can-send-message 的规则） */
        boolean canSendMessage(int from, int to);
    }

    /** 一页历史消息条数 */
    public static final int HISTORY_PAGE = 20;

    private final Accounts accounts;
    /** 连接的回调在选择线程上跑；不用 this 加锁，免得和 stop() 互等 */
    private final Object lock = new Object();
    private final CountDownLatch started = new CountDownLatch(1);
    /** 在线用户 */
    private final Map<Integer, WebSocket> online = new HashMap<>();
    /** 会话 -> 消息（按 seq） */
    private final Map<String, List<Tcp.MessageItem>> conversations = new HashMap<>();
    /** 用户 -> 被他拉黑的用户 */
    private final Map<Integer, Set<Integer>> blocks = new HashMap<>();
    private long lastMessageId;
    /** 用户 -> 最近聊过的人（最近的在前）；API 替身的 v2/user/im-share-users 读它。每个列表自带锁，不用聊天服务的锁 */
    private final Map<Integer, List<Integer>> recent = new java.util.concurrent.ConcurrentHashMap<>();

    public ChatServer(int port, Accounts accounts) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.accounts = accounts;
        setReuseAddr(true);
    }

    /**
     * 启动并等到开始监听；port 为 0 时由系统选端口，用 getPort() 取得
     */
    public static ChatServer start(int port, Accounts accounts) throws InterruptedException {
        ChatServer server = new ChatServer(port, accounts);
        server.start();
        server.started.await();
        return server;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (lock) {
            Integer userId = conn.getAttachment();
            if (userId != null && online.get(userId) == conn) {
                online.remove(userId);
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        //协议只用二进制帧
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        synchronized (lock) {
            try {
                Tcp.Packet packet = Tcp.Packet.parseFrom(bytes);
                Integer userId = conn.getAttachment();
                if (packet.getType() == Tcp.PackageType.PT_SIGN_IN) {
                    signIn(conn, Tcp.SignInInput.parseFrom(packet.getData()));
                } else if (userId == null) {
                    conn.close(CloseFrame.POLICY_VALIDATION, "not signed in");
                } else if (packet.getType() == Tcp.PackageType.PT_SEND_MESSAGE) {
                    sendMessage(conn, userId, Tcp.SendMessageInput.parseFrom(packet.getData()));
                } else if (packet.getType() == Tcp.PackageType.PT_MESSAGE_HISTORY) {
                    history(conn, userId, Tcp.MessageHistoryInput.parseFrom(packet.getData()));
                } else if (packet.getType() == Tcp.PackageType.PT_USER_INFO) {
                    long other = Tcp.UserInfoInput.parseFrom(packet.getData()).getUserId();
                    send(conn, Tcp.PackageType.PT_USER_INFO, Tcp.ChatUser.newBuilder()
                            .setUserId(other)
                            .setBlockType(blocked(userId, (int) other) ? Tcp.BlockType.BT_BLOCKED : Tcp.BlockType.BT_NONE)
                            .build());
                } else if (packet.getType() == Tcp.PackageType.PT_BLOCK_USER) {
                    block(userId, Tcp.BlockChatUserInput.parseFrom(packet.getData()));
                }
            } catch (InvalidProtocolBufferException e) {
                conn.close(CloseFrame.PROTOCOL_ERROR, "bad packet");
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    private void signIn(WebSocket conn, Tcp.SignInInput input) {
        Integer userId = accounts.userIdForToken(input.getToken());
        if (userId == null) {
            conn.close(CloseFrame.POLICY_VALIDATION, "token invalid");
            return;
        }
        conn.setAttachment(userId);
        online.put(userId, conn);
        send(conn, Tcp.PackageType.PT_SIGN_IN, Tcp.SignInInput.getDefaultInstance());
    }

    private void sendMessage(WebSocket conn, int from, Tcp.SendMessageInput input) {
        int to = (int) input.getReceiverId();
        Tcp.SendMessageOutput.Builder ack = Tcp.SendMessageOutput.newBuilder();
        if (!accounts.canSendMessage(from, to)) {
            ack.setAckType(2).setMessage("需要开通会员才能发消息");
        } else if (blocked(to, from)) {
            ack.setAckType(1).setMessage("对方拒收了你的消息");
        } else {
            List<Tcp.MessageItem> list = conversation(from, to);
            Tcp.MessageItem item = Tcp.MessageItem.newBuilder()
                    .setSenderId(from)
                    .setReceiverType(input.getReceiverType())
                    .setReceiverId(to)
                    .setMessageBody(input.getMessageBody())
                    .setSeq(list.size() + 1)
                    .setSendTime(System.currentTimeMillis() / 1000)
                    .build();
            list.add(item);
            touch(from, to);
            touch(to, from);
            ack.setAckType(0).setMessageId(String.valueOf(++lastMessageId));
            WebSocket receiver = online.get(to);
            if (receiver != null) {
                send(receiver, Tcp.PackageType.PT_MESSAGE, item);
            }
        }
        send(conn, Tcp.PackageType.PT_ACK_SEND_MESSAGE, ack.build());
    }

    /**
     * seq 之前（seq 为 0 时为全部）的最新 HISTORY_PAGE 条，从旧到新
     */
    private void history(WebSocket conn, int userId, Tcp.MessageHistoryInput input) {
        List<Tcp.MessageItem> list = conversation(userId, (int) input.getUserId());
        int end = list.size();
        if (input.getSeq() > 0) {
            end = (int) Math.min(end, input.getSeq() - 1);   //seq 从 1 起，第 i 条的 seq 为 i + 1
        }
        List<Tcp.MessageItem> page = new ArrayList<>(list.subList(Math.max(0, end - HISTORY_PAGE), end));
        send(conn, Tcp.PackageType.PT_MESSAGE_HISTORY, Tcp.MessageHistoryOutput.newBuilder().addAllMessages(page).build());
    }

    private void block(int userId, Tcp.BlockChatUserInput input) {
        Set<Integer> set = blocks.get(userId);
        if (set == null) {
            set = new HashSet<>();
            blocks.put(userId, set);
        }
        if (input.getBlockType() == Tcp.BlockType.BT_BLOCKED) {
            set.add((int) input.getUserId());
        } else {
            set.remove((int) input.getUserId());
        }
    }

    /** user 是否拉黑了 other */
    private boolean blocked(int user, int other) {
        Set<Integer> set = blocks.get(user);
        return set != null && set.contains(other);
    }

    /** 最近和 userId 互发过消息的用户，最近的在前 */
    public List<Integer> recentContacts(int userId) {
        List<Integer> list = recent.get(userId);
        if (list == null) {
            return new ArrayList<>();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private void touch(int user, int other) {
        List<Integer> list = recent.computeIfAbsent(user, k -> new ArrayList<>());
        synchronized (list) {
            list.remove((Integer) other);
            list.add(0, other);
        }
    }

    private List<Tcp.MessageItem> conversation(int a, int b) {
        String key = Math.min(a, b) + "_" + Math.max(a, b);
        List<Tcp.MessageItem> list = conversations.get(key);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(key, list);
        }
        return list;
    }

    private void send(WebSocket conn, Tcp.PackageType type, MessageLite data) {
        conn.send(Tcp.Packet.newBuilder().setType(type).setData(data.toByteString()).build().toByteArray());
    }
}
