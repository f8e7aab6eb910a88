/*
 * Shows the membership page: a server request fills a horizontal list of plans and a two-column
 * grid of privileges, and the header shows the user's avatar, name and membership status. The
 * status comes from the cached "vipInfo" object or, when none is cached, from the server. The
 * price adapter and getPrivilegeData share currentPosition: it sets which plan row is highlighted
 * and which plan's coin bonus appears in the grid. When a buy response stores an order number in
 * order_no, the next onResume queries that order, shows the result, reloads the status and clears
 * the number. The two tab labels switch the banner's visibility and their own size and weight.
 */
package hb1311.hxhxh.hbook.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.bean.BookCoinBuyBean;
import hb1311.hxhxh.hbook.bean.QueryOrderBean;
import hb1311.hxhxh.hbook.bean.VipInfoBean;
import hb1311.hxhxh.hbook.bean.VipInfoData;
import hb1311.hxhxh.hbook.bean.VipPageBean;
import hb1311.hxhxh.hbook.bean.VipPrivilegeBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.MemberCentrePayPouWin;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会员中心
 */
public class MemberCentreActivity extends BaseSwipeActivity {
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.ic_vip_privilege_banner)
    ImageView ic_vip_privilege_banner;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_vip_time)
    TextView tv_vip_time;
    @BindView(R.id.tv_vip_time2)
    TextView tv_vip_time2;
    @BindView(R.id.tv_open_vip_tp)
    TextView tv_open_vip_tp;
    @BindView(R.id.tv_open)
    TextView tv_open;
    @BindView(R.id.open_vip_vip)
    TextView open_vip_vip_tv;
    @BindView(R.id.open_vip)
    TextView open_vip_tv;
    @BindView(R.id.price_rlv)
    RecyclerView price_rlv;
    @BindView(R.id.privilege_rlv)
    RecyclerView privilege_rlv;

    /**
     * Shows vipListBeanList, one row per plan; the row at currentPosition gets the selected
     * background.
     */
    private BaseQuickAdapter<VipPageBean.VipListBean, BaseViewHolder> priceAdapter;
    private BaseQuickAdapter<VipPrivilegeBean, BaseViewHolder> privilegeAdapter;

    private MemberCentrePayPouWin memberCentrePayPouWin;

    private VipPageBean vipPageBean;

    /**
     * Index into vipListBeanList of the selected plan. It starts at 0 and initViewData moves it to
     * the default plan. Item clicks also change it, and both adapters read it, so it must stay
     * below the list size whenever the list is non-empty.
     */
    private int currentPosition = 0;
    /**
     * The same instance is passed to setNewData, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<VipPageBean.VipListBean> vipListBeanList = new ArrayList<>();
    private List<VipPrivilegeBean> vipPrivilegeBeans = new ArrayList<>();
    private List<VipPageBean.PaymentListBean> paymentListBeanList = new ArrayList<>();

    /**
     * True when the last status had vip_status 1; it picks the renew or open wording for open_tip.
     */
    private boolean open_vip_tp = false;
    private String payName = "";
    /**
     * The renew or open label; it appears in tv_open and prefixes the success and failure toasts
     * for an order.
     */
    private String open_tip = "";
    /**
     * Tracks which of the two tabs is selected; initOpenVipVip styles the labels and the banner
     * from it.
     */
    private boolean open_vip_vip = true;

    /**
     * A non-empty value marks a payment whose result has not been checked yet; onResume queries it
     * and queryOrder resets it to "".
     */
    String order_no = "";

    /**
     * Starts the page from any context without extras.
     */
    public static void action(Context mContext) {
        Intent intent = new Intent(mContext, MemberCentreActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_member_centre);
    }

    /**
     * Both adapters are created before the async getData call, because its callback hands data to
     * them. The status view uses the cached object when present and skips the network request.
     */
    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);

        initPriceRecyclerView();
        initPrivilegeRecyclerView();

        // With show true, a progress indicator appears and the plan and privilege lists are
        // filled, not only the header.
        getData(true);
        VipInfoBean vipInfoBean = (VipInfoBean) ACache.get(mContext).getAsObject("vipInfo");
        if (vipInfoBean != null) {
            initVipViewData(vipInfoBean);
        } else {
            getVipInfo();
        }
    }

    private void initPriceRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        price_rlv.setLayoutManager(linearLayoutManager);

        priceAdapter = new BaseQuickAdapter<VipPageBean.VipListBean, BaseViewHolder>(R.layout.item_vip_price_view) {
            @Override
            protected void convert(BaseViewHolder helper, VipPageBean.VipListBean item) {
                helper.setText(R.id.item_vip_price_type_tv, item.getVip_type_name());
                helper.setText(R.id.item_vip_price_tv, item.getVip_price() + "");
                helper.setText(R.id.item_vip_price_date_tv, getString(R.string.give) + item.getVip_points_add() + getString(R.string.book_bi));
                // The position is compared with currentPosition on every bind, so a full notify is
                // enough to move the highlight.
                int layoutPosition = helper.getLayoutPosition();
                LinearLayout view = helper.getView(R.id.item_view);
                if (layoutPosition == currentPosition) {
                    view.setBackground(getResources().getDrawable(R.drawable.shape_vip_price_s));
                } else {
                    view.setBackground(getResources().getDrawable(R.drawable.shape_vip_price_n));
                }
                // The recommend badge's visibility follows whether is_recommend equals 1.
                if (item.getIs_recommend() == 1) {
                    helper.setGone(R.id.ic_recommend_iv, true);
                } else {
                    helper.setGone(R.id.ic_recommend_iv, false);
                }
            }
        };
        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the already selected plan does nothing. Otherwise the old and new rows
                // both need redrawing, so the whole list is notified and the privileges are
                // rebuilt so the coin bonus matches the new plan.
                if (currentPosition != position) {
                    currentPosition = position;
                    adapter.notifyDataSetChanged();
                    getPrivilegeData();
                }
            }
        });
        price_rlv.setAdapter(priceAdapter);
    }

    private void initPrivilegeRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        privilege_rlv.setLayoutManager(gridLayoutManager);

        privilegeAdapter = new BaseQuickAdapter<VipPrivilegeBean, BaseViewHolder>(R.layout.item_vip_privilege_view) {
            @Override
            protected void convert(BaseViewHolder helper, VipPrivilegeBean item) {
                helper.setImageResource(R.id.item_icon_iv, item.getIcon());
                helper.setText(R.id.item_icon_tv, item.getName());
            }
        };
        privilege_rlv.setAdapter(privilegeAdapter);
    }

    /**
     * Rebuilds three fixed privileges, plus a fourth coin-bonus row when plans exist. For example,
     * if the plan at currentPosition has vip_points_add 300, the row reads the give string, then
     * 300, then the coin string.
     */
    private void getPrivilegeData() {
        vipPrivilegeBeans.clear();
        vipPrivilegeBeans.add(new VipPrivilegeBean(R.drawable.ic_vip_privilege_identity, getString(R.string.vip_logo)));
        vipPrivilegeBeans.add(new VipPrivilegeBean(R.drawable.ic_vip_privilege_nickname, getString(R.string.vip_color)));
        vipPrivilegeBeans.add(new VipPrivilegeBean(R.drawable.ic_vip_privilege_custom, getString(R.string.vip_avatar)));
        if (vipListBeanList != null && vipListBeanList.size() > 0) {
            vipPrivilegeBeans.add(new VipPrivilegeBean(R.drawable.ic_vip_privilege_book, getString(R.string.give) + vipListBeanList.get(currentPosition).getVip_points_add() + getString(R.string.book_bi)));
        }
        privilegeAdapter.setNewData(vipPrivilegeBeans);
    }

    /**
     * iv_back closes the page. Each tab sets the flag before restyling, because initOpenVipVip
     * reads it.
     */
    @OnClick({R.id.iv_back, R.id.open_vip_vip, R.id.open_vip, R.id.tv_open})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.open_vip_vip:
                open_vip_vip = true;
                initOpenVipVip();
                initAdapterData();
                break;
            case R.id.open_vip:
                open_vip_vip = false;
                initOpenVipVip();
                initAdapterData();
                break;
            default:
                break;
        }
    }

    /**
     * The selected tab label is 16 and bold and the other is 12 and normal; the banner is shown
     * only for the first tab.
     */
    private void initOpenVipVip() {
        if (open_vip_vip) {
            ic_vip_privilege_banner.setVisibility(View.VISIBLE);
            open_vip_vip_tv.setTextSize(16);
            open_vip_tv.setTextSize(12);
            open_vip_vip_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            open_vip_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            ic_vip_privilege_banner.setVisibility(View.GONE);
            open_vip_vip_tv.setTextSize(12);
            open_vip_tv.setTextSize(16);
            open_vip_vip_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            open_vip_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    private void initAdapterData() {

    }

    /**
     * show goes to both the progress observer and initViewData; with false, only the avatar and
     * name are refreshed. The request sends an empty parameter map.
     */
    private void getData(boolean show) {
        HashMap<String, String> map = new HashMap<>();
        ProgressObserver<VipPageBean> teacherListBeanProgressObserver = new ProgressObserver<>(new OnResponseListener<VipPageBean>() {
            @Override
            public void onSuccess(VipPageBean data) {
                if (data != null) {
                    vipPageBean = data;
                    initViewData(show);
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, show);
        requestFactory.vip_page(map, teacherListBeanProgressObserver);
    }

    /**
     * The header is filled whenever vip_info is present, but the plan and payment lists are only
     * replaced when show is true.
     */
    private void initViewData(boolean show) {
        if (vipPageBean.getVip_info() != null) {
            VipInfoData vip_info = vipPageBean.getVip_info();
            // GlideUrl throws IllegalArgumentException for a null or empty URL; the exception is
            // caught, and the avatar stays unchanged.
            try {
                Glide.with(mContext).load(new GlideUrl(vip_info.getUser_head_img())).apply(RequestOptions.circleCropTransform()).apply(AppUtils.loadingRequestOptions()).into(iv_avatar);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            tv_name.setText(vip_info.getUser_name());
        }
        if (!show) {
            return;
        }
        if (vipPageBean.getVip_list() != null) {
            vipListBeanList.clear();
            vipListBeanList.addAll(vipPageBean.getVip_list());
            priceAdapter.setNewData(vipListBeanList);
            // Every plan flagged is_default 1 moves currentPosition, so the last flagged plan
            // wins. For example, flags 0,1,0,1 select index 3. If no plan is flagged, the earlier
            // value stays.
            for (int i = 0; i < vipListBeanList.size(); i++) {
                if (vipListBeanList.get(i).getIs_default() == 1) {
                    currentPosition = i;
                    priceAdapter.notifyDataSetChanged();
                }
            }
            // This runs after the default is chosen, so the coin-bonus row matches the highlighted
            // plan.
            getPrivilegeData();
        }
        if (vipPageBean.getPayment_list() != null) {
            paymentListBeanList.clear();
            paymentListBeanList.addAll(vipPageBean.getPayment_list());
        }
    }

    /**
     * Sends the payment type and the plan type. The raw map holds both a String and an int value,
     * and a successful response goes to initBuyView.
     */
    private void vipBuy(String payName, int vip_type) {
        HashMap map = new HashMap();
        map.put("py_type", payName);
        map.put("vp_type", vip_type);
        ProgressObserver<BookCoinBuyBean> teacherListBeanProgressObserver = new ProgressObserver<>(new OnResponseListener<BookCoinBuyBean>() {
            @Override
            public void onSuccess(BookCoinBuyBean data) {
                if (data != null) {
                    initBuyView(data);
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, true);
        requestFactory.vip_buy(map, teacherListBeanProgressObserver);
    }

    /**
     * order_no is stored before leaving the page, so onResume can check the order on return.
     * open_type 0 opens pay_url in the in-app WebViewActivity titled with payName; any other value
     * hands it to the system through ACTION_VIEW.
     */
    private void initBuyView(BookCoinBuyBean data) {
        order_no = data.getOrder_no();
        if (data.getOpen_type() == 0) {
            WebViewActivity.action(mContext, payName, data.getPay_url());
        } else {
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(data.getPay_url())));
        }
    }

    /**
     * Runs on every resume, including the first, but queries only while an order is pending.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(order_no)) {
            queryOrder();
        }
    }

    /**
     * Only status 1 counts as success, and it triggers a status reload. Any other status or a null
     * response shows failure. In every case order_no is cleared, so the next resume does not ask
     * again, and the pay popup is dismissed if one exists. No progress indicator is shown.
     */
    private void queryOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("odr_no", order_no);
        ProgressObserver<QueryOrderBean> teacherListBeanProgressObserver = new ProgressObserver<>(new OnResponseListener<QueryOrderBean>() {
            @Override
            public void onSuccess(QueryOrderBean data) {
                if (data != null) {
                    if (data.getStatus() == 1) {
                        toast(open_tip + "成功");
                        getVipInfo();
                    } else {
                        toast(open_tip + "失败");
                    }
                } else {
                    toast(open_tip + "失败");
                }
                order_no = "";
                if (memberCentrePayPouWin != null) {
                    memberCentrePayPouWin.dismiss();
                }
            }
        }, mContext, false);
        requestFactory.query_order(map, teacherListBeanProgressObserver);
    }

    /**
     * A successful result is cached under "vipInfo" so that the next init can skip the request; a
     * null result changes nothing.
     */
    private void getVipInfo() {
        HashMap<String, String> map = new HashMap<>();
        ProgressObserver<VipInfoBean> teacherListBeanProgressObserver = new ProgressObserver<>(new OnResponseListener<VipInfoBean>() {
            @Override
            public void onSuccess(VipInfoBean data) {
                if (data != null) {
                    ACache.get(mContext).put("vipInfo", data);
                    initVipViewData(data);
                }
            }
        }, mContext, false);
        requestFactory.user_vip_info(map, teacherListBeanProgressObserver);
    }

    /**
     * Assumes user_vip is non-null. Status 1 shows the end date formatted by TimeUtils, the
     * highlight color and the opened badge. Any other status shows the not-member text in grey
     * with the unopened badge. open_tip and the tv_open text then follow the new status.
     */
    private void initVipViewData(VipInfoBean data) {
        VipInfoData user_vip = data.getUser_vip();
        if (user_vip.getVip_status() == 1) {
            tv_vip_time.setText(getString(R.string.vip_time_to) + TimeUtils.getCurrentTime(user_vip.getVip_end()));
            tv_vip_time.setTextColor(getResources().getColor(R.color.color_CA6E00));
            tv_open_vip_tp.setText(getString(R.string.has_open));
            tv_open_vip_tp.setBackground(getDrawable(R.drawable.ic_vip_base_s));
            open_vip_tp = true;
        } else {
            tv_vip_time.setText(getString(R.string.not_vip));
            tv_vip_time.setTextColor(getResources().getColor(R.color.color_666666));
            tv_open_vip_tp.setText(getString(R.string.has_no_open));
            tv_open_vip_tp.setBackground(getDrawable(R.drawable.ic_vip_base_n));
            open_vip_tp = false;
        }
        if (open_vip_tp) {
            open_tip = getString(R.string.conti_fee);
        } else {
            open_tip = getString(R.string.open);
        }
        tv_open.setText(getString(R.string.soon) + open_tip);
    }
}
