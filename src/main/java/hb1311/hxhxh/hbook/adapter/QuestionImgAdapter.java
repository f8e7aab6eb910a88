/*
 * Shows picked feedback image paths as rounded thumbnails, each with a delete badge, followed by
 * an add tile. getItemCount returns the list size plus one, capped at three. onBindViewHolder
 * treats a null list or position == size as the add tile. Taps on the image and on the badge
 * report the bound position to an OnItemOtherClickListener. The caller owns the list and must
 * refresh the adapter after changing it.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.OnItemOtherClickListener;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 问题反馈图片提交适配器
 */
public class QuestionImgAdapter extends RecyclerView.Adapter<QuestionImgAdapter.ViewHolder> {

    private Context context;
    private List<String> mDataList;
    private OnItemOtherClickListener onItemClickListener;

    /**
     * Center crop, then 8dp rounded corners on all sides. It is built once per adapter and applied
     * to every thumbnail.
     */
    public MultiTransformation<Bitmap> multiLeft;
    public QuestionImgAdapter(Context context,List<String> mDataList) {
        this.mDataList = mDataList;
        this.context = context;
        multiLeft=new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(context,8),0, RoundedCornersTransformation.CornerType.ALL));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_picture_editing, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Index size is the add tile. Its delete badge is hidden, so only its image can report a
        // tap.
        if (mDataList == null || position== mDataList.size()){
            viewHolder.item_flag_iv.setVisibility(View.GONE);
            //最后一个为添加按钮
            Glide.with(context).load(R.drawable.ic_release_edit_add).into(viewHolder.item_iv);
        }else{
            String path = mDataList.get(position);
            Glide.with(context).load(path).apply(RequestOptions.bitmapTransform(multiLeft)).into(viewHolder.item_iv);

            viewHolder.item_flag_iv.setVisibility(View.VISIBLE);
            viewHolder.item_flag_iv.setImageResource(R.drawable.ic_feedback_delete);
        }

        // Captures the bind-time position. The add tile reports onItemClick with position == list
        // size, so the caller can tell adding apart from opening an image.
        viewHolder.item_flag_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemDelete(position);
                }
            }
        });

        viewHolder.item_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Examples: a null list gives 1 (add tile only). Two paths give 3 (two images plus add).
        // Three or more give 3, with no add tile and only the first three paths shown.
        if (mDataList ==null)
            return 1;
        if (mDataList.size() >=3)
            return 3;
        return mDataList.size()+1;
    }

    public void setOnItemClickListener(OnItemOtherClickListener listener) {
        onItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_iv,item_flag_iv;
        ViewHolder(View view) {
            super(view);
            item_iv = view.findViewById(R.id.item_iv);
            item_flag_iv = view.findViewById(R.id.item_flag_iv);
        }
    }
}
