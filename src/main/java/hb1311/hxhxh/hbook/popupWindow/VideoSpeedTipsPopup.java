/*
 * A popup that shows a speed-tip image and closes on an outside touch. DismissTimerTask can be
 * scheduled on a java.util.Timer to close it later. The task posts COMPLETED to a Handler so the
 * dismiss runs on that handler's thread, not the timer thread.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import hb1311.hxhxh.hbook.R;

import java.util.TimerTask;

public class VideoSpeedTipsPopup extends PopupWindow implements View.OnClickListener {
    /**
     * The message code that handleMessage treats as a request to dismiss.
     */
    private static final int COMPLETED = 0;
    private int mScreen = 0;
    private View contentView;
    private LayoutInflater inflater;
    private Context mContext;
    private ImageView videoTipsImg;

    public VideoSpeedTipsPopup(Context context, int screen) {
        super(context);
        this.mContext = context;
        mScreen = screen;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_video_tips_speed, null);
        videoTipsImg = contentView.findViewById(R.id.speed_video_tips_img);
        setContentView(contentView);
        changViewSize();
        setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // With clipping turned off, the popup may extend past the screen edges.
        setClippingEnabled(false);
    }

    public void setScreenValue(int screen) {
        mScreen = screen;
    }

    /**
     * A Handler with no Looper argument binds to the looper of the thread that builds the popup,
     * so dismiss runs on that thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == COMPLETED) {
                dismiss();
            }
        }
    };

    public void changViewSize() {
        videoTipsImg.setImageResource(R.drawable.speed_video_tips_big_icon);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {

    }

    public interface SpeedChangeListener {
        void speedChange(float speed);
    }

    /**
     * Runs on the Timer's thread and only sends COMPLETED, which leaves the actual dismiss to the
     * handler.
     */
    public class DismissTimerTask extends TimerTask {

        public void run() {
            Message msg = new Message();
            msg.what = COMPLETED;
            handler.sendMessage(msg);
        }
    }
}
