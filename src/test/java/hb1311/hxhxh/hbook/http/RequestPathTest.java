package hb1311.hxhxh.hbook.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import apiserver.State;
import hb1311.hxhxh.hbook.AppTestCase;
import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.activity.LoginSplashActivity;
import hb1311.hxhxh.hbook.bean.LoginBean;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * RequestFactory → RetrofitHttpUtil → API 服务替身 → ResponseBeanFunc → ProgressObserver / OnResponseListener
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest extends AppTestCase {

    @Test
    public void encryptedRequestCarriesTokenAndDecodesIntoBean() {
        AtomicReference<LoginBean> login = new AtomicReference<>();
        RequestFactory.getInstance().login_with_guest(new HashMap<String, String>(),
                new ProgressObserver<LoginBean>(login::set, BookApplication.getInstance(), false));
        waitFor(() -> login.get() != null);
        assertTrue(login.get().isFirst_login());

        SPUtils.put("user_token", login.get().getUser_token());
        AtomicReference<UserInfoData> info = new AtomicReference<>();
        RequestFactory.getInstance().mine_user_info(new HashMap<String, Object>(),
                new ProgressObserver<UserInfoData>(info::set, BookApplication.getInstance(), false));
        waitFor(() -> info.get() != null);

        State.User guest = server.state.users.get(server.state.users.size() - 1);
        assertTrue(guest.guest);
        assertEquals(guest.user_id, info.get().getUser_info().getUser_id());
        assertEquals(guest.user_name, info.get().getUser_info().getUser_name());
    }

    @Test
    public void logoutResultRaisesApiExceptionClearsTokenAndOpensLogin() {
        String token = loginAs(101);
        server.state.expire(token);
        AtomicReference<UserInfoData> info = new AtomicReference<>();
        RequestFactory.getInstance().mine_user_info(new HashMap<String, Object>(),
                new ProgressObserver<UserInfoData>(info::set, BookApplication.getInstance(), false));
        waitFor(() -> ShadowToast.getLatestToast() != null
                && shadowOf(BookApplication.getInstance()).peekNextStartedActivity() != null);

        assertEquals(null, info.get());
        assertEquals("", SPUtils.get("user_token", ""));
        Intent next = shadowOf(BookApplication.getInstance()).getNextStartedActivity();
        assertEquals(LoginSplashActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }
}
