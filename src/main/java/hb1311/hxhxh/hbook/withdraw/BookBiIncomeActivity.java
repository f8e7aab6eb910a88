/*
 * Shows a paged list of book-coin income records with the cached wallet total at the top and a
 * month filter. init builds a year-and-month picker, fills the total from the "user_wallet" cache
 * entry, and sets up a list adapter with an empty view and a load-more hook, then fetches page 1.
 * The fields page and dates are shared state: the picker and the load-more listener change them
 * and then call getData. getData sends both fields as request parameters and uses page to choose
 * between replacing and appending results. Other screens open it through action.
 */
package hb1311.hxhxh.hbook.withdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.bean.WalletGoldCoinList;
import hb1311.hxhxh.hbook.bean.WalletInfoData;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

//书币收益明细
public class BookBiIncomeActivity extends BaseSwipeActivity {

    @BindView(R.id.total_text)
    TextView totalText;
    @BindView(R.id.choose_date_text)
    TextView chooseDateText;
    @BindView(R.id.income_rlv)
    RecyclerView recyclerView;
    /**
     * One-based page number sent with each request; 1 makes getData replace the list, and any
     * higher value makes it append.
     */
    private int page = 1;
    private TimePickerView mTimePickerView;
    private BaseQuickAdapter<WalletGoldCoinList.ListBean, BaseViewHolder> adapter;
    /**
     * Month filter in yyyy-MM form. While it is empty the request carries no month, so the first
     * load sends no month even though the header shows the current month.
     */
    private String dates = "";
    private View emptyView;

    public static void action(Context context) {
        Intent intent = new Intent(context, BookBiIncomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_book_bi_income);
    }

    @Override
    protected void init() {
        initTimePicker();
        // Reads the object cached under "user_wallet" as a WalletInfoData and shows its book_coin
        // value as the total.
        WalletInfoData bookCoin = (WalletInfoData) ACache.get(mContext).getAsObject("user_wallet");
        totalText.setText(bookCoin.getBook_coin());
        chooseDateText.setText(getTime(new Date()));
        // Inflated without a parent so the adapter can host it as its empty view when the list has
        // no rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView empty_img = emptyView.findViewById(R.id.iv_empty);
        TextView empty_text = emptyView.findViewById(R.id.tv_empty);
        empty_text.setText(getString(R.string.no_income_bi));
        empty_img.setImageResource(R.drawable.ic_no_attention);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<WalletGoldCoinList.ListBean, BaseViewHolder>(R.layout.item_income) {
            @Override
            protected void convert(BaseViewHolder helper, WalletGoldCoinList.ListBean item) {
                helper.setText(R.id.record_title, item.getTitle());
                // For example, type 2 with amount 5 is shown as "+5", while type 6 shows the
                // amount exactly as received.
                switch (item.getTrans_type()) {//交易类型：1-3 加号红色显示，4-8 原样绿色显示
                    case 1:
                    case 2:
                    case 3:
                        helper.setText(R.id.record_amount, "+" + item.getTrans_user_amount());
                        helper.setTextColor(R.id.record_amount, Color.parseColor("#FF2442"));
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        helper.setText(R.id.record_amount, item.getTrans_user_amount());
                        helper.setTextColor(R.id.record_amount, Color.parseColor("#2AC600"));
                        break;
                }
                helper.setText(R.id.record_time, TimeUtils.getCurrentTime(item.getCreated_at()));
            }
        };
        // Each load-more request first advances page, so getData sees a page above 1 and appends
        // the result.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page += 1;
                // Passes false for isProgress, whereas the first load in init passes true.
                getData(false);
            }
        }, recyclerView);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        getData(true);
    }

    @OnClick(R.id.choose_date_rl)
    void onViewClick() {
        mTimePickerView.show();
    }


    /**
     * Builds the picker once. Its range runs from 1 January 1900 to the moment of creation, which
     * is also the initial selection.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the picked month in request form and shows it in display form. It then
                // resets page to 1 so getData replaces the list instead of appending to it. A date
                // in March of year Y is sent as "Y-03".
                dates = getYearMonth(date);
                chooseDateText.setText(getTime(date));
                page = 1;
                getData(false);
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText(getString(R.string.no))//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.color_999999))
                .setSubmitText(getString(R.string.complete))//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.color_999999))
                .setTitleSize(16)//标题文字大小
                .setTitleText(getString(R.string.choice_date))//标题文字
                .setTitleColor(getResources().getColor(R.color.color_999999))//标题文字颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setDividerColor(getResources().getColor(R.color.color_cccccc))//设置分割线的颜色
                .setTitleBgColor(getResources().getColor(R.color.color_ffffff))
                .setBgColor(getResources().getColor(R.color.color_ffffff))
                .setTextColorCenter(getResources().getColor(R.color.color_333333)) //设置选中项的颜色
                .isCyclic(true)//是否循环滚动
                .setDate(selectedDate)//默认选中当前时间
                .setRangDate(startDate, selectedDate)//起始终止年月日设定
                .build();
    }

    private static String getTime(Date date) {//用于显示的年月
        // MM pads the month to two digits, so month 3 prints as 03.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    private static String getYearMonth(Date date) {//用于请求参数的年月
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * Builds the request map from dates (only when non-empty) and page, then calls
     * wat_book_cin_list. On success, page 1 replaces the adapter data. For later pages it ends the
     * loading state, then either appends the rows or, for a null or empty list, calls loadMoreEnd
     * so no further pages are requested. A null response shows a data-exception toast.
     */
    private void getData(boolean isProgress) {
        HashMap map = new HashMap<>();
        if (!TextUtils.isEmpty(dates)) {
            map.put("month", dates);
        }
        map.put("page", page);
        requestFactory.wat_book_cin_list(map, new ProgressObserver<>(new OnResponseListener<WalletGoldCoinList>() {
            @Override
            public void onSuccess(WalletGoldCoinList walletGoldCoinList) {
                if (walletGoldCoinList != null) {
                    if (page == 1) {
                        adapter.setNewData(walletGoldCoinList.getList());
                    } else {
                        // Clears the in-progress load-more state before checking whether this page
                        // brought any rows.
                        adapter.loadMoreComplete();
                        if (walletGoldCoinList.getList() == null || walletGoldCoinList.getList().size() == 0) {
                            adapter.loadMoreEnd(false);
                            return;
                        }
                        adapter.addData(walletGoldCoinList.getList());
                    }
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, isProgress));
    }
}
