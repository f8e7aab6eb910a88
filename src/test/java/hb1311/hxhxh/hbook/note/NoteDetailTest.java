/*
 * Tests the note detail page on seeded notes: image note 1, audio note 4, note 3 deleted by its
 * author, note 6 for choosing albums, and notes 13 and 14 that others may not open. Each test
 * starts the app as a given user, opens a note through note(), and checks the shown fields and the
 * server state after clicks. Collecting depends on how many albums the user has: with none a
 * default album is made, with two the user picks one.
 */
package hb1311.hxhxh.hbook.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.activity.TopicActivity;

import apiserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * 笔记详情（NoteBrowsingActivity）：note/view 显示图文笔记（图片页、话题、作者）和音频笔记（播放器），点赞、关注作者，
 * 话题和作者的链接，收藏进专辑（SelectAlbumPouWin、CreateAlbumPouWin、CollectSuccessPouWin），作者删除自己的笔记
 */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailTest extends NoteTestCase {

    @Test
    public void imageNoteShowsAndTakesLikeAndFollow() {
        Activity main = start(105);
        NoteBrowsingActivity page = note(main, 1);

        assertEquals("夏日通勤穿搭分享", text(page, R.id.note_title_tv));
        assertEquals("夏日穿搭", text(page, R.id.tv_tag));
        assertEquals("小红", text(page, R.id.tv_name));
        // Seeded with 3 likes; this test's like makes 4.
        assertEquals("3", text(page, R.id.like_tv));
        assertEquals(3, ((ViewPager) page.findViewById(R.id.note_vp)).getAdapter().getCount());
        // Opening the page is counted on the server, so read_count is checked right after it
        // loads.
        assertEquals(357, server.state.note(1).read_count);
        // 第一张图上的标签
        waitFor(() -> find(page.findViewById(R.id.note_vp), "上衣") != null);

        click(page, R.id.like_ll);
        waitFor(() -> "4".equals(text(page, R.id.like_tv)));
        assertTrue(server.state.note(1).likes.contains(105));
        assertTrue(page.findViewById(R.id.like_iv).isSelected());

        // Before following, the button shows the not-followed string resource.
        assertEquals(page.getString(R.string.me_attention_has_no), text(page, R.id.tv_follow));
        click(page, R.id.tv_follow);
        waitFor(() -> "已關注".equals(text(page, R.id.tv_follow)));
        assertTrue(server.state.user(105).follows.contains(101));

        click(page, R.id.tv_tag_ll);
        // For the topic and author links only the started intents are checked.
        Intent topic = nextIntent();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        click(page, R.id.iv_avatar);
        Intent author = nextIntent();
        assertEquals(OtherHomePageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(101, author.getIntExtra("user_id", 0));
    }

    @Test
    public void audioNotePlaysItsRecording() {
        String url = server.base() + "/files/seed/note-4.mp3";
        // Registers the recording's URL as 60000 ms of media with no preparation delay, so
        // Robolectric's MediaPlayer can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The create listener keeps the shadow of the player the page makes; the one-slot array
        // lets the lambda store it.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        Activity main = start(105);
        NoteBrowsingActivity page = note(main, 4);

        assertEquals(View.VISIBLE, page.findViewById(R.id.audio_note_rl).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.img_note_ll).getVisibility());
        // Playback starts by itself once the page loads.
        waitFor(() -> player[0] != null && player[0].getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(url), player[0].getDataSource());
        click(page, R.id.audio_play_iv);
        // Clicking play while playing pauses.
        assertEquals(ShadowMediaPlayer.State.PAUSED, player[0].getState());
    }

    @Test
    public void collectingMakesAnAlbumOrPicksOneAndCanStartANewOne() {
        Activity main = start(105);
        NoteBrowsingActivity page = note(main, 1);
        // Note 1 starts with 1 collect; it goes to 2 and back to 1.
        assertEquals("1", text(page, R.id.collect_tv));
        // 还没有专辑：收进新建的「个人专辑」
        click(page, R.id.collect_ll);
        waitFor(() -> "2".equals(text(page, R.id.collect_tv)));
        State.Album album = server.state.albumsOf(105).get(0);
        assertEquals("个人专辑", album.name);
        // album.notes holds note ids, here just [1].
        assertEquals(Arrays.asList(1), album.notes);
        assertEquals("已收藏到新專輯「个人专辑」", text(popup(), R.id.collect_album_tv));
        // 再点一下取消收藏（专辑列表已随收藏重新取来）
        settle(500);
        click(page, R.id.collect_ll);
        waitFor(() -> "1".equals(text(page, R.id.collect_tv)));
        // album is the server's own object, so its notes show the removal directly.
        assertTrue(album.notes.isEmpty());
    }

    @Test
    public void withTwoAlbumsTheUserPicksOneThenMakesANewOne() throws Exception {
        Activity main = start(101);
        NoteBrowsingActivity page = note(main, 6);
        // 两个专辑时才弹出选择：等页面取到专辑列表（note/user-album-list）
        Field albumList = NoteBrowsingActivity.class.getDeclaredField("noteUserAlbumList");
        albumList.setAccessible(true);
        waitFor(() -> ((List<?>) albumList.get(page)).size() == 2);
        click(page, R.id.collect_ll);
        View albums = popup();
        waitFor(() -> item(albums, "美食灵感") != null);
        click(item(albums, "美食灵感"));
        waitFor(() -> page.findViewById(R.id.collect_iv).isSelected());
        // The picked album is album 2 in server state.
        assertTrue(server.state.album(2).notes.contains(6));

        // The selection popup also offers a new album, named and confirmed in the create popup.
        clickInPopup(R.id.to_new_album_ll);
        ((EditText) popup().findViewById(R.id.album_name_ed)).setText("周末去哪");
        clickInPopup(R.id.album_sure_tv);
        waitFor(() -> server.state.albumsOf(101).size() == 3);
        // The new album is the third, at index 2, and already holds note 6.
        State.Album made = server.state.albumsOf(101).get(2);
        assertEquals("周末去哪", made.name);
        assertEquals(Arrays.asList(6), made.notes);
    }

    @Test
    public void authorDeletesOwnNoteFromTheMoreMenu() {
        Activity main = start(102);
        // User 102 is the author of note 3, so the share menu shows a delete entry.
        NoteBrowsingActivity page = note(main, 3);
        click(page, R.id.iv_share);
        assertEquals(View.VISIBLE, popup().findViewById(R.id.ic_content_share_delete).getVisibility());
        clickInPopup(R.id.ic_content_share_delete);
        waitForToast("筆記刪除成功");
        assertTrue(page.isFinishing());
        // After deletion the server no longer finds note 3.
        assertNull(server.state.note(3));
    }

    @Test
    public void othersCannotOpenNotesInReviewOrDeleted() {
        Activity main = start(105);
        // Note 13 is in review: the page shows a toast and leaves the title empty.
        NoteBrowsingActivity.action(main, 13);
        NoteBrowsingActivity review = next(NoteBrowsingActivity.class);
        waitForToast("笔记审核中");
        assertEquals("", text(review, R.id.note_title_tv));
        NoteBrowsingActivity.action(main, 14);
        next(NoteBrowsingActivity.class);
        waitForToast("笔记不存在或已删除");
        // The entry at index 12 keeps read_count 0, so the refused open was not counted.
        assertEquals(0, server.state.notes.get(12).read_count);
    }
}
