/*
 * Binds the "load more replies" row under a comment. The row's text and visibility come from the
 * reply data's total count, its loaded list size and its paging fields. A click passes the row
 * position and the reply data to a listener set with setOnLoadMore. The click handler reads the
 * listener field at click time, so a later setOnLoadMore also applies to rows that are already
 * bound.
 */
package hb1311.hxhxh.hbook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.CommentBean;

import me.drakeet.multitype.ItemViewBinder;

public class ChildLoadMoreAdapter extends ItemViewBinder<CommentBean.ListBeanX.ReplyDataBean, ChildLoadMoreAdapter.ViewHolder> {
    private onLoadMore onLoadMore;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_child_load_more_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CommentBean.ListBeanX.ReplyDataBean item) {
        // With no loaded replies the row is hidden, though the click listener is still attached
        // below.
        if (item.getList() == null || item.getList().size() == 0) {
            holder.textView.setVisibility(View.GONE);
        } else {

            int item_count = item.getData_count();


            int list_count = item.getList().size();
            //尚未点击过展开更多时
            if (item.getPage() == 0) {
                if (item_count > list_count) {
                    holder.textView.setText("展开 " + (item_count - list_count) + "条回复");
                    holder.textView.setVisibility(View.VISIBLE);
                } else {
                    holder.textView.setVisibility(View.GONE);
                }
            } else {
                // After expansion the row stays visible while page < page_total: page 2 of 3 shows
                // it, page 3 of 3 hides it.
                if (item.getPage() < item.getPage_total()) {
                    holder.textView.setText("展开更多回复");
                    holder.textView.setVisibility(View.VISIBLE);
                } else {
                    holder.textView.setVisibility(View.GONE);
                }
            }
        }


        // The listener is set again on each bind, so a click carries the item bound most recently.
        // getAdapterPosition is read at click time and is -1 if the row has been removed.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLoadMore != null)
                    onLoadMore.onLoadMore(holder.getAdapterPosition(), item);
            }
        });

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.item_load_more_tv);
        }
    }

    public void setOnLoadMore(onLoadMore onLoadMore) {
        this.onLoadMore = onLoadMore;
    }

    //展开更多接口
    public interface onLoadMore {
        void onLoadMore(int position, CommentBean.ListBeanX.ReplyDataBean dataBean);
    }
}
