/*
 * Covers the two ways of flagging content, each checked in the lists the server records. In the
 * dislike popup, a first-level reason or a second-level category is saved to
 * server.state.dislikes. A report reason picked in a popup opens ReportNotesActivity for a
 * description and pictures, which are saved to server.state.reports. Reports are made both against
 * a note and against a user's home page.
 */
package hb1311.hxhxh.hbook.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.activity.ReportNotesActivity;

import apiserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 不喜欢（DislikePouWin：dislike-reason-list 两级原因，dislike-reason-submit）和举报（ReportNotesPouWin 选原因 →
 * ReportNotesActivity 写说明、带图片，feedback-submit），服务记下每一条
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends NoteTestCase {

    @Test
    public void dislikeIsRecordedFromBothLevels() {
        Activity main = start(105);
        NoteBrowsingActivity page = note(main, 1);
        click(page, R.id.no_like_ll);
        View reasons = popupWith(R.id.dislike_tlv_one);
        // The reason list is filled from the server after the popup shows, so the wait is for the
        // item itself.
        waitFor(() -> item(reasons.findViewById(R.id.dislike_tlv_one), "不感兴趣") != null);
        click(item(reasons.findViewById(R.id.dislike_tlv_one), "不感兴趣"));
        waitForToast("已收到反饋");
        State.Dislike first = server.state.dislikes.get(0);
        // The first-level choice is stored under a longer title than the label that was clicked.
        assertEquals("内容不感兴趣", first.dislike_title);
        assertEquals(105, first.user_id);

        // 第二级：不想看某个分类
        click(page, R.id.no_like_ll);
        View again = popup();
        // The second dislike picks a first-level entry and then a category from the second list,
        // and the test waits for a second record.
        click(item(again.findViewById(R.id.dislike_tlv_one), "不想看此类内容"));
        click(item(again.findViewById(R.id.dislike_tlv_two), "「美食」"));
        waitFor(() -> server.state.dislikes.size() == 2);
        assertEquals(2, server.state.dislikes.get(1).dislike_type);
        assertEquals(2, server.state.dislikes.get(1).dislike_id);
    }

    @Test
    public void noteIsReportedWithADescriptionAndPictures() throws Exception {
        Activity main = start(105);
        NoteBrowsingActivity page = note(main, 1);
        click(page, R.id.iv_share);
        clickInPopup(R.id.ic_content_share_report);
        View reasons = popupWith(R.id.report_reason_rlv);
        waitFor(() -> item(reasons.findViewById(R.id.report_reason_rlv), "虚假广告") != null);
        // 只列出举报笔记的原因
        assertEquals(5, ((RecyclerView) reasons.findViewById(R.id.report_reason_rlv)).getAdapter().getItemCount());
        click(item(reasons.findViewById(R.id.report_reason_rlv), "虚假广告"));
        ReportNotesActivity report = next(ReportNotesActivity.class);
        assertEquals("虚假广告", text(report, R.id.reasons_for_reporting_tv));

        grantMediaPermissions();
        RecyclerView images = report.findViewById(R.id.reasons_reporting_rlv);
        // The picture list starts with one child, the tile that is tapped next to open the picker.
        waitFor(() -> images.getChildCount() == 1);
        click(images.getChildAt(0).findViewById(R.id.item_iv));
        pickImages(report, 2);
        // After two pictures are picked, the adapter holds three items: the two pictures plus that
        // tile.
        assertEquals(3, images.getAdapter().getItemCount());
        ((EditText) report.findViewById(R.id.report_description_ed)).setText("假的优惠信息");
        click(report, R.id.submit_tv);
        waitForToast("舉報成功");
        // A successful report closes the activity.
        assertTrue(report.isFinishing());
        State.Report r = server.state.reports.get(0);
        // reason_id 4 belongs to the chosen reason, and feed_parent_id is the reported note's id,
        // 1.
        assertEquals(4, r.reason_id);
        assertEquals(1, r.feed_parent_id);
        assertEquals("假的优惠信息", r.feed_content);
        assertEquals(2, r.feed_images.size());
        // Each picture is stored as a string beginning with server.base() followed by /files/.
        assertTrue(r.feed_images.get(0).startsWith(server.base() + "/files/"));
    }

    @Test
    public void otherReasonNeedsADescriptionAndAUserCanBeReported() {
        Activity main = start(105);
        OtherHomePageActivity.action(main, 103);
        OtherHomePageActivity home = next(OtherHomePageActivity.class);
        waitFor(() -> home.findViewById(R.id.da_shang_ll).getVisibility() == View.VISIBLE);
        click(home, R.id.ic_profiles_more);
        clickInPopup(R.id.ic_content_share_report);
        View reasons = popupWith(R.id.report_reason_rlv);
        waitFor(() -> item(reasons.findViewById(R.id.report_reason_rlv), "骚扰谩骂") != null);
        // One known reason is used as the sign that the list has loaded; then the "other" reason
        // is picked.
        click(item(reasons.findViewById(R.id.report_reason_rlv), "其他"));
        ReportNotesActivity report = next(ReportNotesActivity.class);

        // Submitting with an empty description is refused with a toast, and no report reaches the
        // server.
        click(report, R.id.submit_tv);
        waitForToast("请填写补充说明");
        assertTrue(server.state.reports.isEmpty());
        ((EditText) report.findViewById(R.id.report_description_ed)).setText("冒用别人的照片");
        click(report, R.id.submit_tv);
        waitForToast("舉報成功");
        State.Report r = server.state.reports.get(0);
        // When a user is reported, reason_type is 3 and feed_parent_id holds the user's id, 103,
        // in place of a note id.
        assertEquals(3, r.reason_type);
        assertEquals(103, r.feed_parent_id);
        assertFalse(r.feed_content.isEmpty());
    }
}
