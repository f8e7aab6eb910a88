/*
 * Builds a bottom sheet with a note preview and a name field for a new album. Confirm trims the
 * input and rejects an empty name with a toast, keeping the sheet open; otherwise it hands the
 * name to ActionClickListener and dismisses. The sheet takes focus and resizes with the soft
 * keyboard. Like its siblings, it dims the host Activity at construction and restores it on
 * dismiss.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.toast.Toaster;

/**
 * 新建专辑：输入专辑名，确认后把名字交给调用方（调用方带名字收藏，由收藏接口建专辑）
 */
public class CreateAlbumPouWin extends PopupWindow {

    public CreateAlbumPouWin(Context context, String note_img, ActionClickListener listener) {
        super(context);
        initView(context, note_img, listener);
    }

    private void initView(Context context, String note_img, ActionClickListener listener) {
        //绑定布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_create_album, null);
        //绑定控件
        ImageView album_note_iv = view.findViewById(R.id.album_note_iv);
        if (!TextUtils.isEmpty(note_img)) {
            Glide.with(context).load(new GlideUrl(note_img)).into(album_note_iv);
        }
        EditText album_name_ed = view.findViewById(R.id.album_name_ed);
        TextView album_sure_tv = view.findViewById(R.id.album_sure_tv);
        album_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input of only spaces counts as empty, and "  trip " is
                // passed on as "trip".
                String name = album_name_ed.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toaster.showShort(context, context.getString(R.string.note_cant_empty));
                    return;
                }
                // A null listener is tolerated: the sheet still dismisses, and the name goes
                // nowhere.
                if (listener != null) {
                    listener.ensureClick(name);
                }
                dismiss();
            }
        });
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置弹窗的View
        setContentView(view);
        //设置弹窗外部可触摸
        setOutsideTouchable(true);
        //内容区域消费触摸事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //设置弹窗的高和宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗可获取焦点，输入框随输入法上移
        setFocusable(true);
        // ADJUST_RESIZE lets the window shrink above the keyboard so the input row stays visible.
        // Focus goes to the field so typing can start at once.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        album_name_ed.requestFocus();
        //设置弹窗动画
        setAnimationStyle(R.style.pop_anim);
        //设置窗口监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity after the 0.5 dim set at construction.
                backgroundAlpha(context, 1f);
            }
        });
        //设置窗口透明度
        backgroundAlpha(context, 0.5f);
    }

    /**
     * 设置背景亮度
     */
    public void backgroundAlpha(Context context, float alpha) {
        // The cast is unchecked, so the context must be an Activity or a ClassCastException
        // follows.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Called once per successful confirm with the trimmed, non-empty album name.
     */
    public interface ActionClickListener {
        void ensureClick(String name);
    }
}
