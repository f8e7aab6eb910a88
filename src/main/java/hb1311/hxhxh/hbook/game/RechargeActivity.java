/*
 * Runs a coin top-up screen. On init it sets up two lists, a three-column grid of coin packages
 * and a vertical list of payment methods, then loads the page data that fills the balance, both
 * lists and their default choices. Each list's choice is an index field: click handlers change it,
 * and convert() compares it with the row position to style rows. The recharge button creates an
 * order from both choices and opens the returned pay URL. On each resume with a pending order
 * number, that order is queried once and, on success, only the balance is reloaded.
 */
package hb1311.hxhxh.hbook.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.bean.BookCoinBuyBean;
import hb1311.hxhxh.hbook.bean.GmCinPageBean;
import hb1311.hxhxh.hbook.bean.QueryOrderBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.message.ConversationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 余额充值页面
 */

public class RechargeActivity extends BaseSwipeActivity {

    @BindView(R.id.pay_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.balance_tv)
    TextView balance_tv;
    @BindView(R.id.payment_rlv)
    RecyclerView payment_rlv;

    /**
     * Grid adapter over addCoinListBeanList; the row whose position equals mPosition is drawn as
     * selected.
     */
    private BaseQuickAdapter<GmCinPageBean.AddCinListBean, BaseViewHolder> adapter;
    private BaseQuickAdapter<GmCinPageBean.PmtListBean, BaseViewHolder> adapter2;

    /**
     * Filled from the current selections only at the moment recharge is tapped, then sent with the
     * purchase request.
     */
    private String pay_type = "";
    /**
     * Zero is treated as no package chosen and stops the purchase.
     */
    private int points_type = 0;
    private GmCinPageBean gmCinPageBean;
    private List<GmCinPageBean.AddCinListBean> addCoinListBeanList = new ArrayList<>();
    /**
     * Index of the highlighted package; starts at 0, so the first item is selected unless the
     * server marks a default.
     */
    private int mPosition = 0;
    /**
     * Non-empty means a purchase was started and its result is still unknown; onResume uses this
     * to decide whether to query the order.
     */
    private String order_no = "";
    private List<GmCinPageBean.PmtListBean> paymentListBeanList = new ArrayList<>();
    /**
     * Index of the highlighted payment method, kept the same way as mPosition.
     */
    private int mPosition2 = 0;

