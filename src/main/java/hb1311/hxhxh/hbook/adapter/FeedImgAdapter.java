/*
 * Shows a grid of image URLs followed by one extra add slot, so the item count is the list size
 * plus one. Each bound view either shows the add drawable or loads its URL through Glide with a
 * center crop and rounded corners. Every tap reports the bound position to the listener set
 * through setOnItemClickListener.
 */
package hb1311.hxhxh.hbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FeedImgAdapter extends RecyclerView.Adapter<FeedImgAdapter.ViewHolder> {

    private List<String> mList = new ArrayList<>();

    private Context mContext;

    /**
     * Center-crops first, then rounds all four corners with an 8 dp radius and no margin; it is
     * built once in the constructor and reused for each load.
     */
    public MultiTransformation<Bitmap> multiLeft;

    private OnItemClickListener onItemClickListener;

    public FeedImgAdapter(Context context, List<String> list) {
        mList = list;
        mContext = context;
        multiLeft = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(context, 8),
                        0,
                        RoundedCornersTransformation.CornerType.ALL)
        );
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_picture_editing, viewGroup,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // && binds tighter than ||, so the add icon shows when the list is empty or at the index
        // just past the last URL, except when that index is 3; with three URLs, index 3 matches
        // neither branch and no image load is started.
        if (mList.size() == 0 || position == mList.size() && position != 3) {

            if (mContext != null) {
                try {
                    Glide.with(mContext).load(R.drawable.ic_release_edit_add).into(holder.item_iv);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

        } else if (position != 3) {
            try {
                Glide.with(mContext).load(new GlideUrl(mList.get(position))).apply(RequestOptions.bitmapTransform(multiLeft)).into(holder.item_iv);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // taps; the position is the one captured at bind, and it equals the list size for the add
        // slot.
        holder.item_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (null != mList) {
            // The extra one is the trailing add slot; with two URLs the count is 3.
            return mList.size() + 1;
        } else {
            return 1;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView item_iv;

        ViewHolder(View itemView) {
            super(itemView);

            item_iv = itemView.findViewById(R.id.item_iv);

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
