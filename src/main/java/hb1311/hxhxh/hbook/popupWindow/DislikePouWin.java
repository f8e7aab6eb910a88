/*
 * Shows a two-level "dislike" reason picker built from a DislikeReasonListBean. The first list
 * shows reason groups. A group holding more than one item swaps in the second list with that
 * group's items. A group holding a single item is submitted at once through
 * FeedbackModel.dislike_submit. The back arrow swaps the first list back in, and the report row's
 * clicks go to the caller's listener. The title, both lists, both adapters and the model are
 * fields so the init methods and click handlers can share them, and the host window is dimmed
 * while the popup is showing.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.DislikeReasonListBean;
import hb1311.hxhxh.hbook.model.FeedbackModel;

public class DislikePouWin extends PopupWindow {
    TextView title_tv;
    ImageView iv_back;
    RecyclerView dislike_tlv_one;
    RecyclerView dislike_tlv_two;
    private BaseQuickAdapter<DislikeReasonListBean.ListBean, BaseViewHolder> adapter1;
    private BaseQuickAdapter<DislikeReasonListBean.ListBean.ItemListBean, BaseViewHolder> adapter2;
    FeedbackModel mModel;

    public DislikePouWin(Context context, DislikeReasonListBean listBeans, View.OnClickListener listener) {
        super(context);
        initView(context, listBeans, listener);
    }

    private void initView(Context context, DislikeReasonListBean listBeans, View.OnClickListener listener) {
        // The model is created before the adapters so every submit path in both click handlers has
        // it.
        mModel = new FeedbackModel();
        //绑定布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_dislike_layout, null);
        //绑定控件
        title_tv = view.findViewById(R.id.title_tv);
        iv_back = view.findViewById(R.id.iv_back);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back restores the fixed top-level title, hides the detail list and the
                // arrow, and shows the group list again.
                title_tv.setText("不喜欢");
                dislike_tlv_two.setVisibility(View.GONE);
                iv_back.setVisibility(View.GONE);
                dislike_tlv_one.setVisibility(View.VISIBLE);
            }
        });
        LinearLayout report_ll = view.findViewById(R.id.report_ll);
        // Report clicks go straight to the caller's listener; this class does not dismiss for
        // them.
        report_ll.setOnClickListener(listener);

        // Both lists must be bound before initRecyclerView1/2 run, since those set layout managers
        // and adapters on them.
        dislike_tlv_one = view.findViewById(R.id.dislike_tlv_one);
        dislike_tlv_two = view.findViewById(R.id.dislike_tlv_two);

        initRecyclerView1(context);
        initRecyclerView2(context);

        // Only the first list is filled now; the second is filled when a multi-item group is
        // clicked. listBeans must not be null.
        adapter1.setNewData(listBeans.getList());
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
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private void initRecyclerView1(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        dislike_tlv_one.setLayoutManager(layoutManager);
        (adapter1 = new BaseQuickAdapter<DislikeReasonListBean.ListBean, BaseViewHolder>(R.layout.item_dislike_one_view) {
            @Override
            protected void convert(BaseViewHolder helper, DislikeReasonListBean.ListBean item) {
                int position = helper.getLayoutPosition();
                // Positions 0 to 3 each get their own fixed icon string; positions past 3 set no
                // icon text here.
                switch (position) {
                    case 0:
                        helper.setText(R.id.item_type, "\uD83D\uDC94");
                        break;
                    case 1:
                        helper.setText(R.id.item_type, "\uD83D\uDE48");
                        break;
                    case 2:
                        helper.setText(R.id.item_type, "\uD83D\uDEAB");
                        break;
                    case 3:
                        helper.setText(R.id.item_type, "\uD83D\uDE23");
                        break;
                }
                helper.setText(R.id.item_name, item.getItem_name());
                // A group with several items shows the more indicator and joins every title as
                // 「title」 plus two spaces, so titles A and B give "「A」  「B」  ". A single-item
                // group hides the indicator and shows its first title plain. Each group is
                // expected to hold at least one item.
                if (item.getItem_list().size() > 1) {
                    // In this adapter library setGone(id, true) makes the view visible and false
                    // makes it gone.
                    helper.setGone(R.id.item_more, true);
                    StringBuffer stringBuffer = new StringBuffer();
                    for (DislikeReasonListBean.ListBean.ItemListBean itemListBean : item.getItem_list()) {
                        stringBuffer.append("「" + itemListBean.getDislike_title() + "」" + "  ");
                    }
                    helper.setText(R.id.dislike_title, stringBuffer.toString());
                } else {
                    helper.setGone(R.id.item_more, false);
                    helper.setText(R.id.dislike_title, item.getItem_list().get(0).getDislike_title());
                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DislikeReasonListBean.ListBean item = (DislikeReasonListBean.ListBean) adapter.getItem(position);
                // This uses the same more-than-one test as convert, so exactly the rows showing
                // the more indicator drill down. The title becomes the group name, and the second
                // list is loaded with that group's items.
                if (item.getItem_list().size() > 1) {
                    title_tv.setText(item.getItem_name());
                    dislike_tlv_two.setVisibility(View.VISIBLE);
                    iv_back.setVisibility(View.VISIBLE);
                    dislike_tlv_one.setVisibility(View.GONE);
                    adapter2.setNewData(item.getItem_list());
                } else {
                    DislikeReasonListBean.ListBean.ItemListBean itemListBean = item.getItem_list().get(0);
                    // A single-item group is submitted with its type, id and title, and the popup
                    // stays open afterwards.
                    mModel.dislike_submit(context, itemListBean.getDislike_type(), itemListBean.getDislike_id(), itemListBean.getDislike_title());
                }
            }
        });
        dislike_tlv_one.setAdapter(adapter1);
    }

    private void initRecyclerView2(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        dislike_tlv_two.setLayoutManager(layoutManager);
        (adapter2 = new BaseQuickAdapter<DislikeReasonListBean.ListBean.ItemListBean, BaseViewHolder>(R.layout.item_dislike_two_view) {
            @Override
            protected void convert(BaseViewHolder helper, DislikeReasonListBean.ListBean.ItemListBean item) {
                helper.setText(R.id.item_category_name, item.getCategory_name());
                // The category name and the bracketed title fill separate text views.
                helper.setText(R.id.item_dislike_title, "「" + item.getDislike_title() + "」");
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DislikeReasonListBean.ListBean.ItemListBean listBean = (DislikeReasonListBean.ListBean.ItemListBean) adapter.getItem(position);
                // A detail item is submitted exactly like a single-item group, and the popup also
                // stays open.
                mModel.dislike_submit(context, listBean.getDislike_type(), listBean.getDislike_id(), listBean.getDislike_title());
            }
        });
        dislike_tlv_two.setAdapter(adapter2);
    }
}
