/*
 * Drives the picture-note editor end to end against the API server whose data sits in
 * server.state. Each test logs a user in, writes real PNGs into the camera folder through the
 * shared photo helper, and opens PictureEditingActivity with them. It then works that screen and
 * the activities it starts. Finally it checks toasts, dialogs, the draft cache, and the notes,
 * events and fan-group records in server.state. The paths covered are: a full publish with
 * mention, topic, price and location; topic search or opt-out; the required title and body;
 * removing pictures; the fan-group gate with a server refusal and a retry; and leaving with a
 * saved draft.
 */
package hb1311.hxhxh.hbook.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.State;
import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.ContentCommentActivity;
import hb1311.hxhxh.hbook.bean.NoteReleaseData;
import hb1311.hxhxh.hbook.fragment.ReleaseTopicFragment;
import hb1311.hxhxh.hbook.release.PictureEditingActivity;
import hb1311.hxhxh.hbook.release.ReleaseTopicActivity;
import hb1311.hxhxh.hbook.utils.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * 写笔记并发布：PictureEditingActivity（标题、正文与 @用户、话题、价格、定位、粉丝团专享）→ 压缩、上传 →
 * note/simple-edit；删除图片（ReleaseDeletePouWin）、离开（ReleaseBackPouWin）
 */
@RunWith(RobolectricTestRunner.class)
public class PublishNoteTest extends PublishTestCase {

    @Test
    public void pictureNoteIsUploadedPublishedAndShownInTheFeedAndOnTheProfile() throws Exception {
        loginAs(101);
        File a = photo("a.png", 400, 300);
        // The 400x300 photo is passed first, so it gets image_sort 1 and becomes the cover; the
        // 300x500 one comes second.
        PictureEditingActivity editing = editing(a, photo("b.png", 300, 500));
        ((EditText) editing.findViewById(R.id.title_ed)).setText("周末去西湖");
        // @ 关注的人
        click(editing, R.id.content_at_ll);
        ContentCommentActivity at = next(ContentCommentActivity.class);
        RecyclerView follows = at.findViewById(R.id.my_follow_rlv);
        // The follow list fills in after the screen opens, so the test waits for the 阿木 row before
        // clicking it. Picking that user is what later yields user_id 102 in at_user_list and the
        // "@阿木 " prefix in the body.
        waitFor(() -> find(follows, "阿木") != null);
        item(follows, "阿木").performClick();
        run();
        EditText content = editing.findViewById(R.id.content_ed);
        // Appended after the mention, so the stored content reads "@阿木 断桥边的日落".
        content.getText().append("断桥边的日落");
        // 话题：按分类的标签页里选
        click(editing, R.id.ic_release_edit_topic_ll);
        ReleaseTopicActivity topics = next(ReleaseTopicActivity.class);
        // The topic tabs are fragments whose lists load later; both the fragment and its 家常菜谱 row
        // must exist before the click.
        waitFor(() -> fragment(topics, ReleaseTopicFragment.class) != null
                && find(fragment(topics, ReleaseTopicFragment.class).getView(), "家常菜谱") != null);
        item(fragment(topics, ReleaseTopicFragment.class).getView(), "家常菜谱").performClick();
        run();
        // Picking a topic closes the picker and writes its name back into the editor.
        assertTrue(topics.isFinishing());
        assertEquals("家常菜谱", text(editing, R.id.tv_release_edit_topic));
        // 价格：simple-cin-config 给的价位里选
        click(editing, R.id.pay_note_ll);
        // The price list lives in a popup; choosing 30书币 shows up on the server as note_cin 30.
        item(popup().findViewById(R.id.price_rlv), "30书币").performClick();
        run();
        assertEquals("30书币", text(editing, R.id.pay_note_price_tv));
        // Location and save-to-album are toggles. Their effects are show_city 1 and the extra
        // media rows counted below.
        click(editing, R.id.edit_location_ll);
        click(editing, R.id.save_photo_ll);

        click(editing, R.id.release_note_ll);
        MainActivity main = next(MainActivity.class);
        assertEquals("发布成功，笔记正在审核中", ShadowToast.getTextOfLatestToast());
        State.Note note = server.state.notesOf(101).get(0);
        assertEquals("周末去西湖", note.note_title);
        assertEquals("@阿木 断桥边的日落", note.note_content);
        // 家常菜谱 is topic 2 in the server's data.
        assertEquals(2, note.topic_id);
        assertEquals(30, note.note_cin);
        assertEquals(1, note.show_city);
        assertEquals(102, note.at_user_list.get(0).user_id);
        // Mentioning 102 also creates an AT_NOTE event for that user that points at this note.
        assertEquals(note.note_id, server.state.eventsOf(102, State.Event.AT_NOTE).get(0).note_id);
        // 两张图都压缩（Luban，超过 100KB 的 PNG 转成 JPEG）后上传了，封面是第一张
        assertEquals(2, note.note_image_list.size());
        // image_size is width*height of the first photo: 400 by 300 gives "400*300".
        assertEquals("400*300", note.note_image_list.get(0).image_size);
        assertEquals(note.note_cover, note.note_image_list.get(0).image_url);
        // The cover is an upload URL under /files/ with a .jpg name, so the PNG was converted on
        // the way.
        assertTrue(note.note_cover.startsWith(server.base() + "/files/") && note.note_cover.endsWith(".jpg"));
        // Reading the uploaded cover back shows that compression kept the 400x300 size.
        BufferedImage cover = ImageIO.read(new URL(note.note_cover));
        assertEquals(400, cover.getWidth());
        assertEquals(300, cover.getHeight());

        // 图片也存进了相册
        try (Cursor saved = editing.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // Two rows come from photo() registering a.png and b.png, and two more from saving the
            // pictures to the album: 2 + 2 = 4. The provider is rebuilt for each test, so no rows
            // carry over.
            assertEquals(4, saved.getCount());
        }
        // 发现页和“我”的笔记里都有它
        waitFor(() -> texts(main).contains("周末去西湖"));
        // The note must appear in the discovery feed, and again after switching to the Mine tab.
        click(main, R.id.tv_mine);
        waitFor(() -> texts(main).contains("周末去西湖"));
    }

