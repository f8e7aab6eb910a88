/*
 * Shared steps for movie tests on top of AppTestCase: log in and open the movie tab, switch its
 * pager pages, and find or click views by the text they show. The helpers wait with waitFor before
 * reading views, because lists and pages fill in asynchronously.
 */
package hb1311.hxhxh.hbook.vod;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import hb1311.hxhxh.hbook.AppTestCase;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;

import java.util.List;

/**
 * 影视测试的共用步骤：从主页进「影视」标签、在页面里按文字找到并点击
 */
abstract class VodTestCase extends AppTestCase {

    /** 以用户登录、打开主页，点「影视」，等影视页的标签建好 */
    protected MainActivity movieTab(int userId) {
        MainActivity main = main(userId).get();
        main.findViewById(R.id.tv_movie).performClick();
        // Waiting for both the fragment and its pager adapter lets page() cast and use the adapter
        // without a null check.
        waitFor(() -> movieFragment(main) != null
                && ((ViewPager) movieFragment(main).getView().findViewById(R.id.vod_vp)).getAdapter() != null);
        return main;
    }

    protected static NewVodFragment movieFragment(MainActivity main) {
        return fragment(main, NewVodFragment.class);
    }

    /** 影视页切到第 page 个标签，等这一页建好，返回它 */
    protected static <F extends Fragment> F page(MainActivity main, int page, Class<F> cls) {
        ViewPager pager = movieFragment(main).getView().findViewById(R.id.vod_vp);
        // Selecting the page first makes the pager attach it, so its view can be created while
        // waitFor polls.
        pager.setCurrentItem(page);
        // cls.cast throws ClassCastException if that index holds another fragment type, so a wrong
        // page number fails right here.
        F f = cls.cast(((FragmentPagerAdapter) pager.getAdapter()).getItem(page));
        waitFor(() -> f.getView() != null);
        return f;
    }

    /** 等 text 出现在 root 里 */
    protected static TextView waitForText(View root, String text) {
        waitFor(() -> find(root, text) != null);
        // Searches a second time after the wait, because the lambda cannot hand back the view it
        // found.
        return find(root, text);
    }

    /** 点显示 text 的控件：它自己或外层能点的那一个 */
    protected static void click(View root, String text) {
        View v = waitForText(root, text);
        // Climbs from the text view to the first ancestor with a click listener; the text view
        // itself is clicked when it has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** 列表里显示 text 的那一项（RecyclerView 的子项） */
    protected static View itemOf(View root, String text) {
        waitForText(root, text);
        return item(root, text);
    }

    /** 页面上 a 显示在 b 前面 */
    protected static boolean before(Activity activity, String a, String b) {
        List<String> texts = texts(activity);
        // Both texts must be present, because indexOf returns -1 for a missing text and that would
        // otherwise count as being in front.
        return texts.contains(a) && texts.contains(b) && texts.indexOf(a) < texts.indexOf(b);
    }

    protected static View root(Activity activity) {
        // The decor view is the root of the activity's window, so searches cover everything the
        // activity draws.
        return activity.getWindow().getDecorView();
    }
}
