/*
 * Tests video notes in two places: VerticalVideoActivity opened from a note, and the home tab's
 * VideoFragment. Both page through a vertical ViewPager that begins with one note and appends more
 * from the server until none are left. ShadowMediaPlayer stands in for playback, and videoPage
 * finds a page's view by its author name. Likes, comments and follows are checked against
 * server.state, and the save test reads the file announced by the media-scanner broadcast.
 */
package hb1311.hxhxh.hbook.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.activity.VerticalVideoActivity;
import hb1311.hxhxh.hbook.fragment.VideoFragment;

import apiserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频笔记：笔记列表点进的 VerticalVideoActivity（note/slider-view 接着往下翻）和首页「视频」VideoFragment
 * （vod/slider-view），翻页、播放（播放器替身）、点赞、评论、关注作者，带水印保存视频（FFmpeg 替身）
 */
@RunWith(RobolectricTestRunner.class)
public class VideoNoteTest extends NoteTestCase {

    /**
     * Both the activity and the home tab use the same pager id, so this one lookup serves either
     * root.
     */
    static ViewPager pager(View root) {
        return root.findViewById(R.id.verticalviewpager);
    }

    /** 翻页器里作者名为 author 的那条视频的视图 */
    static View videoPage(ViewPager pager, String author) {
        // Finds any view showing the author's name inside the pager, then climbs parents until it
        // reaches the pager's direct child, which is that whole page. Pages the ViewPager keeps
        // next to the current one are children too, so they can be found without scrolling to
        // them.
        View v = find(pager, author);
        while (v.getParent() != pager) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void videoFromAListPagesOnAndTakesLikeAndFollow() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener collects each player's shadow in creation order, so the last one
        // belongs to the newest player. Each seed video URL is registered with media info for a
        // 30-second clip, which ShadowMediaPlayer needs before it can prepare that data source.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        for (int id : new int[]{2, 7, 8}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.base() + "/files/seed/note-" + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(30000, 0));
        }
        // 105 关注了最后一页（7）的作者糖糖，没关注第二页（8）的老周
        server.state.user(105).follows.add(103);
        Activity main = start(105);
        VerticalVideoActivity.action(main, 2, VerticalVideoActivity.HOME_DISCOVER, -1, "");
        VerticalVideoActivity video = next(VerticalVideoActivity.class);
        ViewPager pager = pager(video.getWindow().getDecorView());
        // 先是点进来的 2，再由 slider-view 接上其它视频笔记（8、7），不重复
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("五分钟快手早餐", text(videoPage(pager, "小红"), R.id.tv_video_title));
        // 播放器放的是这条视频
        waitFor(() -> !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(server.base() + "/files/seed/note-2.mp4"), players.get(players.size() - 1).getDataSource());

        // Page 1 holds note 8. Its like count must go from 3 to 4, and 105 must be recorded in
        // note 8's likes.
        pager.setCurrentItem(1);
        run();
        assertEquals("3", text(video, R.id.like_tv));
        click(video, R.id.like_ll);
        waitFor(() -> "4".equals(text(video, R.id.like_tv)));
        assertTrue(server.state.note(8).likes.contains(105));
        // 底栏写评论：评论的是翻到的这条
        click(video, R.id.edit_ll);
        send("看饿了");
        waitForToast("評論成功");
        State.Comment comment = server.state.comments.get(server.state.comments.size() - 1);
        assertEquals("看饿了", comment.content);
        assertEquals(8, comment.note_id);

        // Following from the page of note 8's author changes the button label and adds user 104 to
        // 105's follows.
        click(videoPage(pager, "老周的厨房").findViewById(R.id.tv_video_user_follow));
        waitFor(() -> "已关注".equals(text(videoPage(pager, "老周的厨房"), R.id.tv_video_user_follow)));
        assertTrue(server.state.user(105).follows.contains(104));

        // 翻到最后一页时再要下一批：都看过了，一条不多
        pager.setCurrentItem(2);
        settle(300);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void homeVideoTabShowsEveryVideoNoteUntilTheEnd() {
        // 老周的视频里 @ 了糖糖
        State.AtUser at = new State.AtUser();
        at.user_id = 103;
        at.user_name = "糖糖";
        server.state.note(8).at_user_list.add(at);
        server.state.note(8).note_content += "@糖糖";
        Activity main = start(105);
        click(main, R.id.tv_home);
        View tab = fragment((FragmentActivity) main, VideoFragment.class).getView();
        ViewPager pager = pager(tab);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("家常红烧肉做法", text(videoPage(pager, "老周的厨房"), R.id.tv_video_title));
        // 点 @糖糖 去的是糖糖的主页
        TextView content = videoPage(pager, "老周的厨房").findViewById(R.id.tv_video_title2);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        assertEquals(103, nextIntent(OtherHomePageActivity.class).getIntExtra("user_id", 0));

        pager.setCurrentItem(1);
        run();
        pager.setCurrentItem(2);
        // The home tab shows a toast when there is nothing more to load. The count still stays at
        // 3.
        waitForToast("沒有更多視頻了");
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void seededVideoIsSavedWithTheWatermarkStandIn() throws Exception {
        Activity main = start(105);
        VerticalVideoActivity.action(main, 2, VerticalVideoActivity.HOME_DISCOVER, -1, "");
        VerticalVideoActivity video = next(VerticalVideoActivity.class);
        waitFor(() -> pager(video.getWindow().getDecorView()).getAdapter() != null);
        click(video, R.id.iv_more);
        clickInPopup(R.id.ic_content_share_download);
        // A one-element array lets the lambda store the broadcast it finds for use after the wait.
        final Intent[] scanned = new Intent[1];
        waitFor(() -> (scanned[0] = scan()) != null);
        // 存下的是服务上种子视频 note-2.mp4 的替身（MP4 文件头）
        byte[] saved = Files.readAllBytes(new File(scanned[0].getData().getPath()).toPath());
        // Bytes 4 to 7 of an MP4 file hold the "ftyp" box type, so reading them as ASCII shows
        // that the saved file is MP4 data.
        assertEquals("ftyp", new String(saved, 4, 4, "US-ASCII"));
    }

    /** 保存完成后通知图库扫描的广播 */
    private static Intent scan() {
        // Checks every broadcast the application has sent and returns the first media-scanner one.
        // It returns null while none exists yet, which lets waitFor poll until the save has
        // finished.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }
}
