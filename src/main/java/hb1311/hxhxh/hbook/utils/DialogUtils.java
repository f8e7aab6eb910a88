/*
 * Builds and shows the app's modal popups from two layouts. One is a confirm layout with a title,
 * a message and two buttons. The other is an image layout with a picture, a title, one button and
 * a close view. Every popup comes from createDialog, which removes the title bar, makes the window
 * background transparent and sets the width as a fraction of the screen. The public methods only
 * fill in texts and wire clicks. Each button dismisses the dialog first and then calls the
 * caller's listener, which may be null.
 */
package hb1311.hxhxh.hbook.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.bean.CheckNoticeBean;
import hb1311.hxhxh.hbook.bean.VodAdsData;

/**
 * 通用弹窗：VIP、解锁、粉丝团、联系方式、公告、广告
 */
public class DialogUtils {

    /**
     * widthRatio is a fraction of the screen width in pixels: on a 1080-pixel screen, 0.8 gives
     * 864 and 0.75 gives 810. The height keeps the window's default.
     */
    private static Dialog createDialog(Context context, int layoutId, float widthRatio) {
        Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        if (window != null) {
            // With a transparent window, only the layout's own background shows, not the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
            window.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * 标题 + 内容 + 取消/确定；确定时回调 ensureClick
     */
    private static Dialog showConfirm(Context context, String title, String msg, String cancelText, String okText,
                                      final ActionClickListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_utils_confirm, 0.8f);
        TextView titleTv = dialog.findViewById(R.id.dialog_title);
        TextView msgTv = dialog.findViewById(R.id.dialog_msg);
        TextView cancelTv = dialog.findViewById(R.id.dialog_cancel);
        TextView okTv = dialog.findViewById(R.id.dialog_ok);
        titleTv.setText(title);
        // A null or empty title or message hides its view, so the layout closes up instead of
        // leaving blank space.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        msgTv.setText(msg);
        msgTv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        cancelTv.setText(cancelText);
        okTv.setText(okText);
        // Cancel only closes the dialog and calls no listener.
        cancelTv.setOnClickListener(v -> dialog.dismiss());
        okTv.setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so ensureClick runs after this popup
            // has closed.
            dialog.dismiss();
            if (listener != null) {
                listener.ensureClick();
            }
        });
        dialog.show();
        return dialog;
    }

    public static void showVipDialog(Context context, ActionClickListener listener) {
        showConfirm(context, "開通VIP", "該功能僅對VIP會員開放，是否前往開通？", "取消", "去開通", listener);
    }

    public static void showCommentDialog(Context context, ActionClickListener listener) {
        showConfirm(context, "評論", "評論功能僅對SVIP會員開放，是否前往開通？", "取消", "去開通", listener);
    }

    public static void showFanGroupDialog(Context context, ActionClickListener listener) {
        showConfirm(context, "粉絲團專屬", "該內容僅對粉絲團成員開放，加入粉絲團即可解鎖", "取消", "加入粉絲團", listener);
    }

    public static void showUnlockChatDialog(Context context, String price, ActionClickListener listener) {
        // price is joined in as-is; a null price shows as the text null.
        showConfirm(context, "解鎖聯繫方式", "需要支付" + price + "書幣解鎖TA的聯繫方式", "取消", "確定解鎖", listener);
    }

    public static void showCopyChatDialog(Context context, String contact, ActionClickListener listener) {
        // The contact is the message itself; if it is empty, the message view is hidden and only
        // the title shows.
        showConfirm(context, "聯繫方式", contact, "關閉", "複製", listener);
    }

    /**
     * 付费解锁：左键（unlockText，如 "5書幣解鎖"）回调 cancelClick 去购买，右键"獲取書幣"回调 ensureClick 去充值
     */
    public static void showUnlockDialog(Context context, String unlockText, String bookCoin,
                                        final ActionDoubleClickListener listener) {
        // Reuses the confirm layout but sets the title and message directly, so neither is hidden.
        // The left view acts as the purchase action, not as a cancel.
        final Dialog dialog = createDialog(context, R.layout.dialog_utils_confirm, 0.8f);
        TextView titleTv = dialog.findViewById(R.id.dialog_title);
        TextView msgTv = dialog.findViewById(R.id.dialog_msg);
        TextView cancelTv = dialog.findViewById(R.id.dialog_cancel);
        TextView okTv = dialog.findViewById(R.id.dialog_ok);
        titleTv.setText("付費內容");
        // A null or empty balance shows as 0; for example, bookCoin "" gives "當前餘額：0書幣".
        msgTv.setText("當前餘額：" + (TextUtils.isEmpty(bookCoin) ? "0" : bookCoin) + "書幣");
        cancelTv.setText(unlockText);
        cancelTv.setTextColor(Color.parseColor("#FF2442"));
        okTv.setText("獲取書幣");
        cancelTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.cancelClick();
            }
        });
        okTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.ensureClick();
            }
        });
        dialog.show();
    }

    /**
     * 系统公告：标题 + 查看按钮；notice_type 为 2 时 type_str 是公告图片
     */
    public static void showNoticeDialog(Context context, CheckNoticeBean.NoticeBean noticeBean,
                                        MultiTransformation<Bitmap> transformation, final ActionClickListener listener) {
        // noticeBean must not be null, because its title is read without a check.
        final Dialog dialog = createDialog(context, R.layout.dialog_utils_image, 0.75f);
        ImageView imageView = dialog.findViewById(R.id.dialog_image);
        TextView titleTv = dialog.findViewById(R.id.dialog_title);
        TextView okTv = dialog.findViewById(R.id.dialog_ok);
        titleTv.setText(noticeBean.getTitle());
        // Any notice that is not type 2 with a non-empty type_str hides the image view, leaving
        // only the title and button. The caller's transformation is applied to the loaded bitmap.
        if (noticeBean.getNotice_type() == 2 && !TextUtils.isEmpty(noticeBean.getType_str())) {
            Glide.with(context).load(new GlideUrl(noticeBean.getType_str()))
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        okTv.setText("查看");
        okTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.ensureClick();
            }
        });
        // Closing through the close view never calls the listener.
        dialog.findViewById(R.id.dialog_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 启动广告弹窗：点图片或按钮打开链接（open_type 1 内置浏览器，其它外部浏览器）
     */
    public static void showAdDialog(final Context context, final VodAdsData data) {
        // data must not be null, because its fields are read without checks.
        final Dialog dialog = createDialog(context, R.layout.dialog_utils_image, 0.75f);
        ImageView imageView = dialog.findViewById(R.id.dialog_image);
        TextView titleTv = dialog.findViewById(R.id.dialog_title);
        TextView okTv = dialog.findViewById(R.id.dialog_ok);
        if (!TextUtils.isEmpty(data.getImage())) {
            Glide.with(context).load(new GlideUrl(data.getImage())).apply(AppUtils.loadingRequestOptions()).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        titleTv.setText(data.getTitle());
        titleTv.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
        okTv.setText("立即查看");
        // The image and the button share one listener, so tapping either one opens the same link.
        View.OnClickListener open = v -> {
            dialog.dismiss();
            // open_type 1 opens the link in WebViewActivity with the ad title; every other value
            // passes the link to BookHelperUtils.openUrl.
            if (data.getOpen_type() == 1) {
                WebViewActivity.action(context, data.getTitle(), data.getLink());
            } else {
                BookHelperUtils.openUrl(context, data.getLink());
            }
        };
        imageView.setOnClickListener(open);
        okTv.setOnClickListener(open);
        dialog.findViewById(R.id.dialog_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public interface ActionClickListener {
        void ensureClick();
    }

    /**
     * Both methods fire only after a button tap; closing the dialog another way, such as the back
     * key, calls neither.
     */
    public interface ActionDoubleClickListener {
        void cancelClick();

        void ensureClick();
    }
}
