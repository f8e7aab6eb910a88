/*
 * Lists ranking options and colours the one at the given index red and the rest dark grey. A tap
 * reports the tapped index to RankOnClickListener without dismissing or recolouring. The highlight
 * is fixed at construction, so showing a different selection requires building a new popup. Cancel
 * or an outside tap closes it, and the host Activity stays dimmed while it is open.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;

import java.util.List;

/**
 * 排行方式选择：列出选项、标出当前项，点选后回调位置
 */
public class RankPouWin extends PopupWindow {

    public RankPouWin(Context context, List<String> rank_list, int position, RankOnClickListener listener) {
        super(context);
        initView(context, rank_list, position, listener);
    }

    private void initView(Context context, List<String> rank_list, int position, RankOnClickListener listener) {
        //绑定布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_rank, null);
        //绑定控件
        RecyclerView recyclerView = view.findViewById(R.id.rank_rlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pop_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_text_tv, item);
                // position here is the constructor argument captured by the adapter. An
                // out-of-range value such as -1 leaves every row grey.
                helper.setTextColor(R.id.item_text_tv, context.getResources().getColor(
                        helper.getLayoutPosition() == position ? R.color.color_ff2442 : R.color.color_333333));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.ensureClick(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(rank_list);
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
                // Consumes touches on the content background; the list rows still receive their
                // taps first.
                return true;
            }
        });
        //设置弹窗的高和宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗可获取焦点
        setFocusable(true);
        //设置弹窗动画
        setAnimationStyle(R.style.pop_anim);
        //设置窗口监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity after the 0.5 dim applied at construction.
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
        // The cast is unchecked, so the context must be an Activity.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Receives the tapped index into rank_list, whether or not it equals the highlighted one.
     */
    public interface RankOnClickListener {
        void ensureClick(int position);
    }
}
