/*
 * Covers choosing a user to mention. From ContentCommentActivity, the search bar opens
 * SeachUserActivity, whose keyboard search filters user 106's follows by the typed text. Tapping a
 * result posts an EventBus message tagged AT_USER that carries an AtBean, and closes both screens.
 * The Receiver subscriber collects those messages for the assertions.
 */
package hb1311.hxhxh.hbook.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.ContentCommentActivity;
import hb1311.hxhxh.hbook.activity.SeachUserActivity;
import hb1311.hxhxh.hbook.bean.AtBean;
import hb1311.hxhxh.hbook.bean.FollowListBean;
import hb1311.hxhxh.hbook.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 选要 @ 的人：ContentCommentActivity 的搜索栏 → SeachUserActivity（member/follow-list 按输入的字筛我关注的人），
 * 选中的人以 at_user 事件交回
 */
@RunWith(RobolectricTestRunner.class)
public class AtUserTest extends SearchTestCase {

    /** 接住 app 发出的 at_user */
    public static class Receiver {
        /**
         * Every AtBean received while registered, in arrival order.
         */
        final List<AtBean> picked = new ArrayList<>();

        @Subscribe
        public void on(EventMessage<?> event) {
            // Messages with any other tag are ignored. An AT_USER message must carry an AtBean, or
            // the cast throws.
            if (SeachUserActivity.AT_USER.equals(event.getTag())) {
                picked.add((AtBean) event.getObj());
            }
        }
    }

    @Test
    public void searchingMyFollowsHandsThePickedUserBack() {
        loginAs(106);
        Activity at = open(ContentCommentActivity.class);
        click(at.findViewById(R.id.my_follow_search_ll));
        SeachUserActivity search = next(SeachUserActivity.class);
        View list = search.findViewById(R.id.search_found_rlv);

        // "老" matches exactly one of 106's follows, 老周的厨房.
        type(search, R.id.search_ed, "老");
        ((EditText) search.findViewById(R.id.search_ed)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !data(list, R.id.search_found_rlv).isEmpty());
        assertEquals(1, data(list, R.id.search_found_rlv).size());

        Receiver receiver = new Receiver();
        // Registered only around the tap and removed in finally, so the subscriber never outlives
        // this test, even if the tap fails.
        EventBus.getDefault().register(receiver);
        try {
            tap(list, "老周的厨房");
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
        // Exactly one message, so the tap posts the pick once.
        assertEquals(1, receiver.picked.size());
        assertEquals(104, receiver.picked.get(0).getUser_id());
        assertEquals("老周的厨房", receiver.picked.get(0).getUser_name());
        assertTrue(search.isFinishing());
        // The screen that opened the search closes as well.
        assertTrue(at.isFinishing());
    }

    @Test
    public void emptyTextSearchesNothingAndClearingEmptiesTheList() {
        loginAs(106);
        SeachUserActivity search = (SeachUserActivity) open(SeachUserActivity.class);
        View list = search.findViewById(R.id.search_found_rlv);
        EditText input = search.findViewById(R.id.search_ed);

        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An absence cannot be waited for, so a fixed number of frames pass before checking that
        // the empty query found nothing.
        frames(20);
        assertTrue(data(list, R.id.search_found_rlv).isEmpty());

        // 在我关注的人里找：「糖」找到糖糖
        type(search, R.id.search_ed, "糖");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !data(list, R.id.search_found_rlv).isEmpty());
        assertEquals(103, ((FollowListBean.ListBean) data(list, R.id.search_found_rlv).get(0)).getUser_id());
        // Clearing the box empties the list without another search action.
        type(search, R.id.search_ed, "");
        assertTrue(data(list, R.id.search_found_rlv).isEmpty());
    }
}
