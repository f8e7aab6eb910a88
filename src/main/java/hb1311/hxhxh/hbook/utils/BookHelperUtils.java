/*
 * Shares business state through static fields: the custom tab settings and the video ad slot live
 * in public statics, and getNewTabInfo fills the tab field lazily from the cached app/init
 * response. The other methods are stateless helpers for number formatting, random ad choice,
 * opening a link in an external app, posting a system notification that opens MainActivity, and
 * showing a NotificationToast.
 */
package hb1311.hxhxh.hbook.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.VodAdasBean;
import hb1311.hxhxh.hbook.bean.VodAdsData;
import hb1311.hxhxh.hbook.bean.appInitBean;
import hb1311.hxhxh.hbook.view.toast.NotificationToast;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

/**
 * 业务辅助：自定义标签页信息、影视广告、外部链接、系统通知
 */
public class BookHelperUtils {

    /** 启动时 app_init 下发的自定义标签页 */
    public static appInitBean.NewTabBean mNewTabBean;
    /** 影视广告位 */
    public static VodAdasBean vodAdasBean;

    private static final Random RANDOM = new Random();

    /**
     * 自定义标签页：优先内存中的，没有则取缓存的 app_init
     */
    public static appInitBean.NewTabBean getNewTabInfo(Context context) {
        // Once the field is non-null it is returned without reading the cache again, so later
        // cache updates are seen only if something assigns mNewTabBean. While no cache exists,
        // each call retries the read and returns null.
        if (mNewTabBean == null) {
            appInitBean initBean = (appInitBean) ACache.get(context).getAsObject("app_init");
            if (initBean != null) {
                mNewTabBean = initBean.getNew_tab();
            }
        }
        return mNewTabBean;
    }

    /**
     * 千分位格式：12345 -> 12,345
     */
    public static String formatToSepare(double number) {
        // The pattern groups digits in threes with up to two decimals, using DecimalFormat's
        // default half-even rounding. For example, 12345.678 gives "12,345.68", 0.5 gives "0.5"
        // and 1000 gives "1,000". The separator characters follow the default locale.
        return new DecimalFormat("#,##0.##").format(number);
    }

    /**
     * 从广告列表中随机取一条
     */
    public static VodAdsData getVodAdsRandom(List<VodAdsData> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // nextInt(size) picks uniformly from index 0 to size − 1 using the one shared Random.
        return list.get(RANDOM.nextInt(list.size()));
    }

    /**
     * 用外部浏览器打开链接
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK. Activity contexts open the link in their own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 系统通知栏消息，点击打开主页
     */
    public static void sendNotification(Context context, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later a notification needs a channel, and the id "1" here must
            // match the builder's channel id. Every call registers the same id, so one channel is
            // used.
            NotificationChannel channel = new NotificationChannel("1", "Channel1", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which simply opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1");
        builder.setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("系統消息")
                .setContentText(content)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent);
        // Using the current time as the id makes each call post a separate notification instead of
        // replacing the last one. Calls in the same millisecond share an id, and the later one
        // replaces the earlier.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * 顶部通知样式的 Toast
     */
    public static void showNotificationToast(String content) {
        // The application context lets the toast show without a visible activity.
        NotificationToast.makeText(BookApplication.getInstance(), content, Toast.LENGTH_LONG).show();
    }
}
