/*
 * Extends the JzvdStd player for film pages. Back presses in normal screen mode, clarity-button
 * taps and every playback state change are forwarded to JzvdStdListener; the clarity button is
 * reused as a speed button labelled by speedChange. Once setBottomLL marks a video as locked, the
 * bottom bar stays hidden through every control toggle. GetFiveSecondListener fires once per
 * startVideo when playback passes 5000 ms.
 */
package hb1311.hxhxh.hbook.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import hb1311.hxhxh.hbook.R;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

/**
 * 影视播放器：返回键交给页面、清晰度按钮改为倍速按钮（首次出现控制栏时提示）、
 * 未解锁时隐藏底部进度栏并在播放满 5 秒时回调
 */
public class JzvdStdCollectView extends JzvdStd {

    private JzvdStdListener jzvdStdListener;
    private GetFiveSecondListener getFiveSecondListener;
    //未解锁（只能试看）
    private boolean isLock;
    /**
     * Reset by startVideo, so the five-second callback can fire again after each restart.
     */
    private boolean isFiveSecond = false;
    /**
     * Never reset, so the speed tip appears at most once for each view instance.
     */
    private boolean isShowSpeedTips = false;

    public JzvdStdCollectView(Context context) {
        super(context);
    }

    public JzvdStdCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJzvdStdListener(JzvdStdListener listener) {
        jzvdStdListener = listener;
    }

    public void setOnGetFiveSecondListener(GetFiveSecondListener listener) {
        getFiveSecondListener = listener;
    }

    /**
     * @param isFree 是否可完整观看：否则隐藏底部进度栏
     */
    public void setBottomLL(boolean isFree) {
        isLock = !isFree;
        // Hides the bar now; the isLock flag set just above keeps it hidden when the base class
        // toggles the controls later.
        bottomContainer.setVisibility(isFree ? VISIBLE : INVISIBLE);
    }

    /**
     * 倍速播放
     */
    public void speedChange(float speed) {
        if (mediaInterface != null) {
            mediaInterface.setSpeed(speed);
        }
        // At 1x the label reverts to the plain speed text; otherwise Java's float formatting gives
        // labels such as 1.5f becoming "1.5X" and 2f becoming "2.0X".
        clarity.setText(speed == 1f ? "倍速" : speed + "X");
    }

    private int getScreenValue() {
        // Reports 1 for fullscreen and 0 for any other mode, and is passed to the speed callbacks.
        return screen == SCREEN_FULLSCREEN ? 1 : 0;
    }

    private void showSpeedButton() {
        // Only fills in the default label when it is empty, so a label such as "1.5X" survives
        // screen changes.
        if (clarity.getText().length() == 0) {
            clarity.setText("倍速");
        }
        clarity.setVisibility(VISIBLE);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
        // Called after the base setUp so the speed button is shown once setup finishes.
        showSpeedButton();
    }

    @Override
    public void startVideo() {
        isFiveSecond = false;
        super.startVideo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on the clarity button go only to the listener, skipping the base clarity handling.
        if (id == R.id.clarity) {
            if (jzvdStdListener != null) {
                jzvdStdListener.speedClicker(getScreenValue());
            }
            return;
        }
        // Back in normal screen mode goes to the page; in fullscreen it falls through to the base
        // player.
        if (id == R.id.back && screen == SCREEN_NORMAL) {
            if (jzvdStdListener != null) {
                jzvdStdListener.onClick(id);
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        backButton.setVisibility(VISIBLE);
        showSpeedButton();
        if (jzvdStdListener != null) {
            jzvdStdListener.onScreen();
        }
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        showSpeedButton();
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        // While locked, every bottom-bar visibility the base class asks for is replaced with
        // INVISIBLE; the other controls pass through unchanged.
        super.setAllControlsVisiblity(topCon, isLock ? INVISIBLE : bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (!isShowSpeedTips && jzvdStdListener != null) {
            isShowSpeedTips = true;
            jzvdStdListener.speedTips(getScreenValue());
        }
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        // Posting defers the callback until the view's queued work runs, after the base dismissal
        // returns.
        post(new Runnable() {
            @Override
            public void run() {
                if (jzvdStdListener != null) {
                    jzvdStdListener.dismissSpeedTips();
                }
            }
        });
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // position is in milliseconds. A report of 4990 does nothing; 5010 fires the callback and
        // sets the flag, so later reports cannot fire it again.
        if (!isFiveSecond && position >= 5000) {
            isFiveSecond = true;
            if (getFiveSecondListener != null) {
                getFiveSecondListener.onFiveSecond();
            }
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        notifyState();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        notifyState();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        notifyState();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        notifyState();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        notifyState();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        notifyState();
    }

    /**
     * Each state override calls this after super returns, so the listener receives the state the
     * base class has just set.
     */
    private void notifyState() {
        if (jzvdStdListener != null) {
            jzvdStdListener.onState(state);
        }
    }

    public interface JzvdStdListener {
        void onState(int state);

        void onClick(int id);

        void onScreen();

        void speedClicker(int ScreenValue);

        void speedTips(int ScreenValue);

        void dismissSpeedTips();
    }

    public interface GetFiveSecondListener {
        void onFiveSecond();
    }
}
