/*
 * Presents the payment methods for a membership purchase as a single-choice list and reports the
 * chosen one on confirm. The index field mPosition is the only state. It starts at the entry
 * flagged as default, moves when an item is tapped, drives the check mark in each row, and selects
 * the item passed to PayOnClickListener. Confirm does not dismiss the sheet; cancel and outside
 * taps do. Construction dims the host Activity to half opacity until dismiss.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.VipPageBean;

import java.util.List;

/**
 * 会员开通支付方式：选择支付方式后确认，回调调用方下单
 */
public class MemberCentrePayPouWin extends PopupWindow {
    /**
     * Index into payment_list of the selected method. It stays 0 when the list is empty or no
     * entry is flagged default.
     */
    private int mPosition = 0;

    public MemberCentrePayPouWin(Context context, List<VipPageBean.PaymentListBean> payment_list, PayOnClickListener listener) {
        super(context);
        initView(context, payment_list, listener);
    }

    private void initView(Context context, List<VipPageBean.PaymentListBean> payment_list, PayOnClickListener listener) {
        //默认支付方式
        for (int i = 0; i < payment_list.size(); i++) {
            if (payment_list.get(i).getPaydefault() == 1) {
                mPosition = i;
            }
        }
        //绑定布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_member_centre_pay, null);
        //绑定控件
        RecyclerView recyclerView = view.findViewById(R.id.payment_rlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<VipPageBean.PaymentListBean, BaseViewHolder> adapter = new BaseQuickAdapter<VipPageBean.PaymentListBean, BaseViewHolder>(R.layout.item_payment_view) {
            @Override
            protected void convert(BaseViewHolder helper, VipPageBean.PaymentListBean item) {
                helper.setText(R.id.item_payment_name_tv, item.getPayname());
                Glide.with(context).load(new GlideUrl(item.getPayicon())).into((ImageView) helper.getView(R.id.item_payment_icon));
                // Each row compares its layout position with mPosition, so the full refresh after
                // a tap moves the check from the old row to the new one.
                helper.getView(R.id.item_select_iv).setSelected(helper.getLayoutPosition() == mPosition);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected skips the redraw.
                if (mPosition != position) {
                    mPosition = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(payment_list);
        TextView pay_sure_tv = view.findViewById(R.id.pay_sure_tv);
        pay_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check stops an empty list from reaching get(0). For a non-empty list,
                // mPosition is always a valid index, so confirm always yields an entry.
                if (listener != null && mPosition < payment_list.size()) {
                    listener.ensureClick(payment_list.get(mPosition));
                }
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
     * Receives the selected PaymentListBean; the sheet stays showing after the call.
     */
    public interface PayOnClickListener {
        void ensureClick(VipPageBean.PaymentListBean payment);
    }
}
