/*
 * Covers refused and failing paths of startup, login, password change and onboarding. Most tests
 * end by asserting a toast and checking that nothing was stored. The ad helper writes a startup_ad
 * entry with a chosen advert_url_type before SplashActivity opens, and the activities each click
 * starts are read back with getNextStartedActivity. Refusal checks also assert on server state,
 * such as smsCodes, a user's password or a user's name, so a request that slipped through would
 * show up there.
 */
package hb1311.hxhxh.hbook.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.AdActivity;
import hb1311.hxhxh.hbook.activity.AvatarNickActivity;
import hb1311.hxhxh.hbook.activity.InputCodeActivity;
import hb1311.hxhxh.hbook.activity.LoginSplashActivity;
import hb1311.hxhxh.hbook.activity.PhoneLoginActivity;
import hb1311.hxhxh.hbook.activity.SexBirthdayActivity;
import hb1311.hxhxh.hbook.activity.SplashActivity;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.set.SetPasswordActivity;
import hb1311.hxhxh.hbook.utils.SPUtils;

import apiserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * 登录与引导的规则和出错的路径
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends LoginTestCase {

    /**
     * Replaces any earlier startup_ad because add overwrites the key, which lets one test switch
     * from type 1 to type 2.
     */
    private JsonObject ad(int urlType) {
        JsonObject ad = new JsonObject();
        ad.addProperty("advert_has", 1);
        ad.addProperty("advert_image", server.base() + "/files/ad.png");
        ad.addProperty("advert_title", "新书上架");
        ad.addProperty("advert_url_type", urlType);
        ad.addProperty("advert_url", server.base() + "/web/index.html");
        server.state.app.add("startup_ad", ad);
        return ad;
    }

    /** 点广告：type 1 在 app 里打开 H5，type 2 交给浏览器，都先进首页 */
    @Test
    public void adClickOpensH5OrBrowser() {
        ad(1);
        loginAs(101);
        open(SplashActivity.class);
        Activity ad = settle(1000);
        click(ad, R.id.ad);
        // One click starts two activities, the in-app WebViewActivity with the ad's URL and
        // MainActivity; both intents are read before either is asserted.
        Intent web = shadowOf(ad).getNextStartedActivity();
        Intent main = shadowOf(ad).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.base() + "/web/index.html", web.getStringExtra("url"));

        ad(2);
        open(SplashActivity.class);
        ad = settle(1000);
        click(ad, R.id.ad);
        // Type 2 puts the URL into an ACTION_VIEW intent instead of WebViewActivity, and
        // MainActivity is still started alongside it.
        Intent browser = shadowOf(ad).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.base() + "/web/index.html", browser.getDataString());
    }

    /** 新装（没有 token）启动：开屏的 im-init 不清掉缓存，广告倒数完以游客登录 */
    @Test
    public void adWithoutTokenLogsInAsGuest() {
        ad(0);
        // The user count is taken first, so the guest created after the countdown sits at index
        // users in the list.
        int users = server.state.users.size();
        open(SplashActivity.class);
        Activity ad = settle(1000);
        assertEquals(AdActivity.class, ad.getClass());
        // Six one-second idles of the main looper let each per-second tick of the countdown run
        // before the next activity is checked.
        for (int second = 0; second < 6; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertEquals(SexBirthdayActivity.class, settle(1000).getClass());
        assertTrue(ad.isFinishing());
        State.User guest = server.state.users.get(users);
        assertTrue(guest.guest);
        assertEquals(guest.user_hash, SPUtils.get("user_hash", ""));
        // A non-empty token and a user_hash equal to the new guest's hash show that the login's
        // values survived the splash requests.
        assertFalse(((String) SPUtils.get("user_token", "")).isEmpty());
    }

    /** 替身关了游客登录时，登录页不显示游客按钮 */
    @Test
    public void guestButtonHiddenWhenGuestLoginClosed() {
        // Setting guest_login to 0 before the page opens is enough; the test then only waits for
        // the button to become INVISIBLE.
        server.state.app.addProperty("guest_login", 0);
        Activity splash = open(LoginSplashActivity.class);
        waitFor(() -> splash.findViewById(R.id.guest_login_tv).getVisibility() == View.INVISIBLE);
    }

    /** 错的验证码、错的密码：提示替身的话，不存 token */
    @Test
    public void wrongCodeOrPasswordStoresNoToken() {
        Activity login = open(PhoneLoginActivity.class);
        type(login, R.id.phone_et, "13800000001");
        click(login, R.id.get_code_tv);
        String code = smsCode("13800000001");
        // Picks a code that surely differs from the one sent: if the real code is 000000 it types
        // 111111, otherwise 000000.
        type(login, R.id.code_et, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_tv);
        waitForToast("验证码错误");

        click(login, R.id.login_type_tv);
        // The server keeps abc12345 as user 101's password, as a later test asserts, so abc123456
        // is wrong.
        type(login, R.id.pwd_et, "abc123456");
        click(login, R.id.login_tv);
        waitForToast("手机号或密码错误");
        assertEquals("", SPUtils.get("user_token", ""));
        assertFalse(login.isFinishing());

        // 忘记密码那边的验证码也一样
        synchronized (server.state) {
            // Clears the recorded codes under the server lock, so the code read next belongs to
            // the request made by InputCodeActivity.
            server.smsCodes.clear();
        }
        Activity input = open(new Intent(login, InputCodeActivity.class).putExtra("phone_area_code", "86").putExtra("phone", "13800000001"));
        // Same trick as above: 888888 is typed when the real code is 999999, otherwise 999999. The
        // EditText is child 1 of the code view.
        code = smsCode("13800000001");
        ((EditText) ((ViewGroup) input.findViewById(R.id.code_view)).getChildAt(1)).setText(code.equals("999999") ? "888888" : "999999");
        click(input, R.id.code_go_tv);
        waitForToast("验证码错误");
        assertEquals("", SPUtils.get("user_token", ""));
    }

    /** 手机号不足 11 位、验证码或密码不足 6 位：不发请求 */
    @Test
    public void shortPhoneCodeOrPasswordIsRefused() {
        Activity login = open(PhoneLoginActivity.class);
        type(login, R.id.phone_et, "1380000");
        // Seven digits are refused before any SMS request; the empty smsCodes at the end confirms
        // that nothing was sent.
        click(login, R.id.get_code_tv);
        assertEquals(login.getString(R.string.please_input_corrent_num), toast());
        type(login, R.id.phone_et, "13800000001");
        // A three-digit code and a three-letter password are each refused with a toast, and the
        // null next intent shows that no screen was opened.
        type(login, R.id.code_et, "123");
        click(login, R.id.login_tv);
        assertEquals("请输入验证码", toast());
        click(login, R.id.login_type_tv);
        type(login, R.id.pwd_et, "abc");
        click(login, R.id.login_tv);
        assertEquals(login.getString(R.string.please_input_pwd), toast());
        assertTrue(server.smsCodes.isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** 两次新密码不同不提交 */
    @Test
    public void differentNewPasswordsAreRefused() {
        loginAs(101);
        Activity set = open(SetPasswordActivity.class);
        type(set, R.id.new_pwd_et, "newpass66");
        type(set, R.id.new_pwd_et2, "newpass67");
        click(set, R.id.title_bar_right_text);
        assertEquals(set.getString(R.string.two_pwd_not_same), toast());
        // The password is still abc12345, so the mismatch stopped the change before it reached the
        // server.
        assertEquals("abc12345", server.state.user(101).password);
    }

    /** 引导页：没选性别不走；头像必传，昵称 2–24 个字 */
    @Test
    public void onboardingChecksSexAvatarAndNickname() throws Exception {
        loginAs(101);
        Activity sex = open(SexBirthdayActivity.class);
        type(sex, R.id.user_name_ed, "小鹿");
        // The nickname is filled but no sex is chosen, so the sex toast is the one expected.
        click(sex, R.id.sex_birthday_go);
        assertEquals(sex.getString(R.string.choice_you_sex), toast());

        grantMediaPermissions();
        Activity avatar = open(AvatarNickActivity.class);
        type(avatar, R.id.nike_name_ed, "小鹿");
        click(avatar, R.id.avatar_nick_go);
        assertEquals(avatar.getString(R.string.please_upload_avatar), toast());
        click(avatar, R.id.avatar_iv);
        pickImage(avatar);
        // One character is below the minimum of 2, and the second name has 25 characters, one over
        // 24; both get the same toast.
        for (String name : new String[]{"鹿", "一二三四五六七八九十一二三四五六七八九十一二三四五"}) {
            type(avatar, R.id.nike_name_ed, name);
            click(avatar, R.id.avatar_nick_go);
            assertEquals(avatar.getString(R.string.please_2_24_nick), toast());
        }
        // User 101's name is unchanged, so none of the refused attempts reached the server.
        assertEquals("小红", server.state.user(101).user_name);
    }
}
