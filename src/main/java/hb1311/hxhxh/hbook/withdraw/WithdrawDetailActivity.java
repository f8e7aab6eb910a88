/*
 * Shows a paged list of withdrawal records, fetched from one of two wallet endpoints chosen by the
 * "isGold" extra read in init. init builds the adapter with a summary header and an empty-state
 * view inserted as a second header, then fetches page 1. Reaching the list end increments the
 * shared page counter and fetches the next page from the same endpoint. Each response callback
 * checks page to decide whether to replace the list and header text or to append, and removes the
 * empty view once page 1 has rows.
 */
package hb1311.hxhxh.hbook.withdraw;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.bean.WalletWithdrawListBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.TimeUtils;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;

import java.util.HashMap;

/**
 * 提现明细
 */
public class WithdrawDetailActivity extends BaseSwipeActivity {

    @BindView(R.id.withdraw_detail_rlv)
    RecyclerView recyclerView;
    private BaseQuickAdapter<WalletWithdrawListBean.ListBean, BaseViewHolder> adapter;
    private View headView, emptyView;
    private int page = 1;
    private boolean mIsGold = true;

    /**
     * Starts this screen; gold picks which withdrawal list is requested, and init falls back to
     * true when the extra is absent.
     */
    public static void action(Context context,boolean gold){
        Intent intent =new Intent(context,WithdrawDetailActivity.class);
        intent.putExtra("isGold",gold);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_withdraw_detail);
    }

    @Override
    protected void init() {
        // Read before anything else, since both the first fetch and every load-more request branch
        // on it.
        mIsGold=getIntent().getBooleanExtra("isGold",true);
        // initHeadView must run after this, because it looks up the summary TextView inside
        // headView.
        headView = LayoutInflater.from(mContext).inflate(R.layout.head_withdraw_detail_view, null);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.ic_no_attention);

        initHeadView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        (adapter = new BaseQuickAdapter<WalletWithdrawListBean.ListBean, BaseViewHolder>(R.layout.item_withdraw_detail) {
            @Override
            protected void convert(BaseViewHolder helper, WalletWithdrawListBean.ListBean item) {
                TextView item_status_tv = helper.getView(R.id.item_status_tv);
                // Status 1 shows the completed label in grey; any other value shows the
                // in-progress label in orange.
                if(item.getTrans_status()==1){
                    item_status_tv.setText(getString(R.string.has_withdraw));
                    item_status_tv.setTextColor(getResources().getColor(R.color.color_999999));
                }else{
                    item_status_tv.setText(getString(R.string.withdraw_now));
                    item_status_tv.setTextColor(getResources().getColor(R.color.color_f0773b));
                }
                // When updated_at is 0 only the creation time is shown; any other value is
                // appended after 至 to form a time range.
                if(item.getUpdated_at()!=0){
                    helper.setText(R.id.item_created_at_tv, TimeUtils.getCurrentTime(item.getCreated_at())+"至"+TimeUtils.getCurrentTime(item.getUpdated_at()));
                }else{
                    helper.setText(R.id.item_created_at_tv, TimeUtils.getCurrentTime(item.getCreated_at()));
                }
                helper.setText(R.id.item_trans_amount_tv, "+¥" + item.getTrans_user_amount());//提现金额
                helper.setText(R.id.item_trans_fee_tv, item.getTrans_fee()+"");//手续费
                // Built as the withdraw_get string, then the raw rate value, then the hand_fee
                // string.
                helper.setText(R.id.item_trans_fee_rate_tv,getString(R.string.withdraw_get)+item.getTrans_fee_rate()+getString(R.string.hand_fee));//手续费率
            }
        }).addHeaderView(headView);

        // The page counter is incremented before fetching, so page always holds the number of the
        // page being requested when the response callback reads it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                page++;
                if (mIsGold) {
                    getData(false);
                } else {
                    getGmData(false);
                }
            }
        }, recyclerView);
        // Index 1 places the empty view right after the summary header; it stays until a non-empty
        // first page removes it.
        adapter.addHeaderView(emptyView, 1);

        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);

        // Only the first fetch passes true to show the progress indicator; load-more passes false.
        if (mIsGold) {
            getData(true);
            tv_empty.setText(getString(R.string.no_income));
        } else {
            getGmData(true);
            tv_empty.setText(getString(R.string.no_income_gm));
        }
    }

    /**
     * Summary line in the header; it is null until initHeadView runs, which init does before any
     * request starts.
     */
    TextView withdraw_detail_tv;

    private void initHeadView() {
        withdraw_detail_tv=headView.findViewById(R.id.withdraw_detail_tv);
    }

    /**
     * Requests the current page from wallet_withdraw_list. On page 1 the header shows either the
     * no-record text or the tip followed by the total amount, and the adapter data is replaced.
     * Later pages reset the load-more state, then append rows, or end loading when the list is
     * null or empty.
     */
    private void getData(boolean showProgress) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        requestFactory.wallet_withdraw_list(params, new ProgressObserver<>(new OnResponseListener<WalletWithdrawListBean>() {
            @Override
            public void onSuccess(WalletWithdrawListBean bean) {
                if (bean != null) {
                    // An empty first page leaves the adapter untouched and the empty view still
                    // showing.
                    if (page == 1) {
                        if (bean.getList() == null || bean.getList().size() == 0) {
                            withdraw_detail_tv.setText(getString(R.string.no_record));
                        } else {
                            withdraw_detail_tv.setText(getString(R.string.has_withdraw_tip)+ bean.getAmount());
                            adapter.setNewData(bean.getList());
                            adapter.removeHeaderView(emptyView);
                        }
                    } else {
                        // Called before the list check, so the loading footer is reset even when
                        // loadMoreEnd follows.
                        adapter.loadMoreComplete();
                        if (bean.getList() == null || bean.getList().size() == 0) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.addData(bean.getList());
                        }
                    }
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, showProgress));
    }

    /**
     * Same handling as getData but against wat_withdraw_list; both share page, adapter and header
     * views.
     */
    private void getGmData(boolean showProgress) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        requestFactory.wat_withdraw_list(params, new ProgressObserver<>(new OnResponseListener<WalletWithdrawListBean>() {
            @Override
            public void onSuccess(WalletWithdrawListBean bean) {
                if (bean != null) {
                    if (page == 1) {
                        if (bean.getList() == null || bean.getList().size() == 0) {
                            withdraw_detail_tv.setText(getString(R.string.no_record));
                        } else {
                            withdraw_detail_tv.setText(getString(R.string.has_withdraw_tip)+ bean.getAmount());
                            adapter.setNewData(bean.getList());
                            adapter.removeHeaderView(emptyView);
                        }
                    } else {
                        adapter.loadMoreComplete();
                        if (bean.getList() == null || bean.getList().size() == 0) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.addData(bean.getList());
                        }
                    }
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, showProgress));
    }
}
