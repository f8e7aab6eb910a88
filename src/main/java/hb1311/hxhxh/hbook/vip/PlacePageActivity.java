/*
 * Shows either the membership page or the wallet recharge page, as chosen by the isVip extra. Both
 * are fed by one place_page request whose result is kept in placePageBean. In wallet mode, two
 * lists pick a coin package (mPosition) and a payment method (mPosition2), and the recharge button
 * places the order. In membership mode, an open_vp event opens a payment popup that places the
 * order instead. Both paths end in initBuyView, which stores order_no and opens the pay URL.
 * onResume then queries that order and, on success, refreshes the balance and SVIP flag without
 * rebuilding the lists.
 */
package hb1311.hxhxh.hbook.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import hb1311.hxhxh.hbook.adapter.FragmentAdapter;
import hb1311.hxhxh.hbook.bean.BookCoinBuyBean;
import hb1311.hxhxh.hbook.bean.PlacePageBean;
import hb1311.hxhxh.hbook.bean.QueryOrderBean;
import hb1311.hxhxh.hbook.bean.VipPageBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.message.ConversationActivity;
import hb1311.hxhxh.hbook.popupWindow.MemberCentrePayPouWin;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.PagerSlidingTabStrip;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员/钱包页（place-page）：isVip 为 true 时开通 VIP、SVIP（VipFragment、SVipFragment），
 * 为 false 时书币充值；下单后打开支付链接，回到页面时查询订单
 */
