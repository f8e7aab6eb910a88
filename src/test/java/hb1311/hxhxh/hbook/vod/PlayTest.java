/*
 * Exercises the film player screen against the test server using Robolectric's MediaPlayer. A free
 * film plays past six seconds. A paid film stops at the unlock bar and is bought with book coins.
 * Viewers without enough coins or without SVIP are sent to the membership page. SVIP users can
 * collect and comment on a film, and a download saves one mp4 file. films sets media and Wi-Fi
 * state before each test and releasePlayer stops players after it; play, playing and watchUntil
 * open a film by id, start its playback by supplying a surface, and advance time until a condition
 * holds.
 */
package hb1311.hxhxh.hbook.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.State;
import cn.jzvd.Jzvd;
import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.FileUtil;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * 播放页 VodPlayActivity：note/view、extend-view，JiaoZi 播放器（Robolectric 的 MediaPlayer），付费影片试看 5 秒与解锁，
 * 书币不够、不是 SVIP 时去会员页，点赞、收藏、评论（VideoComBottomFragment），带水印下载（FFmpeg 替身）
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest extends VodTestCase {

    @Before
    public void films() {
        // 影片都当作一小时长：准备好就开始出画面；连着 Wi-Fi（否则播放器先问要不要用流量）
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo film = new ShadowMediaPlayer.MediaInfo(3600000, 0);
            film.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return film;
        });
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void releasePlayer() {
        // Releasing after each test keeps a player from one test from carrying into the next.
        Jzvd.releaseAllVideos();
    }

    private Activity play(int noteId) {
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), VodPlayActivity.class).putExtra("note_id", noteId));
        // The id label, for example 编号:H11 for note 11, appears once the page data has loaded, so
        // callers get a filled page.
        waitForText(root(page), "编号:H" + noteId);
        return page;
    }

    /** 播放器的画面有了（Robolectric 不会自己给 TextureView 画面），等它播起来 */
    private static JzvdStdCollectView playing(Activity page) {
        JzvdStdCollectView player = page.findViewById(R.id.vod_pale_jz);
        // A surface can only be handed over once the player is preparing and has built its
        // TextureView.
        waitFor(() -> player.state == Jzvd.STATE_PREPARING && player.textureView != null);
        // Calling the listener directly with a 640 by 360 surface lets preparation go on to the
        // playing state awaited next.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        waitFor(() -> player.state == Jzvd.STATE_PLAYING);
        return player;
    }

    /** 看下去（时钟快进；播放器的进度计时器按真实时间走，每步稍等），直到条件成立 */
    private static void watchUntil(Callable<Boolean> condition) throws Exception {
        // Wall time caps the loop at 15 seconds; each pass moves the looper clock 200 ms, so 30
        // passes advance playback about 6 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static void clickInDialog(String text) {
        // This acts on the most recently shown dialog, so it must be called right after that
        // dialog opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void freeFilmPlaysOnWithItsStarsAndRelatedFilms() throws Exception {
        loginAs(101);
        Activity page = play(11);
        assertTrue(text(root(page), R.id.vod_data_tv).endsWith("发布丨12801播放"));
        waitForText(root(page), "林晚");
        waitForText(root(page), "山海之间（纪录片）");
        waitForText(root(page), "深海之下");

        JzvdStdCollectView player = playing(page);
        // Getting past 6 seconds shows that a free film is not stopped at the five-second preview
        // limit.
        watchUntil(() -> player.mediaInterface.getCurrentPosition() > 6000);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        assertEquals(View.GONE, page.findViewById(R.id.unlock_note_ll).getVisibility());

        // 已赞过：再点取消
        page.findViewById(R.id.vod_like_iv).performClick();
        // A count of 1 after the tap means user 101's earlier like was removed.
        waitFor(() -> text(root(page), R.id.vod_like_tv).equals("1"));
        assertFalse(server.state.note(11).likes.contains(101));

        click(root(page), "林晚");
        assertEquals(2, nextIntent(VodStarViewActivity.class).getIntExtra("star_id", 0));
    }

    @Test
    public void paidFilmStopsAfterFiveSecondsAndIsBoughtWithBookCoins() throws Exception {
        // Sixty coins let the 10-coin purchase leave exactly 50, which is checked below.
        recharge60(103);   // 60 书币
        Activity page = play(12);
        JzvdStdCollectView player = playing(page);
        View unlock = page.findViewById(R.id.unlock_note_ll);
        watchUntil(() -> unlock.getVisibility() == View.VISIBLE);
        // The unlock bar showing and playback pausing together mark the end of the preview.
        waitFor(() -> !player.mediaInterface.isPlaying());

        page.findViewById(R.id.unlock_note_video_ll).performClick();
        clickInDialog("10書幣解鎖");
        waitForToast("購買成功");
        State.User me = server.state.user(103);
        assertTrue(server.state.note(12).buyers.contains(103));
        // 60 coins minus the 10-coin price leaves 50.
        assertEquals(50, me.book_cin);
        assertEquals(View.GONE, unlock.getVisibility());
        // 从头完整地播
        playing(page);
        watchUntil(() -> player.mediaInterface.getCurrentPosition() > 6000);
        assertEquals(View.GONE, unlock.getVisibility());
    }

    @Test
    public void withTooFewCoinsOrWithoutSvipTheViewerIsSentToThePlacePage() throws Exception {
        loginAs(101);
        Activity page = play(12);
        playing(page);
        View unlock = page.findViewById(R.id.unlock_note_ll);
        watchUntil(() -> unlock.getVisibility() == View.VISIBLE);
        page.findViewById(R.id.unlock_note_video_ll).performClick();
        clickInDialog("10書幣解鎖");
        // The default here is the opposite of the expected value, so a missing extra fails the
        // check; false marks the coin path.
        assertFalse(nextIntent(PlacePageActivity.class).getBooleanExtra("isVip", true));
        // No purchase may be recorded for note 12.
        assertTrue(server.state.note(12).buyers.isEmpty());

        // 评论只对 SVIP 开放
        page.findViewById(R.id.vod_comment_ll).performClick();
        clickInDialog("去開通");
        assertTrue(nextIntent(PlacePageActivity.class).getBooleanExtra("isVip", false));
    }

    @Test
    public void collectAndCommentOnAFilm() {
        // 付款开通 SVIP；重新启动 app，启动时的用户信息（mine/user-info）就让 app 得知，不用先进会员页
        loginAs(106);
        openSvip();
        start(106);
        assertTrue(BookApplication.isOpenSVip);
        Activity page = play(11);
        // 还没有专辑：收进新建的「个人专辑」
        page.findViewById(R.id.vod_collect_iv).performClick();
        waitFor(() -> page.findViewById(R.id.vod_collect_iv).isSelected());
        // The first album of user 106 is the one this tap created, since the comment above says
        // the user had none.
        State.Album album = server.state.albumsOf(106).get(0);
        assertEquals("个人专辑", album.name);
        assertTrue(album.notes.contains(11));

        page.findViewById(R.id.vod_comment_ll).performClick();
        FragmentManager fm = ((FragmentActivity) page).getSupportFragmentManager();
        // The comment sheet's dialog exists only some time after its fragment is added, so both
        // are awaited.
        waitFor(() -> fm.findFragmentByTag("videoCom") != null && ((DialogFragment) fm.findFragmentByTag("videoCom")).getDialog() != null);
        View sheet = ((DialogFragment) fm.findFragmentByTag("videoCom")).getDialog().getWindow().getDecorView();
        waitForText(sheet, "0條評論");
        sheet.findViewById(R.id.comment_edit_tv).performClick();
        // Pending work runs so the input bar is showing before it is taken as the latest dialog.
        run();
        Dialog bar = ShadowDialog.getLatestDialog();
        ((EditText) bar.findViewById(R.id.et_content)).setText("夜景拍得真好");
        bar.findViewById(R.id.tv_send).performClick();
        waitForText(sheet, "1條評論");
        RecyclerView comments = sheet.findViewById(R.id.comment_rlv);
        waitFor(() -> comments.getChildCount() == 1);
        // startsWith allows for any text shown after the comment body.
        assertTrue(text(comments.getChildAt(0), R.id.comment_item_content).startsWith("夜景拍得真好"));
        assertEquals(106, server.state.commentsOf(11).get(0).user_id);
        assertEquals("1", text(root(page), R.id.vod_comment_tv));
    }

    @Test
    public void downloadSavesTheFilmWithTheWatermark() {
        // 启动页取到线路和水印
        start(101);
        assertNotNull(ACache.get(RuntimeEnvironment.getApplication()).getAsObject("app_domain"));
        Activity page = play(11);

        page.findViewById(R.id.vod_down_iv).performClick();
        File folder = new File(FileUtil.getPictureFolderName("book"));
        // Waits until the download flag clears and exactly one mp4 file exists in the folder.
        waitFor(() -> !BookApplication.isDownloading && folder.listFiles((d, name) -> name.endsWith(".mp4")).length == 1);
        File saved = folder.listFiles((d, name) -> name.endsWith(".mp4"))[0];
        assertEquals(24, saved.length());
        NotificationManager nm = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        // The success notification is found by its text among all posted notifications, so other
        // notifications do not affect the check.
        waitFor(() -> {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if ("保存視頻成功,請到相冊中查看".equals(shadowOf(n).getContentText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }
}
