/*
 * Shared base for the login and settings tests: after each test it closes the app's chat client,
 * and it reads the SMS code the test server recorded for a phone number.
 */
package hb1311.hxhxh.hbook.login;

import hb1311.hxhxh.hbook.AppTestCase;
import hb1311.hxhxh.hbook.BookApplication;

import org.junit.After;

/**
 * 登录与设置两区测试的公用操作：取短信验证码
 */
public abstract class LoginTestCase extends AppTestCase {

    /** 先断开 app 的聊天连接：连着时停聊天服务替身会卡住（它的 onClose 与 stop 抢同一把锁） */
    @After
    public void closeChat() throws InterruptedException {
        if (BookApplication.client != null) {
            BookApplication.client.closeBlocking();
            // The static field is shared across tests, so nulling it keeps a closed client from
            // carrying into the next test.
            BookApplication.client = null;
        }
    }

    /** 短信网关替身记下的该号码的验证码 */
    protected String smsCode(final String phone) {
        // Polls until a code exists for the phone, then reads it under the same server.state lock.
        waitFor(() -> {
            synchronized (server.state) {
                return server.smsCodes.containsKey(phone);
            }
        });
        synchronized (server.state) {
            return server.smsCodes.get(phone);
        }
    }
}
