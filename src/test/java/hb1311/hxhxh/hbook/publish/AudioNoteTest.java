/*
 * Robolectric test of the audio note flow, from the publish menu through to the server. A
 * 65-second file is written and registered with ShadowMediaPlayer, so the preview can prepare it
 * and report its duration without decoding. The test lists, plays, picks and publishes the file,
 * then downloads the stored media and compares it byte for byte with the original.
 */
package hb1311.hxhxh.hbook.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.State;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.release.AudioPreviewActivity;
import hb1311.hxhxh.hbook.release.PictureEditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * 音频笔记：AudioPreviewActivity 列出手机里的音乐（媒体库）、试听、选中 → 发布编辑页 → 上传音频 → note/simple-edit
 */
@RunWith(RobolectricTestRunner.class)
public class AudioNoteTest extends PublishTestCase {

    @Test
    public void musicFromThePhoneIsPlayedPickedAndPublishedAsAnAudioNote() throws Exception {
        // 65000 ms is 65 s, which the list shows as 01:05.
        File song = audio("晚风.mp3", 65000);
        // ShadowMediaPlayer needs media info for this path before it can prepare it: a duration of
        // 65000 and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        grantMediaPermissions();   // 已允许读写存储：选音频时不再申请
        MainActivity main = main(101).get();
        click(main, R.id.iv_add);
        clickInPopup(R.id.release_audio_tv);
        AudioPreviewActivity audio = next(AudioPreviewActivity.class);
        // Pressing next before picking anything is refused with a toast.
        click(audio, R.id.next_tv);
        assertEquals("至少选择一个声音", ShadowToast.getTextOfLatestToast());

        click(audio, R.id.ic_release_voice_add);
        RecyclerView list = audio.findViewById(R.id.audio_rlv);
        // The add button loads the media library, giving one row for the one file.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("01:05", text(list.getChildAt(0), R.id.item_audio_time_tv));
        // 试听：按钮变成“停止”
        list.getChildAt(0).findViewById(R.id.item_audio_play_iv).performClick();
        // Let queued work run so the playback state reaches the icon.
        run();
        ImageView play = list.getChildAt(0).findViewById(R.id.item_audio_play_iv);
        assertEquals(R.drawable.ic_release_audio_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        // 选中这首
        list.getChildAt(0).findViewById(R.id.item_rl).performClick();
        run();
        // The selected label joins the file name and the formatted duration.
        assertEquals("晚风.mp3 / 01:05", text(audio.getWindow().getDecorView(), R.id.audio_name_tv));
        click(audio, R.id.next_tv);

        PictureEditingActivity editing = next(PictureEditingActivity.class);
        ((EditText) editing.findViewById(R.id.title_ed)).setText("晚风");
        ((EditText) editing.findViewById(R.id.content_ed)).setText("睡前听一听");
        click(editing, R.id.release_note_ll);
        next(MainActivity.class);
        // The first note of user 101 is taken as the one just published.
        State.Note note = server.state.notesOf(101).get(0);
        // The server stores this audio note with type 3.
        assertEquals(3, note.note_type);
        assertEquals("晚风", note.note_title);
        // 没换封面：用头像；音频原样上传
        assertEquals(server.base() + "/files/seed/avatar-default.png", note.note_cover);
        // Fetch the stored file from its URL and read it in 4096-byte chunks until read returns no
        // more bytes.
        try (InputStream in = new URL(note.note_media_url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            assertArrayEquals(Files.readAllBytes(song.toPath()), out.toByteArray());
        }
    }
}
