/*
 * Checks the comment features of a note page and of the video comment sheet against the test
 * server's shared state. Each test logs in as a user, opens a note and drives the UI. It then
 * asserts twice: on what the list renders, read back through contents, and on what server.state
 * recorded as comments, likes, mentions and events. Replies seeded with addReply enter
 * server.state before the page starts, so they arrive with the first load.
 */
package hb1311.hxhxh.hbook.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.ContentCommentActivity;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.VerticalVideoActivity;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.VideoComBottomFragment;
import hb1311.hxhxh.hbook.bean.CommentBean;

import apiserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 评论：笔记详情下的评论树（comment-list，展开回复 comment-reply-list），发评论和回复（do-comment），
 * 给评论点赞（do-like-comment），@ 关注的人（ContentCommentActivity，at-list），视频的评论弹窗 VideoComBottomFragment
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends NoteTestCase {

    /** 评论列表里依次显示的评论和回复的内容 */
    static List<String> contents(RecyclerView list) {
        // Reads the MultiTypeAdapter's items in display order. A top-level comment (ListBeanX)
        // adds its text and a reply (ListBean) adds its text with a leading "↳", so one comment
        // with one reply reads as [text, ↳reply]. Items of any other type are skipped and do not
        // count toward the size.
        List<String> out = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            if (item instanceof CommentBean.ListBeanX) {
                out.add(((CommentBean.ListBeanX) item).getContent());
            } else if (item instanceof CommentBean.ListBeanX.ReplyDataBean.ListBean) {
                out.add("↳" + ((CommentBean.ListBeanX.ReplyDataBean.ListBean) item).getContent());
            }
        }
        return out;
    }

    static RecyclerView comments(Activity page) {
        return page.findViewById(R.id.detail_page_lv_comment_rlv);
    }

    /**
     * Writes a reply by user 104 to comment 1 of note 1 straight into server state. created_at
     * grows with id, so reply 901 gets 1716100901 and is one second older than reply 902.
     */
    private State.Comment addReply(int id, String content) {
        State.Comment r = new State.Comment();
        r.comment_id = id;
        r.note_id = 1;
        r.user_id = 104;
        r.parent_comment_id = 1;
        r.content = content;
        r.created_at = 1716100000 + id;
        server.state.comments.add(r);
        return r;
    }

    @Test
    public void commentTreeExpandsItsRepliesInOrderAndTakesLikes() {
        addReply(901, "第二页一");
        addReply(902, "第二页二");
        Activity main = start(105);
        NoteBrowsingActivity page = note(main, 1);
        RecyclerView list = comments(page);
        // Before expanding, the list holds two top-level comments plus the first reply of comment
        // 1, which is 3 items. The count label still reports all 6 comments.
        waitFor(() -> contents(list).size() == 3);
        assertEquals("[第三套最好看！求上衣链接, ↳是一家小众店，私信发你～, 白衬衫真的百搭 @糖糖 快来看]", contents(list).toString());
        assertEquals("共6条评论", text(page, R.id.tv_comment_count));

        // Expanding adds the other 3 replies of comment 1, including seeded replies 901 and 902 in
        // creation order. That takes the list from 3 to 6 items, matching the total of 6.
        click(find(list, "展开 3条回复"));
        waitFor(() -> contents(list).size() == 6);
        assertEquals("[第三套最好看！求上衣链接, ↳是一家小众店，私信发你～, ↳也想要链接, ↳第二页一, ↳第二页二, 白衬衫真的百搭 @糖糖 快来看]",
                contents(list).toString());

        // The row is found by its author name. Its like label must become "1", and the server must
        // hold user 105 in comment 4's likes.
        View comment = item(list, "林夕");   // 林夕的评论 4「白衬衫真的百搭…」（内容后面接着时间）
        click(comment.findViewById(R.id.comment_item_like_ll));
        waitFor(() -> "1".equals(text(comment, R.id.comment_item_like_num)));
        assertTrue(server.state.comment(4).likes.contains(105));
    }

    @Test
    public void commentAndReplyAreSaved() {
        Activity main = start(105);
        NoteBrowsingActivity page = note(main, 1);
        RecyclerView list = comments(page);
        waitFor(() -> contents(list).size() == 3);

        // A comment sent without choosing a target is saved with parent_comment_id 0 and raises a
        // COMMENT event for the note's author, user 101.
        click(page, R.id.edit_ll);
        send("搭配得真好");
        waitForToast("評論成功");
        State.Comment mine = last();
        assertEquals("搭配得真好", mine.content);
        assertEquals(0, mine.parent_comment_id);
        assertEquals(101, server.state.eventsOf(101, State.Event.COMMENT).get(0).to_user_id);
        waitFor(() -> contents(list).contains("搭配得真好"));

        // Clicking an existing comment's row makes the next send a reply to it. The saved comment
        // gets parent_comment_id 1, and that comment's author, user 102, gets a REPLY event from
        // 105.
        click(item(list, "阿木"));   // 阿木的评论 1「第三套最好看…」
        send("同问");
        waitForToast("回復成功");
        State.Comment reply = last();
        assertEquals(1, reply.parent_comment_id);
        assertEquals(105, server.state.eventsOf(102, State.Event.REPLY).get(0).from_user_id);
        waitFor(() -> contents(list).contains("↳同问"));
    }

    @Test
    public void atAFollowedUserGoesWithTheComment() {
        Activity main = start(106);
        NoteBrowsingActivity page = note(main, 1);
        click(page, R.id.edit_ll);
        // The @ button sits inside the comment dialog. The picker shows followed users in
        // my_follow_rlv and users mentioned before in my_follow_rlv1.
        clickInDialog(R.id.iv_content_comment);
        ContentCommentActivity at = next(ContentCommentActivity.class);
        RecyclerView follows = at.findViewById(R.id.my_follow_rlv);
        waitFor(() -> item(follows, "老周的厨房") != null);
        // 最近 @ 过的：评论 4 里的糖糖
        assertNotNull(item(at.findViewById(R.id.my_follow_rlv1), "糖糖"));

        click(item(follows, "老周的厨房"));
        // Choosing a user closes the picker at once. The pending comment is then saved with "@",
        // the name and a space in front of the typed text, lists user 104 in at_user_list, and
        // gives 104 exactly one AT_COMMENT event.
        assertTrue(at.isFinishing());
        send("一起来看");
        waitForToast("評論成功");
        State.Comment mine = last();
        assertEquals("@老周的厨房 一起来看", mine.content);
        assertEquals(104, mine.at_user_list.get(0).user_id);
        assertEquals(1, server.state.eventsOf(104, State.Event.AT_COMMENT).size());
    }

    @Test
    public void emptyOrBlankCommentIsNotSent() {
        Activity main = start(105);
        NoteBrowsingActivity page = note(main, 1);
        int before = server.state.comments.size();
        click(page, R.id.edit_ll);
        // Neither an empty text nor a whitespace-only text may reach the server. The comment count
        // stays at its earlier value and the input dialog stays open.
        send("");
        send("   ");
        settle(300);
        assertEquals(before, server.state.comments.size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void videoCommentSheetListsAndTakesComments() {
        Activity main = start(105);
        VerticalVideoActivity.action(main, 8, VerticalVideoActivity.HOME_DISCOVER, -1, "");
        VerticalVideoActivity video = next(VerticalVideoActivity.class);
        // The video page shows note 8's comment count, 2, before the sheet is opened.
        waitFor(() -> "2".equals(text(video, R.id.comment_tv)));
        click(video, R.id.comment_ll);
        run();
        View sheet = VideoNoteTest.fragment((FragmentActivity) video, VideoComBottomFragment.class).getView();
        RecyclerView list = sheet.findViewById(R.id.comment_rlv);
        assertEquals("2條評論", text(sheet, R.id.comment_title_tv));
        waitFor(() -> contents(list).size() == 2);
        assertEquals("[照着做成功了，家里人都说好吃, ↳哈哈，下次试试加点冰糖]", contents(list).toString());

        click(sheet.findViewById(R.id.comment_edit_tv));
        send("收藏了");
        // Sending from the sheet raises its title from 2 to 3 and stores the comment against note
        // 8, not against the note the activity was opened with.
        waitFor(() -> "3條評論".equals(text(sheet, R.id.comment_title_tv)));
        assertEquals("收藏了", last().content);
        assertEquals(8, last().note_id);
        // 转屏后系统重建弹窗：还是这条笔记的评论和条数
        ActivityController<?> turned = turn(controllers.get(controllers.size() - 1));
        View again = VideoNoteTest.fragment((FragmentActivity) turned.get(), VideoComBottomFragment.class).getView();
        assertEquals("3條評論", text(again, R.id.comment_title_tv));
        waitFor(() -> contents(again.findViewById(R.id.comment_rlv)).size() == 3);
    }

    /**
     * Takes the last element of server.state.comments, which relies on new comments being appended
     * at the end. It throws if the list is empty.
     */
    private State.Comment last() {
        return server.state.comments.get(server.state.comments.size() - 1);
    }
}
