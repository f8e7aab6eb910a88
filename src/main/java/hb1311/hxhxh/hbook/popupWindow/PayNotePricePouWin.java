/*
 * Shows selectable prices for a paid note in a three-column grid. Each label is the price string
 * followed by the book_bi string. Tapping a cell parses its string as an int and passes it to
 * PayOnClickListener. The popup stays open after a choice, while cancel or an outside tap closes
 * it. The host Activity is dimmed to half opacity at construction and restored on dismiss.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;

import java.util.List;

/**
 * 付费笔记价格选择：点选一个价格（书币）回调调用方
 */
public class PayNotePricePouWin extends PopupWindow {

    public PayNotePricePouWin(Context context, List<String> prices, PayOnClickListener listener) {
        super(context);
        initView(context, prices, listener);
    }

    private void initView(Context context, List<String> prices, PayOnClickListener listener) {
        //绑定布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pay_note_price, null);
        //绑定控件
        RecyclerView recyclerView = view.findViewById(R.id.price_rlv);
        // With three columns, seven prices fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pop_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // An item "10" renders as "10" followed directly by the book_bi string.
                helper.setText(R.id.item_text_tv, item + context.getString(R.string.book_bi));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String price = (String) adapter.getItem(position);
                if (listener != null) {
                    // Each price must be a plain decimal integer string: "10" gives 10, while
                    // "9.9" or an empty string makes parseInt throw NumberFormatException.
                    listener.ensureClick(Integer.parseInt(price));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(prices);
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
                // Consumes touches on the content background so they stop there; grid cells still
                // get their own taps first.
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
     * Receives the parsed price; the popup is still showing when this is called.
     */
    public interface PayOnClickListener {
        void ensureClick(int price);
    }
}
