/*
 * Shows a paged list of wallet transaction records, either gold-coin records or the "gm" kind,
 * chosen by the isGold extra, above a total taken from the launching intent. init reads the
 * extras, builds the list adapter and fires the first request for page 1. Two things change the
 * shared page and dates state that each request map is built from. Load-more raises page by one,
 * and picking a month in the year-month picker sets dates and resets page to 1. Each response
 * handler compares page with 1 to decide whether to replace the list or append to it.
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
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//收支详情
public class IncomeActivity extends BaseSwipeActivity {

    @BindView(R.id.total_text)
    TextView totalText;
    @BindView(R.id.choose_date_text)
    TextView chooseDateText;
    @BindView(R.id.income_rlv)
    RecyclerView recyclerView;

    /**
     * Binds each record's title, signed amount, colour and time, and drives load-more paging.
     */
    private BaseQuickAdapter<WalletGoldCoinList.ListBean, BaseViewHolder> adapter;
    private View emptyView;
    private TimePickerView mTimePickerView;
    /**
     * One-based page number sent with every request; 1 means the response replaces the list
     * instead of appending.
     */
    private int page=1;
    private double gold_coin=0;
    /**
     * Month filter in yyyy-MM form; while empty, requests carry no month key.
     */
    private String dates="";
    /**
     * Selects both the request endpoint and the amount colouring rules in the adapter.
     */
    private boolean mIsGold=true;

    /**
     * Starts this screen; init reads these extras back with defaults 0 and true.
     */
    public static void action(Context context,double gold_coin,boolean isGold){
        Intent intent=new Intent(context,IncomeActivity.class);
        intent.putExtra("gold_coin",gold_coin);
        intent.putExtra("isGold",isGold);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_income);
    }

    @Override
    protected void init() {
        // The picker is built first so it exists before the date row can be tapped.
        initTimePicker();
        mIsGold= getIntent().getBooleanExtra("isGold",true);
        gold_coin= getIntent().getDoubleExtra("gold_coin",0);
        // Concatenating a double shows its Java string form, so 12 appears as "12.0".
        totalText.setText(gold_coin+"");
        // The label starts at the current month, but dates stays empty, so the first request is
        // sent unfiltered.
        chooseDateText.setText(getTime(new Date()));
        // Inflated with no parent because the adapter takes this view as its empty view.
        emptyView=getLayoutInflater().inflate(R.layout.view_empty,null,false);
        ImageView ivEmpty=emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty=emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.drawable.ic_no_attention);
        LinearLayoutManager llm=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(llm);
        adapter= new BaseQuickAdapter<WalletGoldCoinList.ListBean, BaseViewHolder>(R.layout.item_income) {
            @Override
            protected void convert(BaseViewHolder helper, WalletGoldCoinList.ListBean item) {
                helper.setText(R.id.record_title,item.getTitle());
                // Gold mode: types 4 and 5 show the raw amount in green, and every other type gets
                // a "+" prefix in red.
                if (mIsGold){
                    switch (item.getTrans_type()){
                        case 4:
                        case 5:
                            helper.setText(R.id.record_amount,item.getTrans_user_amount());
                            helper.setTextColor(R.id.record_amount, Color.parseColor("#2AC600"));
                            break;
                        default:
                            helper.setText(R.id.record_amount,"+"+item.getTrans_user_amount());
                            helper.setTextColor(R.id.record_amount,Color.parseColor("#FF2442"));
                            break;
                    }
                }else {
                    // Other mode: type 1 shows "+" in red and type 2 the raw amount in green;
                    // other types set neither text nor colour here.
                    switch (item.getTrans_type()){
                        case 1:
                            helper.setText(R.id.record_amount,"+"+item.getTrans_user_amount());
                            helper.setTextColor(R.id.record_amount,Color.parseColor("#FF2442"));
                            break;
                            case 2:
                        helper.setText(R.id.record_amount,item.getTrans_user_amount());
                        helper.setTextColor(R.id.record_amount, Color.parseColor("#2AC600"));
                        break;
                    }
                }
                // created_at is formatted by TimeUtils.getCurrentTime before display.
                helper.setText(R.id.record_time, TimeUtils.getCurrentTime(item.getCreated_at()));
            }
        }.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request, so the response handler sees a value above 1
                // and appends.
                page++;
                if (mIsGold){
                    getData(false);
                }else {
                    getGmData(false);
                }
            }
        }, recyclerView);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // The first load passes true as isShow, while load-more and month changes pass false.
        if (mIsGold){
            getData(true);
            tvEmpty.setText(getString(R.string.no_income));
        }else {
            getGmData(true);
            tvEmpty.setText(getString(R.string.no_income_gm));
        }
    }

    @OnClick(R.id.choose_date_rl)
    void onViewClick(){
        mTimePickerView.show();
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is January 1 1900; together with the current
        // date it bounds the picker's range.
        startDate.set(1900, 0, 1);
        mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date becomes the yyyy-MM filter, and the label gets the yyyy年MM月 form
                // of the same month.
                dates=getYearMonth(date);
                chooseDateText.setText(getTime(date));
                // Resetting page to 1 makes the response replace the current list rather than
                // append to an old month's rows.
                page=1;
                if (mIsGold){
                    getData(false);
                }else {
                    getGmData(false);
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年和月
                .setCancelText(getString(R.string.no))//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.color_999999))
                .setSubmitText(getString(R.string.complete))//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.color_999999))
                .setTitleSize(16)//标题文字大小
                .setTitleText(getString(R.string.choice_date))//标题文字
                .setTitleColor(getResources().getColor(R.color.color_999999))
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setDividerColor(getResources().getColor(R.color.color_cccccc))
                .setTitleBgColor(getResources().getColor(R.color.color_ffffff))
                .setBgColor(getResources().getColor(R.color.color_ffffff))//滚轮背景颜色
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .isCyclic(true)//是否循环滚动
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)//起始终止年月日设定
                .build();
    }

    /**
     * Builds the display label; a new SimpleDateFormat is created on every call.
     */
    private static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    /**
     * Produces the month value sent to the server.
     */
    private static String getYearMonth(Date date){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        return df.format(date);
    }

    /**
     * Requests one page of gold-coin records for the current page and month filter.
     */
    private void getData(boolean isShow){
        Map<String,Object> map=new HashMap<>();
        if (!TextUtils.isEmpty(dates)){
            map.put("month",dates);
        }
        map.put("page",page);
        requestFactory.wallet_gold_coin_list(map, new ProgressObserver<>(new OnResponseListener<WalletGoldCoinList>() {
            @Override
            public void onSuccess(WalletGoldCoinList temp) {
                if (temp!=null){
                    // Page 1 replaces the adapter data, both on first load and after a month
                    // change.
                    if (page==1){
                        adapter.setNewData(temp.getList());
                    }else {
                        // The loading state ends first; a null or empty page then calls
                        // loadMoreEnd(false), which ends paging, and otherwise the rows are
                        // appended.
                        adapter.loadMoreComplete();
                        if (temp.getList()==null||temp.getList().size()==0){
                            adapter.loadMoreEnd(false);
                        }else {
                            adapter.addData(temp.getList());
                        }
                    }

                }else {
                    // A null response body only shows a toast and leaves the list unchanged.
                    toast(getString(R.string.data_exception));
                }
            }
        },mContext,isShow));
    }

    /**
     * Same flow as getData, but requests the gm record endpoint with the same month and page keys.
     */
    private void getGmData(boolean isShow){
        Map<String,Object> map=new HashMap<>();
        if (!TextUtils.isEmpty(dates)){
            map.put("month",dates);
        }
        map.put("page",page);
        requestFactory.wat_gm_cin_list(map, new ProgressObserver<>(new OnResponseListener<WalletGoldCoinList>() {
            @Override
            public void onSuccess(WalletGoldCoinList temp) {
                if (temp!=null){
                    // Replace on page 1, otherwise append or end paging, as in getData.
                    if (page==1){
                        adapter.setNewData(temp.getList());
                    }else {
                        adapter.loadMoreComplete();
                        if (temp.getList()==null||temp.getList().size()==0){
                            adapter.loadMoreEnd(false);
                        }else {
                            adapter.addData(temp.getList());
                        }
                    }

                }else {
                    // A null body shows the same data-exception toast as the gold request.
                    toast(getString(R.string.data_exception));
                }
            }
        },mContext,isShow));
    }

}