    @Test
    public void topicIsFoundBySearchOrLeftOut() throws Exception {
        loginAs(101);
        PictureEditingActivity editing = editing(photo("a.png", 400, 300));
        click(editing, R.id.ic_release_edit_topic_ll);
        ReleaseTopicActivity topics = next(ReleaseTopicActivity.class);
        EditText search = topics.findViewById(R.id.search_ed);
        // The box is clicked first and then submitted with the keyboard's search action, not a
        // button.
        search.performClick();
        search.setText("旅行");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = topics.findViewById(R.id.topic_rlv);
        // Results arrive after the request; 旅行日记 is the match for 旅行.
        waitFor(() -> find(found, "旅行日记") != null);
        item(found, "旅行日记").performClick();
        run();
        assertEquals("旅行日记", text(editing, R.id.tv_release_edit_topic));

        // 标签页头上的“不参与任何话题”
        waitFor(() -> fragment(topics, ReleaseTopicFragment.class) != null
                && find(fragment(topics, ReleaseTopicFragment.class).getView(), "不参与任何话题") != null);
        ((View) find(fragment(topics, ReleaseTopicFragment.class).getView(), "不参与任何话题").getParent()).performClick();
        run();
        assertTrue(topics.isFinishing());
        // Opting out closes the picker and restores the default 参与话题 label.
        assertEquals("参与话题", text(editing, R.id.tv_release_edit_topic));
    }

    @Test
    public void titleAndContentAreRequired() throws Exception {
        loginAs(101);
        // A snapshot of the note count, compared at the end to show that neither attempt published
        // anything.
        int notes = server.state.notes.size();
        PictureEditingActivity editing = editing(photo("a.png", 400, 300));
        click(editing, R.id.release_note_ll);
        // The title is checked before the body: with both empty, only the title prompt shows.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) editing.findViewById(R.id.title_ed)).setText("周末去西湖");
        click(editing, R.id.release_note_ll);
        assertEquals("请输入正文内容", ShadowToast.getTextOfLatestToast());
        // Failing validation leaves the publish button enabled, so the user can retry at once.
        assertTrue(editing.findViewById(R.id.release_note_ll).isEnabled());
        assertEquals(notes, server.state.notes.size());
    }

