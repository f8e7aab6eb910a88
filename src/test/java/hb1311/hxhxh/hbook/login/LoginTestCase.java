package hb1311.hxhxh.hbook.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import hb1311.hxhxh.hbook.AppTestCase;
import hb1311.hxhxh.hbook.BookApplication;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 登录与设置两区测试的公用操作：点击、输入、读提示、取短信验证码、选图片
 */
public abstract class LoginTestCase extends AppTestCase {

    /** app 的静态登录信息会留在同一个沙箱里，每个测试从未登录开始 */
    @Before
    public void clearLogin() {
        BookApplication.user_phone = "";
        BookApplication.imConnected = false;
    }

    /** 点一下（ButterKnife 的防连点要等主线程跑一帧才放开） */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        run();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 短信网关替身记下的该号码的验证码 */
    protected String smsCode(final String phone) {
        waitFor(() -> {
            synchronized (server.state) {
                return server.smsCodes.containsKey(phone);
            }
        });
        synchronized (server.state) {
            return server.smsCodes.get(phone);
        }
    }

    /** 页面打开了系统图片选择器：授予权限后由它发起，这里选回一张图片 */
    protected static void pickImage(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = null;
        for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
            request = next;
        }
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        run();
    }

    /** 选图片前要的权限 */
    protected static void grantMediaPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
