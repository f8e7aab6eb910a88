/*
 * Title bar that inflates its children into itself and offers chainable setters for the title,
 * back icon, background, and right-hand text and image buttons. The title can also come from
 * android:text in XML, read once in the constructor. The back button walks the context chain to
 * the hosting Activity and calls onBackPressed.
 */
package hb1311.hxhxh.hbook.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hb1311.hxhxh.hbook.R;

/**
 * 标题栏：左侧返回（关闭所在 Activity）、居中标题、右侧文字或图标按钮。
 * 标题可在布局里用 android:text 给出。
 */
public class TitleBar extends RelativeLayout {

    private final ImageView backIv;
    private final TextView titleTv;
    private final TextView rightTv;
    private final ImageView rightIv;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the inflated views become children of this bar. The id lookups
        // below expect that layout to contain all four ids.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar_views, this, true);
        // The minimum height is 44 dp in pixels, for example 132 px at density 3.
        setMinimumHeight((int) (44 * context.getResources().getDisplayMetrics().density));
        backIv = findViewById(R.id.title_bar_back);
        titleTv = findViewById(R.id.title_bar_title);
        rightTv = findViewById(R.id.title_bar_right_text);
        rightIv = findViewById(R.id.title_bar_right_image);
        if (attrs != null) {
            // Reads android:text only; index 0 is the single attribute in this array, and the
            // TypedArray is recycled only after the read.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            a.recycle();
            if (title != null) {
                titleTv.setText(title);
            }
        }
        backIv.setOnClickListener(v -> {
            // The Activity is looked up at click time; if the context chain holds no Activity, the
            // click does nothing.
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    private static Activity findActivity(Context context) {
        // Views can be inflated with wrapped contexts, such as themed ones, so getBaseContext is
        // followed until an Activity appears or the chain reaches a non-wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public TitleBar setTitleText(String title) {
        titleTv.setText(title);
        return this;
    }

    public TitleBar setTitleColor(int color) {
        titleTv.setTextColor(color);
        return this;
    }

    public TitleBar setBackImg(int resId) {
        backIv.setImageResource(resId);
        return this;
    }

    /**
     * @param colorRes 颜色资源 id
     */
    public TitleBar setBgColor(int colorRes) {
        // Takes a resource id, so a drawable resource works here as well as a color resource.
        setBackgroundResource(colorRes);
        return this;
    }

    public TitleBar setRightViewText(String text) {
        rightTv.setText(text);
        return this;
    }

    public TitleBar showRightView(boolean show) {
        rightTv.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public TitleBar setOnRightViewClickListener(OnClickListener listener) {
        rightTv.setOnClickListener(listener);
        return this;
    }

    public TitleBar showRightImage(boolean show) {
        rightIv.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public TitleBar setRightViewImage(int resId) {
        rightIv.setImageResource(resId);
        return this;
    }

    public TitleBar setOnRightImageClickListener(OnClickListener listener) {
        rightIv.setOnClickListener(listener);
        return this;
    }
}
