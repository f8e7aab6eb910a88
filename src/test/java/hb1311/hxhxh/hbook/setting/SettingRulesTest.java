/*
 * Checks that the change-password, SMS-code, phone-binding and help-submission screens reject bad
 * or missing input with a toast, stay open, and leave the server's stored password or phone as it
 * was. Each test logs in as user 101, opens one screen, and fills fields one at a time, so each
 * tap exposes the next missing or wrong field. Where a field passes the local checks, the
 * rejection comes from the server's answer, and the test waits for that toast.
 */
package hb1311.hxhxh.hbook.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.ChangePwdActivity;
import hb1311.hxhxh.hbook.activity.HelpAndCustomeServiceActivity;
import hb1311.hxhxh.hbook.login.LoginTestCase;
import hb1311.hxhxh.hbook.set.PhoneBindActivity;
import hb1311.hxhxh.hbook.set.SetPasswordOneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 账号安全与帮助的规则和出错的路径
 */
@RunWith(RobolectricTestRunner.class)
public class SettingRulesTest extends LoginTestCase {

    /** 修改密码：空的、两次不同都不提交 */
    @Test
    public void changePasswordRefusesEmptyOrDifferent() {
        loginAs(101);
        Activity change = open(ChangePwdActivity.class);
        click(change, R.id.change_pwd_go);
        assertEquals(change.getString(R.string.please_input_pwd), toast());
        type(change, R.id.new_pwd_et, "third333");
        click(change, R.id.change_pwd_go);
        assertEquals(change.getString(R.string.please_input_pwd_again), toast());
        type(change, R.id.new_pwd2_et, "third334");
        click(change, R.id.change_pwd_go);
        assertEquals(change.getString(R.string.two_pwd_not_same), toast());
        // This is still the password user 101 starts with, so none of the three rejected taps
        // reached the server.
        assertEquals("abc12345", server.state.user(101).password);
    }

    /** 设置密码前的短信验证：位数不对不提交，错的验证码提示替身的话、不往下走 */
    @Test
    public void setPasswordNeedsTheRightSmsCode() {
        loginAs(101);
        Activity one = open(new Intent(RuntimeEnvironment.getApplication(), SetPasswordOneActivity.class)
                .putExtra("phone_code", "86").putExtra("phone", "13800000001"));
        String code = smsCode("13800000001");
        // Three digits fails the local length check, so the tap shows a toast and sends nothing.
        type(one, R.id.code_ed, "123");
        click(one, R.id.title_bar_right_text);
        assertEquals("請輸入驗證碼", toast());
        // The code typed is always six digits but never the issued one: if the server issued
        // 999999, 888888 is typed, and otherwise 999999.
        type(one, R.id.code_ed, code.equals("999999") ? "888888" : "999999");
        click(one, R.id.title_bar_right_text);
        waitForToast("验证码错误");
        // A wrong code must neither launch the next step nor close this screen.
        assertNull(shadowOf(one).getNextStartedActivity());
        assertFalse(one.isFinishing());
    }

    /** 绑定手机号：没填验证码不提交；别人的号码替身不让绑 */
    @Test
    public void phoneBindRefusesMissingCodeOrTakenPhone() {
        loginAs(101);
        Activity bind = open(PhoneBindActivity.class);
        type(bind, R.id.phone_et, "13800000002");
        click(bind, R.id.phone_bind_tv);
        assertEquals("請輸入驗證碼", toast());
        // A real code is requested and typed so the server's taken-number check is what refuses
        // the bind, not the empty-code check.
        click(bind, R.id.get_code_tv);
        type(bind, R.id.code_et, smsCode("13800000002"));
        click(bind, R.id.phone_bind_tv);
        waitForToast("该手机号已绑定其他账号");
        assertFalse(bind.isFinishing());
        // User 101 keeps its original phone after the refused bind.
        assertEquals("13800000001", server.state.user(101).user_phone);
    }

    /** 提交问题：要先选问题类型，再描述问题 */
    @Test
    public void helpSubmitNeedsTypeAndContent() {
        loginAs(101);
        Activity help = open(HelpAndCustomeServiceActivity.class);
        click(help, R.id.submit_tv);
        assertEquals("请选择问题类型", toast());
        RecyclerView types = help.findViewById(R.id.question_type_rlv);
        // The type list fills asynchronously, so the first row's holder is awaited before it is
        // clicked.
        waitFor(() -> types.findViewHolderForAdapterPosition(0) != null);
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(help, R.id.submit_tv);
        assertEquals("请描述你遇到的问题", toast());
        assertFalse(help.isFinishing());
    }
}
