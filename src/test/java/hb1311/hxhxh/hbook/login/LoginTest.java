/*
 * Walks the successful paths of startup and login against the test server: the ad countdown, guest
 * login, SMS and password login, area-code picking, password reset and the full onboarding chain
 * to MainActivity. Each step opens or settles on the next activity, asserts its class and drives
 * it through its views. Afterwards server.state is read to check what the requests stored, such as
 * a new guest, a changed password or the onboarding profile. SPUtils holds the user_token and
 * user_hash the app saved, and the last test checks that a token the server no longer knows is
 * cleared.
 */
package hb1311.hxhxh.hbook.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.AdActivity;
import hb1311.hxhxh.hbook.activity.AvatarNickActivity;
import hb1311.hxhxh.hbook.activity.BookFriendsActivity;
import hb1311.hxhxh.hbook.activity.ForgetPwdPhoneActivity;
import hb1311.hxhxh.hbook.activity.InputCodeActivity;
import hb1311.hxhxh.hbook.activity.InterestedActivity;
import hb1311.hxhxh.hbook.activity.LoginSplashActivity;
import hb1311.hxhxh.hbook.activity.NumberSelActivity;
import hb1311.hxhxh.hbook.activity.PhoneLoginActivity;
import hb1311.hxhxh.hbook.activity.SexBirthdayActivity;
import hb1311.hxhxh.hbook.activity.SplashActivity;
import hb1311.hxhxh.hbook.set.SetPasswordActivity;
import hb1311.hxhxh.hbook.utils.SPUtils;

import apiserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * 启动、登录与引导：从 app 打开它的地方走到替身服务
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends LoginTestCase {

    /** 开屏广告：倒数 6 秒后进首页 */
    @Test
    public void startupAdCountsDownToMain() {
        // Built like the LoginRulesTest ad but without advert_title; the ad is needed only so that
        // AdActivity and its countdown appear.
        JsonObject ad = new JsonObject();
        ad.addProperty("advert_has", 1);
        ad.addProperty("advert_image", server.base() + "/files/ad.png");
        ad.addProperty("advert_url_type", 1);
        ad.addProperty("advert_url", server.base() + "/web/index.html");
        server.state.app.add("startup_ad", ad);
        loginAs(101);
        open(SplashActivity.class);
        Activity shown = settle(1000);

        assertEquals(AdActivity.class, shown.getClass());
        // Only the prefix of the skip label is matched, not the text that follows it.
        assertTrue(texts(shown).stream().anyMatch(t -> t.startsWith("跳过(")));
        // Each one-second idle lets one countdown tick run; after six of them the ad has handed
        // over to MainActivity and is finishing.
        for (int second = 0; second < 6; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(MainActivity.class, settle(1000).getClass());
        assertTrue(shown.isFinishing());
    }

    /** 游客登录：登录前检测显示游客按钮，替身新建游客并发 token，首次登录去填资料 */
    @Test
    public void guestLoginCreatesGuestAndGoesToOnboarding() {
        // The new guest is appended, so its index equals the old size and the size grows by
        // exactly one.
        int users = server.state.users.size();
        Activity splash = open(LoginSplashActivity.class);
        waitFor(() -> splash.findViewById(R.id.guest_login_tv).getVisibility() == View.VISIBLE);

        click(splash, R.id.guest_login_tv);

        assertEquals(SexBirthdayActivity.class, settle(1000).getClass());
        assertEquals(users + 1, server.state.users.size());
        State.User guest = server.state.users.get(users);
        assertTrue(guest.guest);
        assertEquals(guest.user_hash, SPUtils.get("user_hash", ""));
        assertFalse(((String) SPUtils.get("user_token", "")).isEmpty());
    }

    /** 手机号登录：替身发验证码，验证码登录进首页；切到密码登录也能进 */
    @Test
    public void phoneLoginWithSmsCodeAndWithPassword() {
        Activity splash = open(LoginSplashActivity.class);
        click(splash, R.id.phone_login_ll);
        Activity login = settle(500);
        assertEquals(PhoneLoginActivity.class, login.getClass());

        type(login, R.id.phone_et, "13800000001");
        click(login, R.id.get_code_tv);
        // The code typed is the one the server recorded for this number after get_code_tv
        // requested it.
        type(login, R.id.code_et, smsCode("13800000001"));
        click(login, R.id.login_tv);
        assertEquals(MainActivity.class, settle(1000).getClass());
        String smsToken = (String) SPUtils.get("user_token", "");
        assertFalse(smsToken.isEmpty());

        // The second login switches to password mode for 13800000002, and the stored hash must
        // then be user 102's.
        login = open(PhoneLoginActivity.class);
        click(login, R.id.login_type_tv);
        type(login, R.id.phone_et, "13800000002");
        type(login, R.id.pwd_et, "abc12345");
        click(login, R.id.login_tv);
        assertEquals(MainActivity.class, settle(1000).getClass());
        assertEquals(server.state.user(102).user_hash, SPUtils.get("user_hash", ""));
    }

    /** 区号选择：读 asset 里的区号，拼音索引与搜索，选中的区号回到登录页 */
    @Test
    public void areaCodePickerHandsBackTheChosenCode() {
        Activity login = open(PhoneLoginActivity.class);
        click(login, R.id.tv_xyvg);
        Activity picker = settle(500);
        assertEquals(NumberSelActivity.class, picker.getClass());
        RecyclerView list = picker.findViewById(R.id.code_rlv);
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        // 按拼音排序，每组第一个显示字母；侧边字母条跳到该字母
        assertEquals(Arrays.asList("返回", "A", "澳大利亞", "+61"), texts(picker).subList(0, 4));
        View bar = picker.findViewById(R.id.side_bar);
        // Touches the side bar at 12.5/27 of its height, the middle of slot 12 (counting from 0)
        // of 27 equal slots, which selects M; x = 5 keeps the touch inside the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 12.5f / 27, 0));
        assertEquals("M", ((TextView) picker.findViewById(R.id.textViewDialog)).getText().toString());

        click(picker, R.id.im_chat_search_ic);
        // Searching the pinyin xiang must leave one entry, and clicking it hands +852 back to the
        // login page.
        type(picker, R.id.clv_search, "xiang");
        run();
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        run();

        assertTrue(picker.isFinishing());
        assertEquals("+852", ((TextView) login.findViewById(R.id.tv_xyvg)).getText().toString());
    }

    /** 忘记密码：输入手机号 → 验证码登录 → 设置新密码，新密码能登录 */
    @Test
    public void forgottenPasswordIsResetThroughSmsCode() {
        Activity login = open(PhoneLoginActivity.class);
        click(login, R.id.forget_pwd_tv);
        Activity forget = settle(500);
        assertEquals(ForgetPwdPhoneActivity.class, forget.getClass());
        type(forget, R.id.phone_et, "13800000001");
        click(forget, R.id.go_code_tv);
        Activity input = settle(500);
        assertEquals(InputCodeActivity.class, input.getClass());

        String code = smsCode("13800000001");
        EditText codeEdit = (EditText) ((android.view.ViewGroup) input.findViewById(R.id.code_view)).getChildAt(1);
        codeEdit.setText(code);
        click(input, R.id.code_go_tv);
        waitFor(input::isFinishing);
        // 首页清掉下面的登录页面，设置新密码开在它上面
        Intent setIntent = shadowOf(input).getNextStartedActivity();
        Intent home = shadowOf(input).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The shadow only records started intents and does not launch them, so SetPasswordActivity
        // is opened from its intent here.
        Activity set = open(setIntent);
        assertEquals(SetPasswordActivity.class, set.getClass());
        type(set, R.id.new_pwd_et, "newpass66");
        type(set, R.id.new_pwd_et2, "newpass66");
        click(set, R.id.title_bar_right_text);
        waitFor(set::isFinishing);
        // The reset is confirmed on both sides: by the server's stored password and by a fresh
        // password login below.
        assertEquals("newpass66", server.state.user(101).password);

        login = open(PhoneLoginActivity.class);
        click(login, R.id.login_type_tv);
        type(login, R.id.phone_et, "13800000001");
        type(login, R.id.pwd_et, "newpass66");
        click(login, R.id.login_tv);
        assertEquals(MainActivity.class, settle(1000).getClass());
    }

    /** 新用户引导：性别生日昵称 → 兴趣 → 推荐书友（关注）→ 头像昵称 → 首页，替身存下新资料 */
    @Test
    public void onboardingStoresTheNewProfile() throws Exception {
        grantMediaPermissions();
        // 开屏取到上传地址（app/init）；登录着启动，开屏的请求不会答登录失效、之后异步清掉新存的 token
        start(101);
        Activity splash = open(LoginSplashActivity.class);
        click(splash, R.id.phone_login_ll);
        Activity login = settle(500);
        type(login, R.id.phone_et, "13900000003");
        click(login, R.id.get_code_tv);
        type(login, R.id.code_et, smsCode("13900000003"));
        click(login, R.id.login_tv);
        Activity sex = settle(1000);
        assertEquals(SexBirthdayActivity.class, sex.getClass());

        click(sex, R.id.ic_login_famale_rl);
        click(sex, R.id.birthday_rl);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the server stores 1998-05-20.
        picker.getDatePicker().updateDate(1998, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run();
        type(sex, R.id.user_name_ed, "小鹿");
        click(sex, R.id.sex_birthday_go);
        Activity interested = settle(500);
        assertEquals(InterestedActivity.class, interested.getClass());

        RecyclerView kinds = interested.findViewById(R.id.interested_rlv);
        // Waits for all nine kinds and for row 3 to be bound, since
        // findViewHolderForAdapterPosition returns null until a row is laid out.
        waitFor(() -> kinds.getAdapter().getItemCount() == 9 && kinds.findViewHolderForAdapterPosition(3) != null);
        kinds.findViewHolderForAdapterPosition(3).itemView.performClick(); // 旅行
        click(interested, R.id.interested_go);
        Activity friends = settle(500);
        assertEquals(BookFriendsActivity.class, friends.getClass());

        RecyclerView users = friends.findViewById(R.id.book_friends_rlv);
        waitFor(() -> users.findViewHolderForAdapterPosition(0) != null);
        // 喜欢旅行的阿木排在前面
        assertEquals("阿木", ((TextView) users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_name_tv)).getText().toString());
        users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_follow_tv).performClick();
        // waitFor polls me.follows, and the final assertions read me's fields, so the test relies
        // on me being the record the server updates.
        State.User me = server.state.userByPhone("13900000003");
        // Following the first row must add user 102, so the first recommended user is user 102.
        waitFor(() -> me.follows.contains(102));
        click(friends, R.id.book_friends_go);
        Activity avatar = settle(500);
        assertEquals(AvatarNickActivity.class, avatar.getClass());

        click(avatar, R.id.avatar_iv);
        pickImage(avatar);
        type(avatar, R.id.nike_name_ed, "小鹿斑比");
        click(avatar, R.id.avatar_nick_go);
        assertEquals(MainActivity.class, settle(1500).getClass());

        assertEquals("小鹿斑比", me.user_name);
        // user_sex 2 follows from clicking the female option earlier.
        assertEquals(2, me.user_sex);
        assertEquals("1998-05-20", me.user_birth);
        assertTrue(me.user_head_img.startsWith(server.base() + "/files/"));
        assertFalse(me.first_login);
    }

    /** 被挤下线：替身不再认得 token，app 清掉 token 回到登录页 */
    @Test
    public void unknownTokenLogsOut() {
        // The value loginAs returns is passed to expire, so the app starts holding a token the
        // server no longer accepts.
        server.state.expire(loginAs(101));
        open(MainActivity.class);

        assertEquals(LoginSplashActivity.class, settle(1000).getClass());
        assertEquals("", SPUtils.get("user_token", ""));
        // Only the presence of a toast is checked, not its wording.
        assertNotEquals(null, toast());
    }
}
