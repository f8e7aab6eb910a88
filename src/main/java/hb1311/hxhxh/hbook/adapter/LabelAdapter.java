/*
 * Shows a list of tag names in an AdapterView, one inflated item_label_view row per
 * TagListBean.ListBean. The constructor or setData supplies the backing list, and getCount,
 * getItem and getView all index into whichever list is current. Rows are recycled through a
 * ViewHolder kept in each row view's tag.
 */
package hb1311.hxhxh.hbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.TagListBean;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    private Context mContext;

    private List<TagListBean.ListBean> list = new ArrayList<>();

    public LabelAdapter(Context context, List<TagListBean.ListBean> list) {
        this.layoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.list = list;
    }

    /**
     * Swaps only the list reference, so any later layout pass reads the new items.
     */
    public void setData(List<TagListBean.ListBean> list) {
        this.list = list;
    }


    @Override
    public int getCount() {
        // The list must be non-null, since a null list throws here and in getView.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when items are inserted or removed.
        return position;
    }


    static class ViewHolder {
        TextView btnTag;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered, and its holder is cached in
        // the tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_label_view, null);
            holder = new ViewHolder();
            holder.btnTag = convertView.findViewById(R.id.btn_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TagListBean.ListBean bean = list.get(position);
        holder.btnTag.setText(bean.getTag_name());

        return convertView;
    }

}
