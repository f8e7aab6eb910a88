/*
 * Shows the super-VIP purchase page: a horizontal list of price plans, a two-column grid of
 * privileges, a countdown to tomorrow noon and a highlighted notice. The plan list comes from the
 * PlacePageBean passed to getInstance, and initView builds both lists from it. currentPosition is
 * shared by the price adapter, the privilege builder and the open button, so selecting a plan
 * restyles the price cards and refreshes the privilege grid. The open button posts an "open_vp"
 * EventBus message with the selected plan's price and type. A Handler re-runs the countdown every
 * second until onDestroyView removes its callbacks.
 */
package hb1311.hxhxh.hbook.vip;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.PlacePageBean;
import hb1311.hxhxh.hbook.bean.VipInfoData;
import hb1311.hxhxh.hbook.bean.VipPrivilegeBean;
import hb1311.hxhxh.hbook.fragment.BaseFragment;
import hb1311.hxhxh.hbook.utils.EventMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SVipFragment extends BaseFragment {

    @BindView(R.id.tv_open)
    TextView tv_open;
    @BindView(R.id.head_time_tv)
    TextView head_time_tv;
    @BindView(R.id.pmt_notice_tv)
    TextView pmt_notice_tv;
    @BindView(R.id.price_rlv)
    RecyclerView price_rlv;
    @BindView(R.id.privilege_rlv)
    RecyclerView privilege_rlv;


    Unbinder unbinder;

    private PlacePageBean placePageBean;
    /**
     * Index of the selected plan in vipListBeanList, or -1 while none is chosen; the open button
     * ignores taps until it is set.
     */
    private int currentPosition = -1;
    /**
     * Copy of the plans in adapter order, so an adapter position can be turned into a plan.
     */
    private List<PlacePageBean.SvpListBean> vipListBeanList=new ArrayList<>();

    private List<VipPrivilegeBean> vipPrivilegeBeans = new ArrayList<>();
    private String open_tip = "";

    public static SVipFragment getInstance(PlacePageBean placePageBean) {
        SVipFragment fragment = new SVipFragment();
        // The bean goes into the arguments as well as the field, because onCreateView reads it
        // from the arguments, which a recreated fragment keeps.
        fragment.placePageBean = placePageBean;
        Bundle args = new Bundle();
        args.putSerializable("placePageBean", placePageBean);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        placePageBean = (PlacePageBean) getArguments().getSerializable("placePageBean");
        View view = View.inflate(mContext, R.layout.fragment_svip_view, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        VipInfoData vp_info = placePageBean.getVp_info();
        long time = System.currentTimeMillis();

        // svp_end is compared as seconds times 1000L against milliseconds; the long literal keeps
        // the product in long arithmetic. An end time still in the future picks the renewal label,
        // otherwise the open label.
        if (vp_info.getSvp_end() * 1000L > time) {
            open_tip = getString(R.string.conti_fee);
        } else {
            open_tip = getString(R.string.open);
        }
        tv_open.setText(getString(R.string.soon)+open_tip);
        initPriceRecyclerView();
        initPrivilegeRecyclerView();

        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition == -1)return;
                // Price and type are read from the plan at currentPosition, so this relies on
                // vipListBeanList matching the adapter's order.
                VipOpenEv ev = new VipOpenEv(vipListBeanList.get(currentPosition).getVp_pic(), vipListBeanList.get(currentPosition).getVp_type());
                EventBus.getDefault().post(new EventMessage<VipOpenEv>("open_vp", ev));
            }
        });

        // With a null or empty plan list, neither list gets data and getPrivilegeData is not
        // called, since it reads the first plan.
        if (placePageBean.getSvp_list() != null && placePageBean.getSvp_list().size() != 0) {
            priceAdapter.setNewData(placePageBean.getSvp_list());
            vipListBeanList.clear();
            vipListBeanList.addAll(placePageBean.getSvp_list());
            getPrivilegeData();
        }

        if (!_isTimerRun) {
            handler.post(runnable);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.tip14));
        // Both spans use the same color on fixed character ranges of tip14 (8 to 21 and 43 to 49,
        // end exclusive), so they only fit text long enough to hold them.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2442")), 8, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2442")), 43, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pmt_notice_tv.setText(builder);
    }

    private BaseQuickAdapter<PlacePageBean.SvpListBean, BaseViewHolder> priceAdapter;

    private void initPriceRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        price_rlv.setLayoutManager(linearLayoutManager);

        (priceAdapter = new BaseQuickAdapter<PlacePageBean.SvpListBean, BaseViewHolder>(R.layout.item_vip_price_view) {
            @Override
            protected void convert(BaseViewHolder helper, PlacePageBean.SvpListBean item) {
                helper.setText(R.id.item_vip_price_type_tv, item.getVp_type_name());
                helper.setText(R.id.item_vip_price_tv, item.getVp_pic() + "");
                TextView textView = helper.getView(R.id.item_vip_price_raw_tv);
                // setFlags replaces every paint flag with strike-through, which is why
                // anti-aliasing is switched back on next.
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                textView.getPaint().setAntiAlias(true);

                helper.setText(R.id.item_vip_price_raw_tv, "¥" + item.getVp_pic_raw());
                helper.setText(R.id.item_vip_price_date_tv, getString(R.string.give) + item.getVp_points_add() + getString(R.string.book_bi));
                int layoutPosition = helper.getLayoutPosition();

                // The first item bound with is_default == 1 becomes the selection; once
                // currentPosition is set, later defaults are ignored.
                if (currentPosition == -1) {
                    if (item.getIs_default() == 1) {
                        currentPosition = layoutPosition;
                    }
                }

                LinearLayout item_view = helper.getView(R.id.item_view);
                if (layoutPosition == currentPosition) {
                    item_view.setBackground(getResources().getDrawable(R.drawable.shape_vip_price_s));
                } else {
                    item_view.setBackground(getResources().getDrawable(R.drawable.shape_vip_price_n));
                }
                if (item.getIs_recommend() == 1) {
                    // BaseViewHolder.setGone(id, true) makes the view visible, so the recommend
                    // badge shows only on plans with is_recommend == 1.
                    helper.setGone(R.id.ic_recommend_iv, true);
                } else {
                    helper.setGone(R.id.ic_recommend_iv, false);
                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected card again does nothing. A new selection rebinds every card
                // so the selected and normal backgrounds swap, then rebuilds the privilege grid
                // for the new plan's points.
                if (currentPosition != position) {
                    currentPosition = position;
                    adapter.notifyDataSetChanged();
                    getPrivilegeData();
                }
            }
        });
        price_rlv.setAdapter(priceAdapter);
    }

    private BaseQuickAdapter<VipPrivilegeBean, BaseViewHolder> privilegeAdapter;

    private void initPrivilegeRecyclerView() {
        // Two columns, so the four privilege entries form a two-by-two grid.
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

    private void getPrivilegeData() {
        // The list is rebuilt on every call: three fixed entries plus one that depends on the
        // plan.
        vipPrivilegeBeans.clear();
        vipPrivilegeBeans.add(new VipPrivilegeBean(R.drawable.ic_vip_privilege_identity, getString(R.string.vip_logo)));
        vipPrivilegeBeans.add(new VipPrivilegeBean(R.drawable.ic_vip_privilege_nickname, getString(R.string.vip_color)));
        vipPrivilegeBeans.add(new VipPrivilegeBean(R.drawable.ic_vip_privilege_custom, getString(R.string.vip_avatar)));


        // Before any card has chosen a selection, the points entry falls back to the first plan.
        if (currentPosition == -1) {
            vipPrivilegeBeans.add(new VipPrivilegeBean(R.drawable.ic_vip_privilege_book, getString(R.string.give) + vipListBeanList.get(0).getVp_points_add() + getString(R.string.book_bi)));
        } else {
            vipPrivilegeBeans.add(new VipPrivilegeBean(R.drawable.ic_vip_privilege_book, getString(R.string.give) + vipListBeanList.get(currentPosition).getVp_points_add() + getString(R.string.book_bi)));
        }
        privilegeAdapter.setNewData(vipPrivilegeBeans);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the view references that were bound in onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (handler != null) {
            // Removing all callbacks stops the self-posting countdown, which would otherwise keep
            // writing to head_time_tv after the view is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private Handler handler = new Handler();
    private boolean _isTimerRun = false;
    // Updates the countdown to tomorrow noon once per second
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            long time = System.currentTimeMillis();
            long tomoTime = getDayAfter12() / 1000;
            // Seconds left until the target. Because the target is always tomorrow noon, this is
            // between 12 and 36 hours, so the hour part can pass 24.
            int timezone = (int) (tomoTime - time / 1000);

            // Example: 90061 seconds gives hour 25, minute (90061 - 90000) / 60 = 1, and second
            // 90061 % 60 = 1, shown as 25:01:01.
            int hour = timezone / 3600;
            int minute = (timezone - hour * 3600) / 60;
            int second = timezone % 60;

            head_time_tv.setText(getString(R.string.tip16) + (hour < 10 ? "0" + hour : hour + "") + ":" + (minute < 10 ? "0" + minute : minute + "") + ":" + (second < 10 ? "0" + second : second + ""));

            // The runnable schedules itself again, so one post in initView keeps it ticking.
            handler.postDelayed(this, 1000);
        }
    };

    // Timestamp in milliseconds of tomorrow at 12:00:00
    public long getDayAfter12() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over month and year ends, so December 31 becomes January 1 of the
        // next year. The time fields are then set in the default time zone.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }
}