    @Test
    public void removingAPictureAsksFirstAndTheLastOneStays() throws Exception {
        loginAs(101);
        PictureEditingActivity editing = editing(photo("a.png", 400, 300), photo("b.png", 300, 500));
        RecyclerView photos = editing.findViewById(R.id.photo_rlv);
        // Two photos give three children in the list.
        waitFor(() -> photos.getChildCount() == 3);
        photos.getChildAt(0).findViewById(R.id.item_iv).performClick();
        // Deleting goes through a popup and then a confirm dialog.
        clickInPopup(R.id.release_delete_tv);
        assertEquals("确定删除这张图片吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_tv)).getText());
        clickInDialog(R.id.alert_positive_tv);
        // After confirming, one photo is left, plus the extra child: two children.
        waitFor(() -> photos.getChildCount() == 2);

        photos.getChildAt(0).findViewById(R.id.item_iv).performClick();
        clickInPopup(R.id.release_delete_tv);
        // With a single photo left, the delete option only shows this toast, and the list keeps
        // two children.
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        run();
        assertEquals(2, photos.getChildCount());
    }

    @Test
    public void fanGroupNoteNeedsAnOpenFanGroup() throws Exception {
        // 101 没有开通粉丝团
        loginAs(101);
        PictureEditingActivity editing = editing(photo("a.png", 400, 300));
        // Waits until the app holds 101's fan-group status of 0 (not opened), so the click below
        // is judged on that value.
        waitFor(() -> BookApplication.user_group_status == 0);
        click(editing, R.id.fan_group_note_ll);
        assertEquals("暂时无法发布粉丝团专属笔记",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_title_tv)).getText());
        // The refusal dialog leaves the fan-group option unselected.
        assertFalse(editing.findViewById(R.id.fan_group_note_iv).isSelected());
    }

    @Test
    public void refusedNoteLetsTheAuthorTryAgain() throws Exception {
        // 103 的粉丝团开着，可以选“粉丝团专享”
        loginAs(103);
        PictureEditingActivity editing = editing(photo("a.png", 400, 300));
        // Status 1 means 103's fan group is open, so the option can be selected.
        waitFor(() -> BookApplication.user_group_status == 1);
        click(editing, R.id.fan_group_note_ll);
        assertTrue(editing.findViewById(R.id.fan_group_note_iv).isSelected());
        ((EditText) editing.findViewById(R.id.title_ed)).setText("团员福利");
        ((EditText) editing.findViewById(R.id.content_ed)).setText("只给团员看");
        int notes = server.state.notes.size();
        // 发布前粉丝团关了：图片传上去了，发布被拒
        synchronized (server.state) {
            server.state.fanGroup(103).status = 0;
        }
        click(editing, R.id.release_note_ll);
        // The button is disabled while upload and publish run, and becomes enabled again only
        // after the server refuses.
        assertFalse(editing.findViewById(R.id.release_note_ll).isEnabled());
        waitFor(() -> editing.findViewById(R.id.release_note_ll).isEnabled());
        // The refusal created no note.
        assertEquals(notes, server.state.notes.size());

        // 重新打开粉丝团后再点发布
        synchronized (server.state) {
            server.state.fanGroup(103).status = 1;
        }
        // Retrying after the group is reopened does publish; group_id 1 marks the note as
        // fan-group only.
        click(editing, R.id.release_note_ll);
        next(MainActivity.class);
        assertEquals(1, server.state.notesOf(103).get(0).group_id);
    }

    @Test
    public void leavingOffersToKeepTheNoteAsADraft() throws Exception {
        loginAs(101);
        PictureEditingActivity editing = editing(photo("a.png", 400, 300));
        ((EditText) editing.findViewById(R.id.title_ed)).setText("周末去西湖");
        // The back key, sent as a key event, opens the leave popup instead of closing the editor
        // at once.
        editing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        clickInPopup(R.id.back_save_tv);
        next(MainActivity.class);
        // The draft is cached in ACache under "noteReleaseData" and keeps the typed title.
        NoteReleaseData draft = (NoteReleaseData) ACache.get(editing).getAsObject("noteReleaseData");
        assertEquals("周末去西湖", draft.note_title);
    }
}
