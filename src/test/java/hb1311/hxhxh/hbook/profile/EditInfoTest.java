/*
 * Tests the edit-profile page and the sub-pages it opens. Each field is changed on its own page or
 * dialog, saved to the server, then read back from server.state's user and from the edit page
 * after it resumes. editPage opens the page through "Mine" and returns its controller, so a test
 * can pause and resume the page to reload it. One test covers input the page itself refuses and a
 * book number that the server refuses.
 */
package hb1311.hxhxh.hbook.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import apiserver.State;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.ChangeBookNumberActivity;
import hb1311.hxhxh.hbook.activity.ChangeNameActivity;
import hb1311.hxhxh.hbook.activity.EditInfoActivity;
import hb1311.hxhxh.hbook.activity.PersonalProfileActivity;
import hb1311.hxhxh.hbook.fragment.MineFragment;
import hb1311.hxhxh.hbook.vip.ChangeAvatarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 编辑资料：「我的」→ 编辑资料，各项经 mine/update-info 存进服务，回到编辑页时 user-info 带回新值
 */
@RunWith(RobolectricTestRunner.class)
public class EditInfoTest extends ProfileTestCase {

    /** 昵称、个性签名、书客号：各自的页面改好就关，编辑页回来时显示新值 */
    @Test
    public void nameSignatureAndBookNumberAreSaved() {
        ActivityController<EditInfoActivity> edit = editPage(101);

        click(edit.get(), R.id.change_name_ll);
        ChangeNameActivity name = next(ChangeNameActivity.class);
        assertEquals("小红", text(name, R.id.change_name_ed));
        type(name, R.id.change_name_ed, "小红红");
        click(name, R.id.title_bar_right_text);
        // Each sub-page closes itself after a successful save, so the test waits for it to finish
        // before opening the next one.
        waitFor(name::isFinishing);

        click(edit.get(), R.id.personal_profile_ll);
        PersonalProfileActivity sign = next(PersonalProfileActivity.class);
        type(sign, R.id.personal_profile_ed, "周末去爬山");
        // After the five-character signature is typed, the counter shows 95.
        assertEquals("95", text(sign, R.id.personal_profile_num_tv));
        click(sign, R.id.title_bar_right_text);
        waitFor(sign::isFinishing);

        click(edit.get(), R.id.change_book_number_ll);
        ChangeBookNumberActivity number = next(ChangeBookNumberActivity.class);
        assertEquals("10000101", text(number, R.id.book_number_ed));
        type(number, R.id.book_number_ed, "xiaohong_01");
        click(number, R.id.title_bar_right_text);
        waitFor(number::isFinishing);

        // Pausing and resuming the edit page makes it fetch user-info again, so all three new
        // values appear.
        edit.pause().resume();
        waitFor(() -> "小红红".equals(text(edit.get(), R.id.change_name_tv)));
        assertEquals("周末去爬山", text(edit.get(), R.id.personal_profile_tv));
        assertEquals("xiaohong_01", text(edit.get(), R.id.change_book_number_tv));
        State.User me = server.state.user(101);
        assertEquals("小红红", me.user_name);
        assertEquals("周末去爬山", me.user_signature);
    }

    /** 性别（选项单）、生日（日期选择）、头像（选图、上传）；城市见 search.LocationTest */
    @Test
    public void sexBirthdayAndAvatarAreSaved() throws Exception {
        ActivityController<EditInfoActivity> edit = editPage(101);
        State.User me = server.state.user(101);

        click(edit.get(), R.id.sex_ll);
        // The first entry of the sex option sheet is picked; the server then holds user_sex 1,
        // which the page shows as "男".
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items_ll)).getChildAt(0));
        waitFor(() -> me.user_sex == 1);
        assertEquals("男", text(edit.get(), R.id.sex_tv));

        click(edit.get(), R.id.birthday_ll);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 9 is stored as month 10 in user_birth.
        picker.getDatePicker().updateDate(1994, 9, 3);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "1994-10-03".equals(me.user_birth));

        grantMediaPermissions();
        click(edit.get(), R.id.iv_avatar_ll);
        ChangeAvatarActivity avatar = next(ChangeAvatarActivity.class);
        click(avatar, R.id.change_avatar_tv);
        pickImage(avatar);
        // 三项权限都有时图库只打开一次：剩下的请求里没有第二个选图
        for (ShadowActivity.IntentForResult rest = shadowOf(avatar).getNextStartedActivityForResult(); rest != null;
                rest = shadowOf(avatar).getNextStartedActivityForResult()) {
            String action = rest.intent.getAction();
            assertFalse(Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_CHOOSER.equals(action));
        }
        waitFor(avatar::isFinishing);
        // The picked image is uploaded, and the stored avatar starts with server.base() followed
        // by /files/.
        assertTrue(me.user_head_img.startsWith(server.base() + "/files/"));
    }

    /** 页面自己查的：昵称为空或带 @ 不提交，书客号格式不对不提交；服务查的：书客号已被别人用了 */
    @Test
    public void invalidNamesAndTakenBookNumbersAreRefused() {
        ActivityController<EditInfoActivity> edit = editPage(101);
        click(edit.get(), R.id.change_name_ll);
        ChangeNameActivity name = next(ChangeNameActivity.class);
        for (String bad : new String[]{"", "@小红"}) {
            // Toasts are reset each round, so the assertion reads this attempt's toast, not the
            // previous one.
            ShadowToast.reset();
            type(name, R.id.change_name_ed, bad);
            click(name, R.id.title_bar_right_text);
            // Both an empty name and one starting with @ get the same rule message: 2 to 8
            // characters, without @, <, > or /.
            assertEquals("请设置2-8个字符，不包括 @<>/等无效字符哦～", ShadowToast.getTextOfLatestToast());
        }
        // The name page stays open because neither attempt passed.
        assertFalse(name.isFinishing());

        click(edit.get(), R.id.change_book_number_ll);
        ChangeBookNumberActivity number = next(ChangeBookNumberActivity.class);
        type(number, R.id.book_number_ed, "abc");
        click(number, R.id.title_bar_right_text);
        // "abc" has 3 characters, short of the 6 to 15 the rule asks for, and this refusal is read
        // at once, without a server call.
        assertEquals("请设置6-15个字符，仅限字母、数字和下划线", ShadowToast.getTextOfLatestToast());
        type(number, R.id.book_number_ed, "10000102");
        click(number, R.id.title_bar_right_text);
        // A well-formed code already held by another user passes the page's check but is refused
        // by the server.
        waitForToast("该书客号已被使用");
        assertFalse(number.isFinishing());
        assertEquals("小红", server.state.user(101).user_name);
        // Neither refused value reached the server, so both fields keep their seed values.
        assertEquals("10000101", server.state.user(101).user_code);
    }

    /** 「我的」→ 编辑资料，等资料显示出来 */
    private ActivityController<EditInfoActivity> editPage(int userId) {
        View mine = fragment(mine(userId), MineFragment.class).getView();
        click(mine.findViewById(R.id.my_edit_info));
        ActivityController<EditInfoActivity> edit = launched(EditInfoActivity.class);
        // The edit page counts as ready once the name field shows non-empty text filled from the
        // server.
        waitFor(() -> !text(edit.get(), R.id.change_name_tv).isEmpty());
        return edit;
    }
}