public class PlacePageActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.place_vip_ll)
    LinearLayout place_vip_ll;
    @BindView(R.id.place_psts)
    PagerSlidingTabStrip strip;
    @BindView(R.id.place_vp)
    ViewPager viewPager;
    @BindView(R.id.place_recharge_ll)
    LinearLayout place_recharge_ll;
    @BindView(R.id.place_balance_tv)
    TextView place_balance_tv;
    @BindView(R.id.place_notice_tv)
    TextView place_notice_tv;
    @BindView(R.id.place_pay_rlv)
    RecyclerView place_pay_rlv;
    @BindView(R.id.place_payment_rlv)
    RecyclerView place_payment_rlv;

    /**
     * Holds the mode read from the intent in init; every later branch between membership and
     * wallet UI reads this field.
     */
    private boolean isVip = true;
    private PlacePageBean placePageBean;
    private BaseQuickAdapter<PlacePageBean.AddCinListBean, BaseViewHolder> adapter;
    private BaseQuickAdapter<PlacePageBean.PmtListBean, BaseViewHolder> adapter2;
    private List<PlacePageBean.AddCinListBean> addCinListBeanList = new ArrayList<>();
    private List<PlacePageBean.PmtListBean> pmtListBeanList = new ArrayList<>();
    private int mPosition = 0;//充值档位
    private int mPosition2 = 0;//支付方式
    private MemberCentrePayPouWin memberCentrePayPouWin;
    /**
     * The chosen payment method's display name, saved before ordering so that initBuyView can use
     * it as the web page title.
     */
    private String payName = "";
    /**
     * Order number of the last purchase. It is empty when no payment is pending, and onResume uses
     * exactly that test to decide whether to query.
     */
    private String order_no = "";

    /**
     * Starts this page in membership mode (true) or wallet mode (false); init reads the extra
     * back, defaulting to true.
     */
    public static void action(Context context, boolean isVip) {
        Intent intent = new Intent(context, PlacePageActivity.class);
        intent.putExtra("isVip", isVip);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_place_page);
    }

    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
        // Registers for the open_vp event that drives VIP ordering; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        isVip = getIntent().getBooleanExtra("isVip", true);
        if (isVip) {
            title_bar.setTitleText("会员中心");
            place_vip_ll.setVisibility(View.VISIBLE);
            place_recharge_ll.setVisibility(View.GONE);
        } else {
            title_bar.setTitleText("我的钱包");
            place_vip_ll.setVisibility(View.GONE);
            place_recharge_ll.setVisibility(View.VISIBLE);
            // The two adapters exist only in wallet mode, so later code that touches adapter or
            // adapter2 must stay behind the isVip check.
            initPayRlv();
            initPaymentRlv();
        }
        // The first load shows a progress dialog and builds the lists or tabs; later reloads pass
        // false.
        getData(true);
    }

    /**
     * isShow does two jobs: it is passed to ProgressObserver with the request, and it tells
     * initViewData whether to rebuild lists and tabs or only refresh the balance and SVIP flag.
     */
    private void getData(boolean isShow) {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.place_page(map, new ProgressObserver<>(new OnResponseListener<PlacePageBean>() {
            @Override
            public void onSuccess(PlacePageBean bean) {
                if (bean != null) {
                    placePageBean = bean;
                    initViewData(isShow);
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, isShow));
    }

    private void initViewData(boolean isShow) {
        // svp_end is in seconds and the clock is in milliseconds. Multiplying by 1000L makes the
        // product a long, so it cannot overflow int. A missing end time of 0 gives 0 > now, which
        // is false, so SVIP counts as not open.
        if (placePageBean.getVp_info() != null) {
            //是否已开通 SVIP
            BookApplication.isOpenSVip = placePageBean.getVp_info().getSvp_end() * 1000L > System.currentTimeMillis();
        }
        if (placePageBean.getWat_info() != null) {
            // Caches the wallet object under user_wallet so other pages can read it without a new
            // request.
            ACache.get(mContext).put("user_wallet", placePageBean.getWat_info());
            place_balance_tv.setText(placePageBean.getWat_info().getBook_coin());
        }
        // After a payment check, only the flag and balance above are refreshed; the tabs and the
        // user's current list selections are left untouched.
        if (!isShow) {
            return;
        }
        // Membership mode stops after building the tabs; the list code below needs the wallet-mode
        // adapters, which are null in this mode.
        if (isVip) {
            initViewPager();
            return;
        }
        place_notice_tv.setText(placePageBean.getPmt_notice());
        if (placePageBean.getAdd_cin_list() != null) {
            addCinListBeanList.clear();
            addCinListBeanList.addAll(placePageBean.getAdd_cin_list());
            // Picks the package whose is_default is 1. If several are marked, the last one wins.
            // If none is marked, mPosition keeps its old value (0 at first).
            for (int i = 0; i < addCinListBeanList.size(); i++) {
                if (addCinListBeanList.get(i).getIs_default() == 1) {
                    mPosition = i;
                }
            }
            // The adapter's convert compares each row with mPosition, so the default must be
            // chosen before setNewData redraws the rows.
            adapter.setNewData(addCinListBeanList);
        }
        if (placePageBean.getPmt_list() != null) {
            pmtListBeanList.clear();
            pmtListBeanList.addAll(placePageBean.getPmt_list());
            // Same selection rule as the package list: the last row with pydefault 1 wins,
            // otherwise mPosition2 keeps its old value.
            for (int i = 0; i < pmtListBeanList.size(); i++) {
                if (pmtListBeanList.get(i).getPydefault() == 1) {
                    mPosition2 = i;
                }
            }
            adapter2.setNewData(pmtListBeanList);
        }
    }

    /**
     * Builds two tabs, VIP and SVIP, each given the same placePageBean, and links the tab strip to
     * the pager.
     */
    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        fragmentList.add(VipFragment.getInstance(placePageBean));
        fragmentList.add(SVipFragment.getInstance(placePageBean));
        titleList.add("VIP");
        titleList.add("SVIP");
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList));
        strip.setIndicatorColor(Color.parseColor("#FF2442"));
        strip.setViewPager(viewPager);
    }

    /**
     * Three-column grid of coin packages. The row at mPosition gets the red border and red text,
     * and every other row gets the grey style.
     */
    private void initPayRlv() {
        place_pay_rlv.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new BaseQuickAdapter<PlacePageBean.AddCinListBean, BaseViewHolder>(R.layout.item_recharge_info_view) {
            @Override
            protected void convert(BaseViewHolder holder, PlacePageBean.AddCinListBean bean) {
                holder.setText(R.id.item_bi_tv, bean.getVp_points_type_name());
                // The price is shown with a ¥ prefix; the bonus line joins the give string, the
                // bonus amount and the book_bi string.
                holder.setText(R.id.item_price_tv, "¥" + bean.getVp_points_pic());
                holder.setText(R.id.item_give_coin, getString(R.string.give) + bean.getVp_points_add() + getString(R.string.book_bi));
                if (holder.getLayoutPosition() == mPosition) {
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
                // A full notifyDataSetChanged redraws both the old and the new selected cell;
                // clicking the already selected cell does nothing.
                if (mPosition != position) {
                    mPosition = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        place_pay_rlv.setAdapter(adapter);
    }

    /**
     * Vertical list of payment methods, each drawn with its name and icon URL; the row at
     * mPosition2 has its check mark selected.
     */
    private void initPaymentRlv() {
        place_payment_rlv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter2 = new BaseQuickAdapter<PlacePageBean.PmtListBean, BaseViewHolder>(R.layout.item_payment_view) {
            @Override
            protected void convert(BaseViewHolder holder, PlacePageBean.PmtListBean bean) {
                holder.setText(R.id.item_payment_name_tv, bean.getPyname());
                Glide.with(mContext).load(new GlideUrl(bean.getPyicon())).into((ImageView) holder.getView(R.id.item_payment_icon));
                // Selection is recomputed on each bind from mPosition2, so recycled rows cannot
                // keep a stale check mark.
                holder.getView(R.id.item_select_iv).setSelected(holder.getLayoutPosition() == mPosition2);
            }
        };
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mPosition2 != position) {
                    mPosition2 = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        place_payment_rlv.setAdapter(adapter2);
    }

    /**
     * Handles the recharge button and the customer service entry; both ids are wired to this
     * method by the view binding.
     */
    @OnClick({R.id.place_recharge_tv, R.id.place_service_ll})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.place_service_ll://客服
                if (placePageBean == null || placePageBean.getService_user_list() == null || placePageBean.getService_user_list().size() <= 0) {
                    toast(getString(R.string.tip12));
                    return;
                }
                // Always opens a conversation with the first service user in the list; the -1 is
                // passed through to ConversationActivity unchanged.
                PlacePageBean.ServiceUserListBean service = placePageBean.getService_user_list().get(0);
                ConversationActivity.action(mContext, service.getUser_id(), service.getUser_head_img(), service.getUser_name(), service.getUser_vp_status(), -1);
                break;
            case R.id.place_recharge_tv://书币充值
                // 数据未加载时无可购买项
                if (mPosition2 >= pmtListBeanList.size() || mPosition >= addCinListBeanList.size()) {
                    return;
                }
                // Before the data arrives both lists are empty, so the check above sees 0 >= 0 and
                // returns without ordering.
                payName = pmtListBeanList.get(mPosition2).getPyname();
                HashMap<String, Object> map = new HashMap<>();
                // The order sends only the payment type and the package's points type, both read
                // from the currently selected rows.
                map.put("py_type", pmtListBeanList.get(mPosition2).getPytype());
                map.put("points_type", addCinListBeanList.get(mPosition).getVp_points_type());
                requestFactory.book_coin_buy(map, new ProgressObserver<>(new OnResponseListener<BookCoinBuyBean>() {
                    @Override
                    public void onSuccess(BookCoinBuyBean bean) {
                        initBuyView(bean);
                    }
                }, mContext, true));
                break;
        }
    }

    /**
     * VipFragment / SVipFragment 点击开通：选择支付方式后下单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // Ignores every other event tag, and also drops open_vp when the page data or its payment
        // list has not loaded, because the popup would have nothing to offer.
        if (!"open_vp".equals(message.getTag()) || placePageBean == null || placePageBean.getPmt_list() == null) {
            return;
        }
        // The event object is cast to VipOpenEv, so any open_vp sender must attach one; its
        // vp_type is read when the user confirms.
        VipOpenEv ev = (VipOpenEv) message.getObj();
        // Copies each PmtListBean field by field into the PaymentListBean type that the popup
        // accepts, keeping the server's order and default flag.
        List<VipPageBean.PaymentListBean> paymentList = new ArrayList<>();
        for (PlacePageBean.PmtListBean pmt : placePageBean.getPmt_list()) {
            VipPageBean.PaymentListBean payment = new VipPageBean.PaymentListBean();
            payment.setPaydefault(pmt.getPydefault());
            payment.setPaytype(pmt.getPytype());
            payment.setPayicon(pmt.getPyicon());
            payment.setPayname(pmt.getPyname());
            paymentList.add(payment);
        }
        // The popup is kept in a field so that queryOrder can dismiss it once the order result is
        // known.
        memberCentrePayPouWin = new MemberCentrePayPouWin(mContext, paymentList, new MemberCentrePayPouWin.PayOnClickListener() {
            @Override
            public void ensureClick(VipPageBean.PaymentListBean payment) {
                payName = payment.getPayname();
                HashMap<String, Object> map = new HashMap<>();
                map.put("py_type", payment.getPaytype());
                map.put("vp_type", ev.getVp_type());
                requestFactory.vip_buy(map, new ProgressObserver<>(new OnResponseListener<BookCoinBuyBean>() {
                    @Override
                    public void onSuccess(BookCoinBuyBean bean) {
                        initBuyView(bean);
                    }
                }, mContext, true));
            }
        });
        memberCentrePayPouWin.setBackgroundDrawable(new BitmapDrawable());
        // Shows the popup against the bottom of the whole window.
        memberCentrePayPouWin.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shared end of both order paths. order_no is saved first, so the onResume that follows the
     * payment page can query the order.
     */
    private void initBuyView(BookCoinBuyBean bean) {
        order_no = bean.getOrder_no();
        // open_type 0 loads the pay URL in the in-app web view titled with payName; any other
        // value hands the URL to whatever app handles ACTION_VIEW.
        if (bean.getOpen_type() == 0) {
            WebViewActivity.action(mContext, payName, bean.getPay_url());
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getPay_url())));
        }
    }

    /**
     * Runs on every return to the page, including the first start, when order_no is still empty
     * and nothing is queried.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(order_no)) {
            queryOrder();
        }
    }

    /**
     * Checks the pending order without a progress dialog (false).
     */
    private void queryOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("odr_no", order_no);
        requestFactory.query_order(map, new ProgressObserver<>(new OnResponseListener<QueryOrderBean>() {
            @Override
            public void onSuccess(QueryOrderBean bean) {
                // Only status 1 counts as paid; a null bean or any other status shows the failure
                // message.
                if (bean != null && bean.getStatus() == 1) {
                    toast(getString(R.string.pay_success));
                    //刷新余额和会员状态
                    getData(false);
                } else {
                    toast(getString(R.string.pay_failed));
                }
                // Cleared in both outcomes, so later resumes do not query the same order again.
                order_no = "";
                if (memberCentrePayPouWin != null) {
                    memberCentrePayPouWin.dismiss();
                }
            }
        }, mContext, false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init.
        EventBus.getDefault().unregister(this);
    }
}
