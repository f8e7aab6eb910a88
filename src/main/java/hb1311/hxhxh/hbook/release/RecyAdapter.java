/*
 * Shows note images in a RecyclerView as rounded, center-cropped 80dp thumbnails and reports taps
 * by adapter position. For note type 1 with fewer than MAX_COUNT images, one extra cell at index
 * mList.size() shows an add icon; other note types show only the list. Drag reordering arrives
 * through onItemMove and swaps entries in the shared list, so the caller's list sees the new
 * order.
 */
package hb1311.hxhxh.hbook.release;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.NoteReleaseData;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.OnItemClickListener;
import hb1311.hxhxh.hbook.view.RecycItemTouchHelperCallback;

import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 发布页图片列表：图文帖子末尾带“添加”格（最多 9 张），长按拖动排序；视频/音频帖子只显示封面
 */
public class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.ViewHolder> implements RecycItemTouchHelperCallback.ItemTouchListener {

    /**
     * With 9 images the add cell disappears; 8 images give 9 cells.
     */
    private static final int MAX_COUNT = 9;

    private Context mContext;
    /**
     * Held by reference, so swaps made here change the caller's list.
     */
    private List<NoteReleaseData.NoteImageBean> mList;
    private int mNoteType;
    private MultiTransformation<Bitmap> multiLeft;
    private OnItemClickListener onItemClickListener;

    public RecyAdapter(Context context, List<NoteReleaseData.NoteImageBean> list, int noteType) {
        mContext = context;
        mList = list;
        mNoteType = noteType;
        // Crops first, then rounds all corners with an 8dp radius, so the corners are cut from the
        // cropped image.
        multiLeft = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(context, 8), 0, RoundedCornersTransformation.CornerType.ALL));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_picture_editing, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int size = AppUtils.dip2px(mContext, 80);
        // Only the extra add cell has index mList.size(), so this branch keeps the else branch
        // from reading past the list.
        if (position == mList.size()) {
            //添加图片
            Glide.with(mContext).load(R.drawable.ic_release_edit_add).apply(new RequestOptions().override(size)).into(holder.item_iv);
        } else {
            Glide.with(mContext)
                    .load(mList.get(position).getImage_url())
                    .apply(RequestOptions.bitmapTransform(multiLeft).override(size))
                    .into(holder.item_iv);
        }
        holder.item_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Uses the holder's current position, since the bound position can be stale
                    // after a move; the add cell reports mList.size().
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mNoteType == 1 && mList.size() < MAX_COUNT) {
            return mList.size() + 1;
        }
        return mList.size();
    }

    /**
     * 拖动排序：“添加”格不参与
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Rejects any move that touches the add cell; with 5 images, a move from 2 to 5 fails
        // because 5 equals mList.size().
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= mList.size() || toPosition >= mList.size()) {
            return false;
        }
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView item_iv;

        ViewHolder(View itemView) {
            super(itemView);
            item_iv = itemView.findViewById(R.id.item_iv);
        }
    }
}
