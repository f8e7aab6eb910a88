/*
 * Builds a full-width banner confirming that a note was saved to an album, with the note image and
 * the album name. The banner row and the new-album entry both go to one listener, which tells them
 * apart by view id. Unlike the sibling popups, it sets no focus, outside touch or background dim,
 * and nothing here dismisses it.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import hb1311.hxhxh.hbook.R;

/**
 * 收藏成功提示条：显示收藏到的专辑；点提示条（item_rl）或“新建专辑”（to_new_album_ll）交给调用方
 */
public class CollectSuccessPouWin extends PopupWindow {

    public CollectSuccessPouWin(Context context, String album_name, String note_img, int album_count, boolean is_add, View.OnClickListener listener) {
        super(context);
        initView(context, album_name, note_img, album_count, is_add, listener);
    }

    private void initView(Context context, String album_name, String note_img, int album_count, boolean is_add, View.OnClickListener listener) {
        //绑定布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_collect_success, null);
        //绑定控件
        ImageView collect_note_iv = view.findViewById(R.id.collect_note_iv);
        // A null or empty URL skips the load and leaves the image view as inflated.
        if (!TextUtils.isEmpty(note_img)) {
            Glide.with(context).load(new GlideUrl(note_img)).into(collect_note_iv);
        }
        TextView collect_album_tv = view.findViewById(R.id.collect_album_tv);
        //收藏时新建了专辑
        if (is_add) {
            collect_album_tv.setText("已收藏到新專輯「" + album_name + "」");
        } else {
            collect_album_tv.setText("已收藏到「" + album_name + "」");
        }
        view.findViewById(R.id.item_rl).setOnClickListener(listener);
        view.findViewById(R.id.to_new_album_ll).setOnClickListener(listener);
        //设置弹窗的View
        setContentView(view);
        //设置弹窗的高和宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗动画
        setAnimationStyle(R.style.pop_anim);
    }
}
