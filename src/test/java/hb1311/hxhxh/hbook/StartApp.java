/*
 * Launches the app the way a home-screen launcher would and prints what happened rather than
 * asserting anything. It asks the package manager for the app's MAIN/LAUNCHER activity and opens
 * it through the shared test base. It lets the main thread settle, then prints every activity in
 * `reached` in order, marking the finished ones, followed by the texts on the last activity.
 */
package hb1311.hxhxh.hbook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * 启动命令（见 README）：在 127.0.0.1 上起 API 与聊天服务替身，像 Android 那样启动 app
 * （BookApplication，再打开 manifest 里的 MAIN/LAUNCHER 页面），让主线程跑到安定，
 * 打印到过的每个页面和屏幕上的文字。
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestCase {

    @Test
    public void start() {
        // Setting the package limits the query to this app's own launcher entries, so launchers
        // from other installed packages cannot match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Only the first resolved launcher is used. If the manifest declares none, `get(0)` throws
        // and the run stops here. Naming the class makes the intent explicit, so `open` starts
        // exactly that activity.
        main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        open(main);
        settle(3000);
        System.out.println("==== hbook start ====");
        for (Activity activity : reached) {
            // A "(finished)" mark shows a screen that handed off to another one, such as a splash
            // page.
            System.out.println("-> " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        }
        // The last entry in `reached` is the screen the app ended on, and its texts are printed
        // below.
        Activity last = reached.get(reached.size() - 1);
        System.out.println("==== texts on " + last.getClass().getSimpleName() + " ====");
        for (String text : texts(last)) {
            System.out.println("   " + text);
        }
    }
}
