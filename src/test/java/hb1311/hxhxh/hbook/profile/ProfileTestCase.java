/*
 * Base class for the profile tests that adds one shared step, mine(), which starts the app as a
 * user, switches to the Mine tab and waits until the name has loaded.
 */
package hb1311.hxhxh.hbook.profile;

import android.view.View;

import hb1311.hxhxh.hbook.AppTestCase;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.fragment.MineFragment;

/**
 * 个人主页测试的共用步骤：打开主页的「我的」
 */
abstract class ProfileTestCase extends AppTestCase {

    /** 以用户登录，从开屏页进主页（线路地址等由 app/domain 设好）并切到「我的」，等个人信息到了 */
    protected MainActivity mine(int userId) {
        MainActivity main = start(userId);
        click(main, R.id.tv_mine);
        View mine = fragment(main, MineFragment.class).getView();
        waitFor(() -> !text(mine, R.id.my_name_tv).isEmpty());
        return main;
    }
}
