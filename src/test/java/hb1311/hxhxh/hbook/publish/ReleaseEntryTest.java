/*
 * Checks the plus button on the home screen. The picture/video choice opens ReleaseSelectActivity
 * with a limit of 9. The audio choice makes MainActivity request storage permissions and continues
 * to AudioPreviewActivity once they are granted. A user without a bound phone is sent to
 * PhoneBindActivity. Permission dialogs are answered by feeding results back into the activity.
 */
package hb1311.hxhxh.hbook.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.release.AudioPreviewActivity;
import hb1311.hxhxh.hbook.release.ReleaseSelectActivity;
import hb1311.hxhxh.hbook.set.PhoneBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * 发布入口：主页的加号 → ReleasePouWin（图片/视频 → ReleaseSelectActivity，音频 → 主页申请权限 → AudioPreviewActivity）
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseEntryTest extends PublishTestCase {

    @Test
    public void addButtonOffersPicturesAndVideosOrAudio() {
        MainActivity main = main(101).get();
        // 主页一打开就申请存储（和悬浮窗）权限：新用户先拒绝
        answer(main, shadowOf(main).getNextStartedActivity(), PackageManager.PERMISSION_DENIED);

        click(main, R.id.iv_add);
        clickInPopup(R.id.release_img_video_tv);
        ReleaseSelectActivity select = next(ReleaseSelectActivity.class);
        assertEquals(9, select.getIntent().getIntExtra("maxCount", 0));
        // 相册、拍视频、拍照三个标签都在
        assertEquals(View.VISIBLE, select.findViewById(R.id.bottom_ll).getVisibility());

        // 音频：主页再申请读写存储权限，允许后才进音频发布页
        click(main, R.id.iv_add);
        clickInPopup(R.id.release_audio_tv);
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(asked.getStringArrayExtra(PERMISSION_NAMES)));
        // Permissions are granted before the answer is delivered, so the app's handling of the
        // result runs with them in place.
        grantMediaPermissions();
        answer(main, asked, PackageManager.PERMISSION_GRANTED);
        next(AudioPreviewActivity.class);
    }

    /**
     * The extra key under which a permission request intent carries its names; the answer returns
     * it along with the matching RESULTS key.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** 系统的权限对话框 request 里，用户对每项都作答 result */
    private static void answer(Activity activity, Intent request, int result) {
        // Builds one result per requested name, all equal to result, and hands them back with
        // RESULT_OK as the system dialog would; run() then lets the activity react. For example,
        // two names and PERMISSION_GRANTED give {0, 0}.
        String[] names = request.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(PERMISSION_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        run();
    }

    @Test
    public void userWithoutAPhoneIsAskedToBindOneFirst() {
        // 103 没有绑定手机号
        MainActivity main = main(103).get();
        click(main, R.id.iv_add);
        // 103 has no phone, so the plus button leads straight to binding.
        next(PhoneBindActivity.class);
    }
}
