/*
 * Helpers for message tests that make another user act through the app's request layer: log in as
 * that user, fire the request, and wait until the server state shows its effect.
 */
package hb1311.hxhxh.hbook.message;

import hb1311.hxhxh.hbook.AppTestCase;
import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.http.ProgressObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 消息测试的共用步骤：别的用户在 app 里做的事（经别的页面的接口）
 */
abstract class MessageTestCase extends AppTestCase {

    /** 另一个用户在 app 里做了一件事（别的页面的接口，会记下一条消息），等服务端的状态变了 */
    protected void as(int userId, Runnable request, Callable<Boolean> done) {
        loginAs(userId);
        request.run();
        // The done check runs under the server.state lock, so it sees the state consistent with
        // the server's writes.
        waitFor(() -> {
            synchronized (server.state) {
                return done.call();
            }
        });
    }

    protected static <T> ProgressObserver<T> ignored() {
        // Observer whose success callback ignores the data, for requests made only for their
        // effect on the server.
        return new ProgressObserver<>(data -> { }, BookApplication.getInstance(), false);
    }

    protected static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Takes alternating key and value, e.g. ("note_id", 2, "s_op", 1) gives {note_id=2,
        // s_op=1}; an odd count throws on the last key and a non-String key throws
        // ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
