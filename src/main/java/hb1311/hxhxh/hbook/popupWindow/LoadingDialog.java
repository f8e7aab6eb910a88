/*
 * A dialog that shows one image shrinking, regrowing and spinning in an endless loop while it is
 * visible. Each show() starts a new animation set once the content view exists, and onStop()
 * cancels it so nothing keeps animating after the dialog closes.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import hb1311.hxhxh.hbook.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private ImageView imageView;
    private AnimatorSet animatorSet;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.layout_loading);
        imageView = findViewById(R.id.iv_loading);
    }

    private void startAnimator() {
        // Each scale cycle goes 1 → 0.7 → 1 while the rotation goes 0 → 360; the set's 2000 ms
        // duration and interpolator apply to all three.
        ObjectAnimator ball = ObjectAnimator.ofFloat(imageView, "scaleY", 1, 0.7f, 1);
        ball.setRepeatCount(ObjectAnimator.INFINITE);
        ball.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator ball2 = ObjectAnimator.ofFloat(imageView, "scaleX", 1, 0.7f, 1);
        ball2.setRepeatCount(ObjectAnimator.INFINITE);
        ball2.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator ball3 = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360f);
        ball3.setRepeatCount(ObjectAnimator.INFINITE);
        ball3.setRepeatMode(ObjectAnimator.RESTART);
        // Cancelling an earlier set stops two endless animations from driving the same view when
        // show() is called again.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(ball2, ball, ball3);
        animatorSet.setDuration(2000);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(), because the first show triggers onCreate, which assigns
        // imageView.
        startAnimator();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
