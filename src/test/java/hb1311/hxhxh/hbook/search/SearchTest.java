/*
 * Covers search from the home screen to the results. SearchActivity shows hot words and a stored
 * history, and each query opens SearchResultActivity. Its pager holds an all-notes page, a
 * fan-group page and a users page. The tests act on list rows there (like, follow, unfollow, open)
 * and switch the sort, type and category bars. They compare what is shown with server.state: note
 * likes, follows and published counts. Helpers open both screens with intents, reach a pager page
 * once its fragment has a view, and read tab and history labels.
 */
package hb1311.hxhxh.hbook.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import apiserver.State;
import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.activity.SearchActivity;
import hb1311.hxhxh.hbook.activity.SearchResultActivity;
import hb1311.hxhxh.hbook.adapter.FragmentAdapter;
import hb1311.hxhxh.hbook.bean.NoteListBean;
import hb1311.hxhxh.hbook.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：首页搜索栏 → SearchActivity（search/init 热词，历史记录）→ SearchResultActivity
 * （全部、粉丝团两个笔记页 search/note-list，用户页 search/user-list）
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends SearchTestCase {

    @Test
    public void searchFromHomeFindsNotesAndUsers() {
        MainActivity main = main(105).get();
        // The flipper gets children only once the hot words have loaded.
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.flipper)).getChildCount() > 0);   // 首页的搜索热词（search/init）
        click(main.findViewById(R.id.alioth_search_ll));
        SearchActivity search = next(SearchActivity.class);
        // 热词是首页带过来的 search/init
        waitFor(() -> item(search.findViewById(R.id.search_found_rlv), "西湖") != null);

        type(search, R.id.search_ed, "阿木");
        click(search.findViewById(R.id.search));
        SearchResultActivity result = next(SearchResultActivity.class);
        // Page 0 is the all-notes page.
        View notes = page(result, 0);
        waitFor(() -> item(notes, "夏日通勤穿搭分享") != null);

        // 点赞：note/do-like
        View note = item(notes, "夏日通勤穿搭分享");
        // The expected count is worked out before the click: note 1's server likes plus one.
        String liked = String.valueOf(server.state.note(1).likes.size() + 1);
        click(note.findViewById(R.id.iv_like_ll));
        waitFor(() -> liked.equals(((TextView) note.findViewById(R.id.tv_like_num)).getText().toString()));
        assertTrue(server.state.note(1).likes.contains(105));

        click(note.findViewById(R.id.item_ll));
        // Tapping the note row opens the note viewer with note 1's id.
        assertEquals(1, nextIntent(NoteBrowsingActivity.class).getIntExtra("note_id", 0));

        // 用户页：关注、打开主页
        ((ViewPager) result.findViewById(R.id.result_vp)).setCurrentItem(2);
        run();
        View users = page(result, 2);
        waitFor(() -> item(users, "阿木") != null);
        View user = item(users, "阿木");
        // 102's fans are counted as the users whose follows include 102. The label therefore reads
        // "笔记·N丨粉丝·M", with N the number of 102's published notes.
        int fans = 0;
        for (State.User u : server.state.users) {
            fans += u.follows.contains(102) ? 1 : 0;
        }
        assertEquals("笔记·" + server.state.publishedOf(102).size() + "丨粉丝·" + fans, text(user, R.id.item_user_fans_tv));
        click(user.findViewById(R.id.item_user_follow_tv));
        waitFor(() -> "已关注".equals(text(user, R.id.item_user_follow_tv)));
        assertTrue(server.state.user(105).follows.contains(102));

        click(user.findViewById(R.id.item_ll));
        assertEquals(102, nextIntent(OtherHomePageActivity.class).getIntExtra("user_id", 0));
    }

    @Test
    public void historyKeepsEachQueryOnceNewestFirstAndCanBeCleared() {
        loginAs(105);
        // 西湖 is passed in as the box's hint.
        ActivityController<SearchActivity> controller = searchPage("西湖");
        SearchActivity search = controller.get();
        waitFor(() -> item(search.findViewById(R.id.search_found_rlv), "西湖") != null);

        // 键盘上的搜索、点热词、再搜一次同样的词
        type(search, R.id.search_ed, "穿搭");
        ((EditText) search.findViewById(R.id.search_ed)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard's search action opens the results with the typed query.
        assertEquals("穿搭", nextIntent(SearchResultActivity.class).getStringExtra("search"));
        click(item(search.findViewById(R.id.search_found_rlv), "西湖"));
        assertEquals("西湖", nextIntent(SearchResultActivity.class).getStringExtra("search"));
        type(search, R.id.search_ed, "穿搭");
        click(search.findViewById(R.id.search));
        // A second search for 穿搭.
        nextIntent(SearchResultActivity.class);

        // Pausing and resuming reload the history from storage.
        controller.pause().resume();
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_record_rl).getVisibility());
        // Three searches, 穿搭, 西湖 and 穿搭, leave two entries with 穿搭 only once; the children read 西湖
        // then 穿搭.
        assertEquals(list("西湖", "穿搭"), history((ViewGroup) search.findViewById(R.id.search_dump_wll)));

        // 点历史里的词直接搜
        click(find(search.findViewById(R.id.search_dump_wll), "穿搭"));
        assertEquals("穿搭", nextIntent(SearchResultActivity.class).getStringExtra("search"));

        // The clear icon hides the history at once and also empties the stored value, so it stays
        // hidden after resuming.
        click(search.findViewById(R.id.iv_history_record));
        assertEquals(View.GONE, search.findViewById(R.id.history_record_rl).getVisibility());
        controller.pause().resume();
        assertEquals(View.GONE, search.findViewById(R.id.history_record_rl).getVisibility());
        assertEquals("", SPUtils.get("search_history", ""));
    }

    @Test
    public void emptyQuerySearchesTheHintOnlyFromTheSearchButton() {
        loginAs(105);
        SearchActivity search = searchPage("西湖").get();
        ((EditText) search.findViewById(R.id.search_ed)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(nothingStarted());

        // The search button falls back to the hint 西湖 and records it as the only history entry.
        click(search.findViewById(R.id.search));
        assertEquals("西湖", nextIntent(SearchResultActivity.class).getStringExtra("search"));
        assertEquals("西湖", SPUtils.get("search_history", ""));
    }

    @Test
    public void sortTypeAndCategoryBarsAskForNotesAgain() {
        loginAs(105);
        // "的" matches many notes, enough to see the sorting and the filters at work.
        SearchResultActivity result = resultPage("的");
        View all = page(result, 0);
        View fans = page(result, 1);
        waitFor(() -> titles(all, R.id.find_rlv).contains("家常红烧肉做法") && !titles(fans, R.id.find_rlv).isEmpty());
        // 综合：标题里有的在前；粉丝团页只有粉丝团专享
        assertEquals("做饭时听的歌单", titles(all, R.id.find_rlv).get(0));
        assertTrue(titles(fans, R.id.find_rlv).contains("粉丝专享：拍照姿势教程"));
        // Every note on the fan-group page is fan-group only on the server.
        for (State.Note n : notes(fans)) {
            assertEquals(1, n.group_id);
        }
        TabLayout categories = result.findViewById(R.id.tab_layout3);
        assertEquals(View.VISIBLE, result.findViewById(R.id.classification_ll).getVisibility());
        assertEquals("推荐", tabTitles(categories).get(0));

        // 最热：点赞多的在前
        click((View) ((TabLayout) result.findViewById(R.id.tab_layout2)).getTabAt(1).getCustomView().getParent());
        waitFor(() -> "家常红烧肉做法".equals(titles(all, R.id.find_rlv).get(0)));
        assertMostLikedFirst(notes(all));
        // 只看视频
        click(result.findViewById(R.id.ic_search_video_ll));
        // The video filter removes 做饭时听的歌单 and keeps 家常红烧肉做法. Every note left has note_type 2, and
        // the like order still holds.
        waitFor(() -> !titles(all, R.id.find_rlv).contains("做饭时听的歌单"));
        assertTrue(titles(all, R.id.find_rlv).contains("家常红烧肉做法"));
        for (State.Note n : notes(all)) {
            assertEquals(2, n.note_type);
        }
        assertMostLikedFirst(notes(all));
        // 分类「摄影」
        click((View) categories.getTabAt(tabTitles(categories).indexOf("摄影")).getCustomView().getParent());
        waitFor(() -> !titles(all, R.id.find_rlv).contains("家常红烧肉做法"));
        assertEquals(list("粉丝专享：拍照姿势教程"), titles(all, R.id.find_rlv));
    }

    /**
     * Likes must never rise further down the list: counts 5, 5, 3 pass, while 3, 5 fails. Lists of
     * zero or one note always pass.
     */
    private void assertMostLikedFirst(List<State.Note> notes) {
        for (int i = 1; i < notes.size(); i++) {
            assertTrue(notes.get(i - 1).likes.size() >= notes.get(i).likes.size());
        }
    }

    /** 列表里的笔记在服务端的样子 */
    private List<State.Note> notes(View page) {
        List<State.Note> out = new ArrayList<>();
        for (Object o : data(page, R.id.find_rlv)) {
            out.add(server.state.note(((NoteListBean.ListBean) o).getNote_id()));
        }
        return out;
    }

    @Test
    public void nothingFoundHidesTheFilterBarAndShowsTheEmptyView() {
        loginAs(105);
        SearchResultActivity result = resultPage("火锅");
        View all = page(result, 0);
        // With no results the filter bar is hidden; the test waits for that before checking the
        // empty view.
        waitFor(() -> result.findViewById(R.id.classification_rl).getVisibility() == View.GONE);
        assertTrue(data(all, R.id.find_rlv).isEmpty());
        assertTrue(find(all, "没有找到相关内容") != null);
        ((ViewPager) result.findViewById(R.id.result_vp)).setCurrentItem(2);
        run();
        View users = page(result, 2);
        waitFor(() -> find(users, "没有找到相关内容") != null);
    }

    @Test
    public void unfollowAsksFirstAndFollowingYourselfIsRefused() {
        loginAs(101);
        BookApplication.user_id = 101;
        SearchResultActivity result = resultPage("阿木");
        ((ViewPager) result.findViewById(R.id.result_vp)).setCurrentItem(2);
        run();
        View users = page(result, 2);
        waitFor(() -> item(users, "阿木") != null);
        View user = item(users, "阿木");
        // 101 already follows 阿木 (102), so the button starts as 已关注.
        assertEquals("已关注", text(user, R.id.item_user_follow_tv));
        click(user.findViewById(R.id.item_user_follow_tv));
        assertEquals("确认不再关注?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_tv)).getText().toString());
        // The unfollow only happens after confirming.
        clickInDialog(R.id.alert_positive_tv);
        waitFor(() -> "关注".equals(text(user, R.id.item_user_follow_tv)));
        assertFalse(server.state.user(101).follows.contains(102));

        SearchResultActivity mine = resultPage("小红");
        ((ViewPager) mine.findViewById(R.id.result_vp)).setCurrentItem(2);
        run();
        View me = page(mine, 2);
        waitFor(() -> item(me, "小红") != null);
        // 小红 is the logged-in user 101, so the follow is refused with a toast and the label stays
        // 关注.
        click(item(me, "小红").findViewById(R.id.item_user_follow_tv));
        waitForToast("不能关注自己");
        assertEquals("关注", text(item(me, "小红"), R.id.item_user_follow_tv));
    }

    /** 首页带着热词 hint 打开搜索页（这里不带热词 bean，页面自己请求 search/init） */
    private ActivityController<SearchActivity> searchPage(String hint) {
        // No hot-word bean is passed. The controller is returned rather than the activity, so the
        // page can be paused and resumed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("str", hint);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        reached.add(controller.get());
        return controller;
    }

    private SearchResultActivity resultPage(String query) {
        // The query goes in the "search" extra.
        return (SearchResultActivity) open(new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("search", query));
    }

    /** 结果页第 i 个标签页（全部、粉丝团、用户）的视图 */
    private static View page(SearchResultActivity result, int i) {
        ViewPager pager = result.findViewById(R.id.result_vp);
        // The fragment's view may not exist yet, so this waits for it before returning it.
        waitFor(() -> ((FragmentAdapter) pager.getAdapter()).getItem(i).getView() != null);
        return ((FragmentAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static List<String> tabTitles(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each label is read from the tab_collect_name_tv inside the tab's custom view.
            out.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_collect_name_tv)).getText().toString());
        }
        return out;
    }

    private static List<String> history(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Reads each history child's label, in child order.
            out.add(((TextView) group.getChildAt(i).findViewById(R.id.item_search_tab_tv)).getText().toString());
        }
        return out;
    }

    /**
     * A plain list of the given strings, for comparisons with assertEquals.
     */
    private static List<String> list(String... items) {
        List<String> out = new ArrayList<>();
        for (String s : items) {
            out.add(s);
        }
        return out;
    }
}
