/*
 * Shared steps for the feed tests. They find a list row by its title, scroll so its view holder is
 * bound, fire a pull-to-refresh without a gesture, switch a `ViewPager` page and fetch its
 * fragment, and copy a note's likers from the stub server. Each UI step advances the main thread
 * with `frames` before reading views, because Robolectric only lays out and binds when the looper
 * runs.
 */
package hb1311.hxhxh.hbook.feed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import hb1311.hxhxh.hbook.AppTestCase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页笔记列表测试的共用步骤：滚动笔记列表、下拉刷新、翻到 ViewPager 的某一页
 */
abstract class FeedTestCase extends AppTestCase {

    /** 滚到列表里标题为 title 的那一项，返回它的视图 */
    protected static View row(RecyclerView list, String title) {
        // `titles` reads the list's data, not only the bound views, so a row that is off screen
        // still has a valid position.
        int position = titles(list).indexOf(title);
        // A missing title fails at once, with the title in the message, instead of as a null view
        // later.
        if (position < 0) {
            throw new AssertionError("no " + title);
        }
        // Scrolling and then running 5 frames lets the `RecyclerView` lay out and bind the holder.
        // Without that, `findViewHolderForAdapterPosition` can return null for a row that was off
        // screen.
        list.scrollToPosition(position);
        frames(5);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 滚到列表底部（触发加载更多） */
    protected static void scrollToEnd(RecyclerView list) {
        // The last adapter position is `count - 1`. Whether this loads more is decided by the
        // page's own scroll handling.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frames(5);
    }

    /** 下拉刷新：调用页面设在 SwipeRefreshLayout 上的监听 */
    protected static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            // `SwipeRefreshLayout` has no public way to fire its listener, so the private
            // `mListener` set through `setOnRefreshListener` is read by reflection. Calling
            // `onRefresh` directly runs the page's reload without the swipe animation. If no
            // listener was set, the call fails with a null pointer.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A renamed or inaccessible field fails the test as an assertion error instead of
            // being skipped.
            throw new AssertionError(e);
        }
    }

    /** ViewPager 第 position 页的 Fragment（FragmentPagerAdapter 的标签） */
    protected static <F extends Fragment> F page(Fragment parent, ViewPager pager, int position, Class<F> cls) {
        // Ten frames after switching give the adapter time to create the page's fragment.
        // `cls.cast` throws if the page holds a fragment of another type, and returns null if none
        // was made.
        pager.setCurrentItem(position);
        frames(10);
        return cls.cast(parent.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position));
    }

    /** 服务状态里这篇笔记点过赞的人 */
    protected List<Integer> likes(int noteId) {
        // The copy is taken under the server lock, so the caller can inspect it while server
        // threads keep changing the original.
        synchronized (server.state) {
            return new ArrayList<>(server.state.note(noteId).likes);
        }
    }
}
