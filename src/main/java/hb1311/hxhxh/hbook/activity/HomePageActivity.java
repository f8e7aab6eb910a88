/*
 * Hosts the user's own homepage by placing a MineFragment created with type 2 into the
 * home_page_fl container; the base class adds swipe-from-left-edge to close.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.fragment.MineFragment;

/**
 * @描述 自己的个人主页：与“我的”页面相同，左上角为返回
 */
public class HomePageActivity extends BaseSwipeActivity {

    public static void action(Context context) {
        context.startActivity(new Intent(context, HomePageActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_home_page);
    }

    /**
     * init runs on every onCreate, so after recreation this commit replaces any restored fragment
     * with a new one.
     */
    @Override
    protected void init() {
        // type 非 1：隐藏抽屉按钮，显示返回
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_page_fl, MineFragment.getInstance(2))
                .commit();
    }
}