    public static void action(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void init() {
        //设置状态栏
        QMUIStatusBarHelper.translucent(mContext);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
        initPayRlv();
        initPaymentRlv();
        getData(true);
    }

    /**
     * isShow both shows the progress dialog and decides whether the lists are rebuilt; false gives
     * a silent balance-only refresh.
     */
    private void getData(final boolean isShow) {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.gm_cin_by_page(map, new ProgressObserver<>(new OnResponseListener<GmCinPageBean>() {
            @Override
            public void onSuccess(GmCinPageBean bean) {
                if (bean != null) {
                    gmCinPageBean = bean;
                    initViewData(isShow);
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, isShow));
    }

    private void initViewData(boolean isShow) {
        // The balance is refreshed on every load, including silent ones.
        balance_tv.setText(gmCinPageBean.getGm_cin());

        // A silent reload stops here so the user's current selections and list contents are left
        // untouched.
        if (!isShow) return;

        if (gmCinPageBean.getAdd_cin_list() != null) {
            addCoinListBeanList.clear();
            addCoinListBeanList.addAll(gmCinPageBean.getAdd_cin_list());
            adapter.setNewData(addCoinListBeanList);
            // Picks the last item flagged as default; for example, with flags at indexes 1 and 4,
            // mPosition ends at 4. If no item is flagged, mPosition keeps its earlier value.
            for (int i = 0; i < addCoinListBeanList.size(); i++) {
                if (addCoinListBeanList.get(i).getIs_default() == 1) {
                    mPosition = i;
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if (gmCinPageBean.getPmt_list() != null) {
            paymentListBeanList.clear();
            paymentListBeanList.addAll(gmCinPageBean.getPmt_list());
            adapter2.setNewData(paymentListBeanList);
            // Same rule as the package loop: the last payment flagged pydefault 1 wins, otherwise
            // mPosition2 is unchanged.
            for (int i = 0; i < paymentListBeanList.size(); i++) {
                if (paymentListBeanList.get(i).getPydefault() == 1) {
                    mPosition2 = i;
                    adapter2.notifyDataSetChanged();
                }
            }
        }
    }

    private void initPayRlv() {
        // Three packages per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(manager);

        adapter = new BaseQuickAdapter<GmCinPageBean.AddCinListBean, BaseViewHolder>(R.layout.item_recharge_info_view) {
            @Override
            protected void convert(BaseViewHolder holder, GmCinPageBean.AddCinListBean bean) {

                holder.setText(R.id.item_bi_tv, bean.getVp_points_type_name());
                holder.setText(R.id.item_price_tv, "¥" + bean.getVp_points_pic());
                holder.setText(R.id.item_give_coin, getString(R.string.give) + bean.getVp_points_add() + getString(R.string.tip29));

                // Styling depends only on position versus mPosition, so changing the selection
                // just needs the index updated and all rows rebound.
                int position = holder.getLayoutPosition();
                if (position == mPosition) {
                    holder.setBackgroundRes(R.id.item_rl, R.drawable.shape_6_05_2422);
                    holder.setTextColor(R.id.item_bi_tv, getResources().getColor(R.color.color_ff2442));
                    holder.setTextColor(R.id.item_price_tv, getResources().getColor(R.color.color_ff2442));
                } else {
                    holder.setBackgroundRes(R.id.item_rl, R.drawable.shape_6_05_d8);
                    holder.setTextColor(R.id.item_bi_tv, getResources().getColor(R.color.color_333333));
                    holder.setTextColor(R.id.item_price_tv, getResources().getColor(R.color.color_999999));
                }
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the item that is already selected does not redraw the list.
                if (mPosition != position) {
                    mPosition = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initPaymentRlv() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        payment_rlv.setLayoutManager(manager);
        adapter2 = new BaseQuickAdapter<GmCinPageBean.PmtListBean, BaseViewHolder>(R.layout.item_payment_view) {
            @Override
            protected void convert(BaseViewHolder holder, GmCinPageBean.PmtListBean bean) {
                holder.setText(R.id.item_payment_name_tv, bean.getPyname());

                int position = holder.getLayoutPosition();
                ImageView view = holder.getView(R.id.item_select_iv);

                // The icon is loaded from the pyicon URL on every bind.
                Glide.with(mContext).load(new GlideUrl(bean.getPyicon())).into((ImageView) holder.getView(R.id.item_payment_icon));

                // Only the row at mPosition2 gets the selected state on its check image; all other
                // rows are explicitly cleared because row views are recycled.
                if (position == mPosition2) view.setSelected(true);
                else
                    view.setSelected(false);
            }
        };

        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (mPosition2 != i) {
                    mPosition2 = i;
                    adapter.notifyDataSetChanged();
                }
            }
        });

        payment_rlv.setAdapter(adapter2);
    }

    @OnClick({R.id.iv_back, R.id.tv_recharge, R.id.pay_service_ll})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pay_service_ll:
                // Needs loaded page data with at least one service user; otherwise it shows a
                // message and does nothing.
                if (gmCinPageBean == null || gmCinPageBean.getService_user_list() == null || gmCinPageBean.getService_user_list().size() <= 0) {
                    toast(getString(R.string.tip12));
                    return;
                }

                GmCinPageBean.ServiceUserListBean serviceUserListBean = gmCinPageBean.getService_user_list().get(0);
                // Always opens a conversation with the first service user in the list.
                ConversationActivity.action(mContext, serviceUserListBean.getUser_id(), serviceUserListBean.getUser_head_img(), serviceUserListBean.getUser_name(), serviceUserListBean.getUser_vp_status(), -1);
                break;
            case R.id.tv_recharge:
                // nothing to buy until the page data has been loaded
                if (paymentListBeanList.isEmpty() || addCoinListBeanList.isEmpty()) return;
                // Selections are read at tap time; an empty pay type or a package type of 0 aborts
                // silently with no message.
                pay_type = paymentListBeanList.get(mPosition2).getPytype();
                points_type = addCoinListBeanList.get(mPosition).getVp_points_type();
                if (TextUtils.isEmpty(pay_type) || points_type == 0) return;
                bookCoinBuy();
                break;
        }
    }

    private void bookCoinBuy() {
        // Raw map because it holds a String pay type and an int package type together.
        HashMap map = new HashMap();
        map.put("py_type", pay_type);
        map.put("points_type", points_type);
        requestFactory.gm_cim_by(map, new ProgressObserver<>(new OnResponseListener<BookCoinBuyBean>() {
            @Override
            public void onSuccess(BookCoinBuyBean bean) {
                if (bean != null) {
                    initBuyView(bean);
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, true));
    }

    private void initBuyView(BookCoinBuyBean bean) {
        // Stored before leaving the screen so that returning to it triggers the status check in
        // onResume.
        order_no = bean.getOrder_no();
        // Open type 0 shows the pay URL in the in-app web view, titled with the selected payment
        // method's name; any other value hands the URL to an external VIEW intent.
        if (bean.getOpen_type() == 0) {
            WebViewActivity.action(mContext, paymentListBeanList.get(mPosition2).getPyname(), bean.getPay_url());
        } else {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(bean.getPay_url())));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first launch, when order_no is still empty, so no query is made
        // then.
        if (!TextUtils.isEmpty(order_no)) {
            queryOrder();
        }
    }

    private void queryOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("odr_no", order_no);
        requestFactory.query_order(map, new ProgressObserver<>(new OnResponseListener<QueryOrderBean>() {
            @Override
            public void onSuccess(QueryOrderBean bean) {
                if (bean != null) {
                    // Status 1 means paid: the app-wide coin-changed flag is set and a silent
                    // reload updates the balance. Any other status, or a null reply, is reported
                    // as a failure.
                    if (bean.getStatus() == 1) {
                        toast(getString(R.string.pay_success));
                        BookApplication.gameCoinChanged = true;
                        getData(false);
                    } else {
                        toast(getString(R.string.pay_failed));
                    }
                } else {
                    toast(getString(R.string.pay_failed));
                }

                // Cleared whatever the outcome, so each order is checked only once; later resumes
                // will not query it again.
                order_no = "";
            }
        }, mContext, false));
    }
}
