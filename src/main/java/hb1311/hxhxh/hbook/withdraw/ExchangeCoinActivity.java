/*
 * Screen that lets the user trade gold coins for book coins. init builds a RecyclerView with a
 * header and a footer: the header shows the current book-coin and gold-coin balances, and the
 * footer offers to convert the whole gold balance. init then loads the page, and the page response
 * fills both the list of exchange options and the balances. Tapping an option or the footer sends
 * an exchange request. A successful response refreshes the balances, caches the wallet and posts
 * EXCHANGE_SUCCESS on the default EventBus. The field gold holds the last known gold balance, and
 * both click handlers check against it.
 */
package hb1311.hxhxh.hbook.withdraw;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.bean.ExchangeBookCoinPageBean;
import hb1311.hxhxh.hbook.bean.WalletInfoData;
import hb1311.hxhxh.hbook.bean.WithdrawIndexPageBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.EventMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

//兑换书币
public class ExchangeCoinActivity extends BaseSwipeActivity {

    /**
     * Filled in by ExchangeCoinActivity_ViewBinding, and init uses it directly, so the binding
     * must have run before init.
     */
    @BindView(R.id.exchange_coin_rlv)
    RecyclerView recyclerView;
    private BaseQuickAdapter<ExchangeBookCoinPageBean.ListBean, BaseViewHolder> adapter;
    private View headView;
    private View footView;
    private TextView coin_tv;
    private TextView gold_tv;
    private TextView foot_ex_gold_tv;
    /**
     * Last parsed gold balance. It stays 0 until a response carries a wallet, so every exchange
     * click is refused until then.
     */
    private double gold = 0;
    /**
     * Event payload posted after a successful exchange so other listeners on the default EventBus
     * can react.
     */
    public static final String EXCHANGE_SUCCESS = "exchange_success";

    public static void action(Context context) {
        Intent intent = new Intent(context, ExchangeCoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_exchange_coin);
    }

    @Override
    protected void init() {
        // The header and footer are inflated first because initHeadView and initFootView look up
        // their text views inside them.
        headView = LayoutInflater.from(mContext).inflate(R.layout.head_exchange_coin_view, null);
        footView = LayoutInflater.from(mContext).inflate(R.layout.foot_exchange_coin_view, null);
        initHeadView();
        initFootView();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<ExchangeBookCoinPageBean.ListBean, BaseViewHolder>(R.layout.item_exchange_coin) {
            @Override
            protected void convert(BaseViewHolder helper, ExchangeBookCoinPageBean.ListBean item) {
                helper.setText(R.id.item_ex_coin_tv, item.getBook_coin() + getString(R.string.book_bi));
                helper.setText(R.id.item_ex_gold_tv, item.getGold_coin() + getString(R.string.gold_bi));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExchangeBookCoinPageBean.ListBean listBean = (ExchangeBookCoinPageBean.ListBean) adapter.getItem(position);
                // An option costing 0 gold is refused, and so is one costing more than the
                // balance. For example, with gold 250 an option of 300 shows the not-enough toast,
                // while an option of 200 sends trans_amount 200.
                if (listBean.getGold_coin() == 0 || gold < listBean.getGold_coin()) {
                    toast(getString(R.string.not_enght_bill));
                    return;
                }
                exChange(listBean.getGold_coin());
            }
        });
        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);
        recyclerView.setAdapter(adapter);
        // Loaded last so that initViewData can fill the adapter and the header and footer views
        // created above.
        getPageData();
    }

    private void initHeadView() {
        coin_tv = headView.findViewById(R.id.coin_tv);
        gold_tv = headView.findViewById(R.id.gold_tv);
    }

    private void initFootView() {
        foot_ex_gold_tv = footView.findViewById(R.id.foot_ex_gold_tv);
        foot_ex_gold_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Converting the whole balance needs at least 100 gold. For example, gold 99.5 is
                // refused, while gold 150 sends trans_amount 150.
                if (gold >= 100) {
                    exChange(gold);
                } else {
                    toast(getString(R.string.not_enght_bill));
                }
            }
        });
    }

    private void initViewData(ExchangeBookCoinPageBean exchangeBookCoinPageBean) {
        // A missing or empty list leaves the current items in place instead of clearing them.
        if (!(exchangeBookCoinPageBean.getList() == null || exchangeBookCoinPageBean.getList().size() == 0)) {
            adapter.setNewData(exchangeBookCoinPageBean.getList());
        }
        if (exchangeBookCoinPageBean.getUser_wallet() != null) {
            WalletInfoData userWallet = exchangeBookCoinPageBean.getUser_wallet();
            // gold_coin arrives as a string and is parsed so the click checks can compare it
            // numerically with option costs.
            gold = Double.parseDouble(userWallet.getGold_coin());
            coin_tv.setText("" + userWallet.getBook_coin());
            gold_tv.setText("" + userWallet.getGold_coin());
            foot_ex_gold_tv.setText(userWallet.getGold_coin() + "金币");
        }
    }

    /**
     * Same view refresh as initViewData but driven by the exchange response, which also stores the
     * wallet in ACache under user_wallet.
     */
    private void updateViewData(WithdrawIndexPageBean withdrawIndexPageBean) {
        if (withdrawIndexPageBean.getWallet_info() != null) {
            WalletInfoData walletInfoBean = withdrawIndexPageBean.getWallet_info();
            gold = Double.parseDouble(walletInfoBean.getGold_coin());
            coin_tv.setText("" + walletInfoBean.getBook_coin());
            gold_tv.setText("" + walletInfoBean.getGold_coin());
            foot_ex_gold_tv.setText(walletInfoBean.getGold_coin() + "金币");
            ACache.get(mContext).put("user_wallet", withdrawIndexPageBean.getWallet_info());
        }
    }

    private void getPageData() {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.exchange_book_coin_page(map, new ProgressObserver<>(new OnResponseListener<ExchangeBookCoinPageBean>() {
            @Override
            public void onSuccess(ExchangeBookCoinPageBean exchangeBookCoinPageBeans) {
                if (exchangeBookCoinPageBeans != null) {
                    initViewData(exchangeBookCoinPageBeans);
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, true));
    }

    /**
     * The parameter shadows the field and is the amount to spend, either an option's cost or the
     * full balance, sent as trans_amount. The field itself changes only when the server response
     * arrives.
     */
    private void exChange(double gold) {
        HashMap map = new HashMap<>();
        map.put("trans_amount", gold);
        requestFactory.exchange_book_coin(map, new ProgressObserver<>(new OnResponseListener<WithdrawIndexPageBean>() {
            @Override
            public void onSuccess(WithdrawIndexPageBean withdrawIndexPageBeans) {
                if (withdrawIndexPageBeans != null) {
                    updateViewData(withdrawIndexPageBeans);
                    // Posted only after the balances have been refreshed from a non-null response.
                    EventBus.getDefault().post(new EventMessage<>(EXCHANGE_SUCCESS));
                } else {
                    toast(getString(R.string.exchange_failed));
                }
            }
        }, mContext, false));
    }
}
