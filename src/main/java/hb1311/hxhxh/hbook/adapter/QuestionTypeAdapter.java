/*
 * Lists help-topic titles with one marked as selected. notifyPosition stores the chosen index and
 * rebinds every row. convert then sets selected only on the title whose layout position equals
 * that index. pos starts at -1, so no row is selected at first.
 */
package hb1311.hxhxh.hbook.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.HelpListBean;

/**
 * 问题反馈类型适配器
 */
public class QuestionTypeAdapter extends BaseQuickAdapter<HelpListBean.ListBean, BaseViewHolder> {
    private int pos = -1;
    public QuestionTypeAdapter(int layoutResId) {
        super(layoutResId);
    }
    public void notifyPosition(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpListBean.ListBean item) {
        TextView tv_photo_choice_name = helper.getView(R.id.tv_type_name);
        // Compared against the holder's layout position, so the index passed to notifyPosition
        // must use the same numbering.
        if (pos == helper.getLayoutPosition()) {
            tv_photo_choice_name.setSelected(true);
        } else {
            tv_photo_choice_name.setSelected(false);
        }
        helper.setText(R.id.tv_type_name, item.getHelp_title());
    }

}
