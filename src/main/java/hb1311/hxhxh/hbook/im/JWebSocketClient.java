/*
 * Thin WebSocketClient subclass that forwards open, binary-message and close events to its
 * JWebSClientService; text frames are discarded and errors are only logged.
 */
package hb1311.hxhxh.hbook.im;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;

/**
 * 聊天 websocket 连接，收到的事件都交给 JWebSClientService
 */
public class JWebSocketClient extends WebSocketClient {

    private final JWebSClientService service;

    public JWebSocketClient(URI serverUri, JWebSClientService service) {
        super(serverUri);
        this.service = service;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.i("JWebSocketClient", "onOpen");
        service.onOpen();
    }

    @Override
    public void onMessage(String message) {
        //协议只用二进制帧
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        service.onPacket(bytes);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.i("JWebSocketClient", "onClose " + code + " " + reason);
        // Passes itself so the service can ignore a close from a client that has already been
        // replaced.
        service.onClose(this, code);
    }

    @Override
    public void onError(Exception ex) {
        // Only logged; any reconnect is left to the onClose path.
        Log.e("JWebSocketClient", "onError", ex);
    }
}
