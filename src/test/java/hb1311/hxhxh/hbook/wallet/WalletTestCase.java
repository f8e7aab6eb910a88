package hb1311.hxhxh.hbook.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import hb1311.hxhxh.hbook.AppTestCase;
import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.fragment.MineFragment;
import hb1311.hxhxh.hbook.withdraw.WithdrawActivity;
import hb1311.hxhxh.hbook.activity.WebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * 区域 I 测试的共用步骤：从主页打开页面、接住 app 启动的下一个页面、走到支付页再回来
 */
abstract class WalletTestCase extends AppTestCase {

    /** 以用户登录并打开主页，等它的用户信息到了 */
    protected ActivityController<MainActivity> main(int userId) {
        loginAs(userId);
        BookApplication.user_id = 0;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        reached.add(main.get());
        waitFor(() -> BookApplication.user_id == userId);
        settleFrames(30);
        return main;
    }

    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /** 列表里显示 text 的那一项（RecyclerView 的子项） */
    protected static View item(View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 主页「我的」→「金币」：金币钱包的提现页 */
    protected ActivityController<WithdrawActivity> goldWithdrawPage(int userId) {
        MainActivity main = main(userId).get();
        click(main, R.id.tv_mine);
        settleFrames(10);
        fragment(main, MineFragment.class).getView().findViewById(R.id.gold_bi_ll).performClick();
        return next(WithdrawActivity.class);
    }

    /** 等 app 启动的下一个页面，像 Android 那样打开它；留着 controller，好让页面退到后台再回来 */
    protected <T extends Activity> ActivityController<T> next(Class<T> cls) {
        final Intent[] started = new Intent[1];
        // 只看 app 自己的页面（系统的隐式 Intent 跳过）
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, started[0]).setup();
        reached.add(controller.get());
        return controller;
    }

    /** 页面打开支付链接（WebViewActivity）：页面退到后台，返回支付页上的订单号 */
    protected String payPage(ActivityController<?> page) {
        ActivityController<WebViewActivity> web = next(WebViewActivity.class);
        String url = web.get().getIntent().getStringExtra(WebViewActivity.URL);
        assertEquals(server.base() + "/pay/", url.substring(0, url.lastIndexOf('/') + 1));
        page.pause().stop();
        web.pause().stop().destroy();
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** 从支付页回到页面（onResume 查询订单），等它提示 */
    protected void back(ActivityController<?> page, String toast) {
        ShadowToast.reset();
        page.restart().resume();
        waitForToast(toast);
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String latestToast() {
        run();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        run();
    }

    protected static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    protected static void settleFrames(int frames) {
        for (int i = 0; i < frames; i++) {
            run();
        }
    }
}
