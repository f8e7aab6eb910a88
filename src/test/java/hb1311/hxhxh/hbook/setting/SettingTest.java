/*
 * Drives the settings area end to end against the test server: each settings entry, logout, the
 * about page, notification and privacy switches, the blacklist through a user's profile, guest
 * phone binding, setting and then changing a password, help submission with images and the
 * customer-service chat, and language choice. Each test logs in or starts the app as a seeded
 * user, acts through real views, and then checks launched intents, toasts, SharedPreferences and
 * server.state. touch and cell are helpers for the switches and image cells that the tests cannot
 * reach through normal clicks or laid-out rows.
 */
package hb1311.hxhxh.hbook.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;

import apiserver.State;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.ChangePwdActivity;
import hb1311.hxhxh.hbook.activity.HelpAndCustomeServiceActivity;
import hb1311.hxhxh.hbook.activity.LoginSplashActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.login.LoginTestCase;
import hb1311.hxhxh.hbook.message.ConversationActivity;
import hb1311.hxhxh.hbook.set.AboutUsActivity;
import hb1311.hxhxh.hbook.set.AccountSecurityActivity;
import hb1311.hxhxh.hbook.set.BlacklistActivity;
import hb1311.hxhxh.hbook.set.GeneralSettingActivity;
import hb1311.hxhxh.hbook.set.NotifiSettingActivity;
import hb1311.hxhxh.hbook.set.PhoneBindActivity;
import hb1311.hxhxh.hbook.set.PrivacySettingActivity;
import hb1311.hxhxh.hbook.set.SetPasswordActivity;
import hb1311.hxhxh.hbook.set.SetPasswordOneActivity;
import hb1311.hxhxh.hbook.set.SettingActivity;
import hb1311.hxhxh.hbook.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/**
 * 设置、账号安全、帮助与语言：从 app 打开它的地方走到替身服务
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends LoginTestCase {

    /** 手指点一下开关 */
    static void touch(View view) {
        // The down and up events share one down time and the up comes 50 ms later, both at the
        // view's centre, so the switch receives a tap through its touch handling rather than
        // through a click listener.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /** 图片格子：占位图没有尺寸，格子在测试里量不出大小、排不上屏，这里照适配器的样子做一个 */
    @SuppressWarnings("unchecked")
    static View cell(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // The holder is created with the view type of that position, so cells of different kinds
        // each get their own layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        // Binding runs the adapter's own bind code for that position, which is what lets the click
        // on the cell's image in the help test reach the screen.
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** 设置页的每个入口打开对应页面；退出登录丢掉 token、断开聊天标记，回到登录页 */
    @Test
    public void settingEntriesAndLogout() {
        loginAs(101);
        // Set to true beforehand so the logout check below shows that logout cleared it, not that
        // it was never set.
        BookApplication.imConnected = true;
        Activity setting = open(SettingActivity.class);
        int[] entries = {R.id.account_and_security_ll, R.id.about_ll, R.id.general_settings_ll,
                R.id.notification_settings_ll, R.id.help_service_ll, R.id.privacy_setting_ll};
        Class<?>[] screens = {AccountSecurityActivity.class, AboutUsActivity.class, GeneralSettingActivity.class,
                NotifiSettingActivity.class, HelpAndCustomeServiceActivity.class, PrivacySettingActivity.class};
        // entries and screens are parallel arrays: each click must start the activity at the same
        // index. Each start is taken off the shadow's queue before the next click.
        for (int i = 0; i < entries.length; i++) {
            click(setting, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        }

        click(setting, R.id.logout_account_ll);
        // After up to a second of settling, logout must end on the login splash screen.
        assertEquals(LoginSplashActivity.class, settle(1000).getClass());
        // An empty result under an empty default means the token is gone or blank.
        assertEquals("", SPUtils.get("user_token", ""));
        assertFalse(BookApplication.imConnected);
    }

    /** 关于：显示启动时 app/init 下发的 app_about，链接在 app 里打开 */
    @Test
    public void aboutShowsAppInitAbout() {
        // start is used here instead of loginAs because the page shows data fetched when the app
        // launches.
        start(101);
        Activity about = open(AboutUsActivity.class);

        assertTrue(texts(about).contains("Copyright © hbook"));
        assertTrue(texts(about).contains("All Rights Reserved"));
        click(about, R.id.privacy_tv);
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The link is built on the test server's own base address, so it is compared with
        // server.base() and not a fixed host.
        assertEquals(server.base() + "/web/privacy.html", web.getStringExtra("url"));
    }

    /** 通知与隐私开关：替身按用户记下，下次打开还是改过的样子 */
    @Test
    public void switchesAreKeptPerUser() {
        loginAs(101);
        Activity notifi = open(NotifiSettingActivity.class);
        SwitchButton followed = notifi.findViewById(R.id.notice_followed_sb);
        // Waiting for followed to read on also shows that the saved settings have loaded before
        // the touch.
        waitFor(followed::isChecked);
        touch(followed);
        // Gives the toggle's request time to reach the server before the next screen opens.
        settle(300);
        // 等这一页自己的设置到了再点，否则晚到的设置会把开关拨回去
        Activity privacy = open(PrivacySettingActivity.class);
        waitFor(() -> ReflectionHelpers.getField(privacy, "getSettingBean") != null);
        SwitchButton nearby = privacy.findViewById(R.id.nearby_sb);
        touch(nearby);
        settle(300);

        notifi = open(NotifiSettingActivity.class);
        SwitchButton commented = notifi.findViewById(R.id.notice_commented_sb);
        // commented was never touched, so waiting for it to read on marks the moment settings have
        // loaded, and the followed check after it is not made too early.
        waitFor(commented::isChecked);
        assertFalse(((SwitchButton) notifi.findViewById(R.id.notice_followed_sb)).isChecked());
        SwitchButton hidden = open(PrivacySettingActivity.class).findViewById(R.id.nearby_sb);
        // The reopened privacy screen must show nearby on, which is the state the touch left it
        // in.
        waitFor(hidden::isChecked);

        // Another user still sees followed on, so the change was stored for user 101 only.
        loginAs(102);
        SwitchButton other = open(NotifiSettingActivity.class).findViewById(R.id.notice_followed_sb);
        waitFor(other::isChecked);
    }

    /** 黑名单：在对方主页拉黑后出现在黑名单里，从黑名单进主页解除后消失 */
    @Test
    public void blacklistChangesThroughProfile() {
        loginAs(101);
        Activity profile = open(new Intent(RuntimeEnvironment.getApplication(), OtherHomePageActivity.class).putExtra("user_id", 102));
        // Lets the profile load before its more menu is opened.
        settle(500);
        click(profile, R.id.ic_profiles_more);
        clickInPopup(R.id.ic_content_share_black);
        waitForToast("拉黑成功");

        Activity privacy = open(PrivacySettingActivity.class);
        click(privacy, R.id.blacklist_ll);
        Activity blacklist = settle(500);
        assertEquals(BlacklistActivity.class, blacklist.getClass());
        RecyclerView list = blacklist.findViewById(R.id.blacklist_rlv);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The blocked user's name must appear in the list's first row.
        assertTrue(texts(blacklist).contains("阿木"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        profile = settle(1000);
        assertEquals(OtherHomePageActivity.class, profile.getClass());
        click(profile, R.id.ic_profiles_more);
        // The popup label now offers unblocking, which shows the profile knows the user is
        // blocked.
        assertEquals("取消拉黑", text(popup(), R.id.content_share_black_tv));
        clickInPopup(R.id.ic_content_share_black);
        waitForToast("解除成功");

        RecyclerView empty = open(BlacklistActivity.class).findViewById(R.id.blacklist_rlv);
        // After settling, the adapter must hold no rows, because the only blocked user was
        // removed.
        settle(300);
        assertEquals(0, empty.getAdapter().getItemCount());
    }

    /** 游客设置密码先去绑定手机号：替身发验证码、换绑手机号，游客成为正式用户 */
    @Test
    public void guestBindsPhoneWithSmsCode() {
        State.User guest = new State.User();
        // Both steps run under the state's lock, so the id taken and the user added stay
        // consistent with other code that locks server.state.
        synchronized (server.state) {
            // Post-increment: if next_user_id is 200, the guest gets 200 and the counter moves to
            // 201.
            guest.user_id = server.state.next_user_id++;
            guest.guest = true;
            server.state.users.add(guest);
        }
        loginAs(guest.user_id);
        Activity security = open(AccountSecurityActivity.class);
        assertTrue(texts(security).contains("未绑定"));
        // For a guest, this entry leads to phone binding instead of the SMS step used in the next
        // test.
        click(security, R.id.set_pwd_ll);
        Activity bind = settle(500);
        assertEquals(PhoneBindActivity.class, bind.getClass());

        type(bind, R.id.phone_et, "13900000009");
        click(bind, R.id.get_code_tv);
        type(bind, R.id.code_et, smsCode("13900000009"));
        click(bind, R.id.phone_bind_tv);
        // The bind screen finishing is the sign that the server accepted the code.
        waitFor(bind::isFinishing);

        // These checks read the same object that was added to server.state.users, so the server's
        // changes show on it directly.
        assertEquals("13900000009", guest.user_phone);
        assertFalse(guest.guest);
        assertTrue(texts(open(AccountSecurityActivity.class)).contains("13900000009"));
    }

    /** 短信验证后设置密码，再用新密码改一次密码 */
    @Test
    public void passwordSetAfterSmsThenChanged() {
        loginAs(101);
        open(MainActivity.class);
        settle(500);
        Activity security = open(AccountSecurityActivity.class);
        click(security, R.id.set_pwd_ll);
        Activity one = settle(500);
        assertEquals(SetPasswordOneActivity.class, one.getClass());
        type(one, R.id.code_ed, smsCode("13800000001"));
        click(one, R.id.title_bar_right_text);
        Activity set = settle(500);
        assertEquals(SetPasswordActivity.class, set.getClass());
        type(set, R.id.new_pwd_et, "second22");
        type(set, R.id.new_pwd_et2, "second22");
        click(set, R.id.title_bar_right_text);
        waitFor(set::isFinishing);
        assertEquals("second22", server.state.user(101).password);

        // The security screen is still alive underneath, so it is reused to open the
        // change-password step.
        click(security, R.id.change_pwd_ll);
        Activity change = settle(500);
        assertEquals(ChangePwdActivity.class, change.getClass());
        type(change, R.id.new_pwd_et, "third333");
        type(change, R.id.new_pwd2_et, "third333");
        click(change, R.id.change_pwd_go);
        waitFor(change::isFinishing);
        // Only the new password is typed twice, with no old password, and the stored value follows
        // it.
        assertEquals("third333", server.state.user(101).password);
    }

    /** 帮助与客服：替身给出问题类型，提交问题和两张图片 */
    @Test
    public void helpQuestionIsSubmittedWithImages() throws Exception {
        start(101);
        // Granted before any image cell is tapped.
        grantMediaPermissions();
        Activity help = open(HelpAndCustomeServiceActivity.class);
        RecyclerView types = help.findViewById(R.id.question_type_rlv);
        // Waits for the row at index 1, which is the one clicked next.
        waitFor(() -> types.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(help).contains("笔记发布"));
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        type(help, R.id.help_content_ed, "发布笔记时图片传不上去");
        RecyclerView images = help.findViewById(R.id.help_img_rlv);
        for (int i = 0; i < 2; i++) {
            // Each pass builds cell i with cell, clicks its image, and then completes a pick, so
            // two passes add two images.
            cell(images, i).findViewById(R.id.item_iv).performClick();
            pickImage(help);
        }
        // Two picked images give three items, so the adapter holds one item besides the pictures.
        assertEquals(3, images.getAdapter().getItemCount());
        click(help, R.id.submit_tv);
        waitFor(help::isFinishing);
        assertEquals("提交成功", toast());

        // 右上角在线客服：im-init 下发的客服用户
        help = open(HelpAndCustomeServiceActivity.class);
        click(help, R.id.title_bar_right_text);
        Intent chat = shadowOf(help).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // A missing extra would read 0, so the check needs the launch to carry user id 2.
        assertEquals(2, chat.getIntExtra("user_id", 0));
    }

    /** 语言：选简体后存进 SP，重开的首页按它的语言显示 */
    @Test
    public void languageChangeRestartsMainInThatLanguage() {
        loginAs(101);
        Activity general = open(GeneralSettingActivity.class);
        RecyclerView languages = general.findViewById(R.id.Language_rlv);
        waitFor(() -> languages.findViewHolderForAdapterPosition(0) != null);
        // Position 0 is the entry that the stored zh-cn value below confirms as simplified
        // Chinese.
        languages.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Pending work runs so the selection takes effect before the save tap.
        run();
        click(general, R.id.title_bar_right_text);

        assertEquals("zh-cn", SPUtils.get("language", ""));
        Activity main = settle(500);
        assertEquals(MainActivity.class, main.getClass());
        // The reopened main screen's first locale shows that the choice took effect, not only that
        // it was saved.
        assertEquals(Locale.SIMPLIFIED_CHINESE, main.getResources().getConfiguration().getLocales().get(0));
    }
}
