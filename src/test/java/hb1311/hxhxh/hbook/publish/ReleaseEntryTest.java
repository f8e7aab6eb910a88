package hb1311.hxhxh.hbook.publish;

import static org.junit.Assert.assertEquals;

import android.view.View;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.release.AudioPreviewActivity;
import hb1311.hxhxh.hbook.release.ReleaseSelectActivity;
import hb1311.hxhxh.hbook.set.PhoneBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 发布入口：主页的加号 → ReleasePouWin（图片/视频 → ReleaseSelectActivity，音频 → AudioPreviewActivity）
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseEntryTest extends PublishTestCase {

    @Test
    public void addButtonOffersPicturesAndVideosOrAudio() {
        MainActivity main = main(101).get();
        click(main, R.id.iv_add);
        clickInPopup(R.id.release_img_video_tv);
        ReleaseSelectActivity select = next(ReleaseSelectActivity.class);
        assertEquals(9, select.getIntent().getIntExtra("maxCount", 0));
        // 相册、拍视频、拍照三个标签都在
        assertEquals(View.VISIBLE, select.findViewById(R.id.bottom_ll).getVisibility());

        click(main, R.id.iv_add);
        clickInPopup(R.id.release_audio_tv);
        next(AudioPreviewActivity.class);
    }

    @Test
    public void userWithoutAPhoneIsAskedToBindOneFirst() {
        // 103 没有绑定手机号
        MainActivity main = main(103).get();
        click(main, R.id.iv_add);
        next(PhoneBindActivity.class);
    }
}
