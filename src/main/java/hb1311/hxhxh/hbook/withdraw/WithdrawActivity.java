/*
 * Shows a withdrawal page for one of two wallets, picked by the isGold intent extra: the gold-coin
 * account or the other coin account. On start, and after certain EventBus messages, it requests an
 * index page from the endpoint for that wallet. initViewData then fills in the balance, latest
 * withdrawal, bound account and latest exchange, plus user info, income and the rules list on the
 * first load. The stored balance and bound account decide whether the withdraw button sends a
 * request, and a successful request reloads the page.
 */
package hb1311.hxhxh.hbook.withdraw;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lijiankun24.shadowlayout.ShadowLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.WithdrawIndexData;
import hb1311.hxhxh.hbook.bean.WithdrawIndexPageBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现
 */
public class WithdrawActivity extends BaseSwipeActivity {
    @BindView(R.id.withdraw_name_tv)
    TextView withdraw_name_tv;
    @BindView(R.id.withdraw_avatar_iv)
    ImageView withdraw_avatar_iv;
    @BindView(R.id.gold_coin_tv)
    TextView gold_coin_tv;
    @BindView(R.id.gold_bi_tv)
    TextView gold_bi_tv;
    @BindView(R.id.income_data_time_tv)
    TextView income_data_time_tv;
    @BindView(R.id.income_data_amount_tv)
    TextView income_data_amount_tv;
    @BindView(R.id.withdraw_data_time_tv)
    TextView withdraw_data_time_tv;
    @BindView(R.id.withdraw_data_amount_tv)
    TextView withdraw_data_amount_tv;
    @BindView(R.id.settle_account_data_time_tv)
    TextView settle_account_data_time_tv;
    @BindView(R.id.exchange_book_coin_data_time_tv)
    TextView exchange_book_coin_data_time_tv;
    @BindView(R.id.exchange_book_coin_data_amount_tv)
    TextView exchange_book_coin_data_amount_tv;
    @BindView(R.id.withdraw_rules_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.exchange_book_coin_data_sl)
    ShadowLayout shadowLayout;
    /**
     * Shows the rule strings from the server as one text row each, backed by stringList.
     */
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * Reused across loads: it is cleared and refilled, not replaced, before being handed back to
     * the adapter.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Only the field matching mIsGold is filled by initViewData, so the other one stays 0 for the
     * life of the page.
     */
    private double gold_cin = 0;//可提现金币
    private double gm_cin = 0;
    private WithdrawIndexData withdraw_data;//最近一次提现记录
    private WithdrawIndexData settle_account_data;//结算账户数据
    private WithdrawIndexData exchange_book_coin_data;//兑淘币记录
    private WithdrawIndexData income_data;//收益记录
    /**
     * Decides which endpoints are called, which balance is read and checked, and which flag is
     * forwarded to the sub-pages.
     */
    private boolean mIsGold = true;//是否金币账户

    /**
     * Callers choose the wallet here; the flag travels as the "isGold" extra that init reads back.
     */
    public static void action(Context context, boolean isGold) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("isGold", isGold);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);
        // Registering here must be matched by the unregister in onDestroy, or the bus would keep
        // holding this activity after it closes.
        EventBus.getDefault().register(this);
        initRecyclerView();
        // A missing extra falls back to true, so the page opens on the gold-coin account.
        mIsGold = getIntent().getBooleanExtra("isGold", true);
        if (mIsGold) {
            getData(true);
            gold_bi_tv.setText(getResources().getString(R.string.gold_bi));
            shadowLayout.setVisibility(View.VISIBLE);
        } else {
            getGmData(true);
            gold_bi_tv.setText(getResources().getString(R.string.gm_bi));
            // Hides the exchange-record block, because the jump from its click target is only
            // meaningful for the gold account.
            shadowLayout.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_withdraw_rules) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_withdraw_rules_tv, item);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each listed view id is routed through one switch; any other id reaches the default branch
     * and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.withdraw_tv, R.id.income_data_rl, R.id.withdraw_data_rl, R.id.settle_account_data_rl, R.id.exchange_book_coin_data_rl})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Passes the balance loaded for the current wallet, e.g. 150.0 from the gold account
            // when mIsGold is true.
            case R.id.income_data_rl://收益
                if (mIsGold)
                    IncomeActivity.action(mContext, gold_cin, true);
                else
                    IncomeActivity.action(mContext, gm_cin, false);
                break;
            case R.id.settle_account_data_rl://打开结算账户
                SettleAccountActivity.action(mContext, mIsGold);
                break;
            case R.id.withdraw_data_rl://打开提现记录
                WithdrawDetailActivity.action(mContext, mIsGold);
                break;
            case R.id.exchange_book_coin_data_rl://打开兑换记录->淘币
                ExchangeCoinActivity.action(mContext);
                break;
            case R.id.withdraw_tv://提现
                // Anything under 100 stops here with a toast, e.g. a balance of 99.5 is rejected
                // while 100.0 goes on to the account check. Before the first load the balance is
                // still 0, so the click is rejected.
                if (mIsGold) {
                    if (gold_cin < 100) {
                        toast(getString(R.string.less_100));
                        return;
                    }
                } else {
                    if (gm_cin < 100) {
                        toast(getString(R.string.less_101));
                        return;
                    }
                }
                // An id of 0 is how the server marks "no account bound". A null value means no
                // page has loaded yet. Either way the dialog offers to open the binding page and
                // no request is sent.
                if (settle_account_data == null || settle_account_data.getId() == 0) {
                    CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder().setTitle("").setMsg(getString(R.string.bind_frist))
                            .setPositiveButton(getString(R.string.go_bind_frist), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SettleAccountActivity.action(mContext, mIsGold);
                                }
                            })
                            .setNegativeButton(getString(R.string.after_do), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                    dialog.show();
                    return;
                }
                // The amount is handed to the request methods, but each one builds an empty
                // parameter map.
                if (mIsGold) {
                    walletWithdrawAdd(gold_cin);
                } else {
                    walletWithdrawAddGm(gm_cin);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 金币数据
     *
     * @param isShow
     */
    private void getData(boolean isShow) {
        // The request carries no parameters. isShow is passed both to ProgressObserver and on to
        // initViewData, so a silent reload also skips the first-load-only fields.
        HashMap<String, String> infoMap = new HashMap<>();
        requestFactory.withdraw_index_page(infoMap, new ProgressObserver<WithdrawIndexPageBean>(
                new OnResponseListener<WithdrawIndexPageBean>() {
                    @Override
                    public void onSuccess(WithdrawIndexPageBean bean) {
                        if (bean != null) {
                            initViewData(bean, isShow);
                        } else {
                            toast(getString(R.string.data_exception));
                        }
                    }
                }, mContext, isShow)
        );
    }

    /**
     * 淘币数据
     *
     * @param isShow
     */
    private void getGmData(boolean isShow) {
        // Same flow as getData but against the other wallet's endpoint. Both go through
        // initViewData, which reads the balance that matches mIsGold.
        HashMap<String, String> infoMap = new HashMap<>();
        requestFactory.box_withdraw_index_page(infoMap, new ProgressObserver<WithdrawIndexPageBean>(
                new OnResponseListener<WithdrawIndexPageBean>() {
                    @Override
                    public void onSuccess(WithdrawIndexPageBean bean) {
                        if (bean != null) {
                            initViewData(bean, isShow);
                        } else {
                            toast(getString(R.string.data_exception));
                        }
                    }
                }, mContext, isShow)
        );
    }

    /**
     * Each section is updated only when the bean holds it, so a missing section keeps whatever the
     * screen showed before.
     */
    private void initViewData(WithdrawIndexPageBean bean, boolean isShow) {
        //钱包对象
        if (bean.getWallet_info() != null) {
            // The whole wallet object is cached under "user_wallet" for other pages before either
            // balance is parsed.
            ACache.get(mContext).put("user_wallet", bean.getWallet_info());
            if (mIsGold) {
                // The server sends the balance as a string. For example, "150" parses to 150.0 and
                // is shown as "150.0", because a double is joined to an empty string.
                gold_cin = Double.parseDouble(bean.getWallet_info().getGold_coin());
                gold_coin_tv.setText(gold_cin + "");
            } else {
                gm_cin = Double.parseDouble(bean.getWallet_info().getGm_cin());
                gold_coin_tv.setText(gm_cin + "");
            }

        }
        //最近一条提现数据
        if (bean.getWithdraw_data() != null) {
            withdraw_data = bean.getWithdraw_data();
            // An id of 0 means there is no withdrawal yet, so a placeholder text is shown and the
            // amount is blanked.
            if (withdraw_data.getId() == 0) {
                withdraw_data_time_tv.setText(getString(R.string.no_has_record));
                withdraw_data_amount_tv.setText("");
            } else {
                withdraw_data_time_tv.setText(TimeUtils.getCurrentTime(withdraw_data.getCreated_at()));
                withdraw_data_amount_tv.setText(withdraw_data.getAmount());
            }
        }
        //"绑定账户数据"
        if (bean.getSettle_account_data() != null) {
            settle_account_data = bean.getSettle_account_data();
            // An id of 0 shows the "not bound" text. Otherwise the account string is formatted by
            // AppUtils.BankCard before display.
            if (settle_account_data.getId() == 0) {
                settle_account_data_time_tv.setText(getString(R.string.no_bind_acount));
            } else {
                settle_account_data_time_tv.setText(AppUtils.BankCard(settle_account_data.getAccount()));
            }
        }
        //最近一条兑换淘币数据
        if (bean.getExchange_book_coin_data() != null) {
            exchange_book_coin_data = bean.getExchange_book_coin_data();
            if (exchange_book_coin_data.getId() == 0) {
                exchange_book_coin_data_time_tv.setText(getString(R.string.no_has_record));
                exchange_book_coin_data_amount_tv.setText("");
            } else {
                exchange_book_coin_data_time_tv.setText(TimeUtils.getCurrentTime(exchange_book_coin_data.getCreated_at()));
                exchange_book_coin_data_amount_tv.setText(exchange_book_coin_data.getAmount());
            }
        }
        // Reloads after an event or a withdrawal pass false and stop here. Name, avatar, income
        // and rules then stay as the first load left them.
        if (!isShow)
            return;
        if (bean.getUser_info() != null) {
            withdraw_name_tv.setText(bean.getUser_info().getUser_name());
            // An empty avatar URL loads null instead of a GlideUrl, so Glide gets no image
            // address. Both paths apply a circle crop and the shared loading options.
            Glide.with(mContext).load(TextUtils.isEmpty(bean.getUser_info().getUser_head_img()) ? null : new GlideUrl(bean.getUser_info().getUser_head_img())).apply(RequestOptions.circleCropTransform()).apply(AppUtils.loadingRequestOptions()).into(withdraw_avatar_iv);
        }
        if (bean.getIncome_data() != null) {
            income_data = bean.getIncome_data();
            if (income_data.getId() == 0) {
                income_data_time_tv.setText(getString(R.string.no_has_record));
                income_data_amount_tv.setText("");
            } else {
                income_data_time_tv.setText(TimeUtils.getCurrentTime(income_data.getCreated_at()));
                income_data_amount_tv.setText(income_data.getAmount());
            }
        }
        // A null or empty rules list leaves the current rows in place instead of clearing the
        // list.
        if (bean.getWithdraw_rules() != null && bean.getWithdraw_rules().size() != 0) {
            stringList.clear();
            stringList.addAll(bean.getWithdraw_rules());
            adapter.setNewData(stringList);
        }
    }

    /**
     * Delivered on the main thread because the reload it starts ends up touching views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        String tag = message.getTag();
        switch (tag) {
            // Binding an account and exchanging coins both change data shown here, so either tag
            // triggers a silent reload of the current wallet.
            case "bind_account_success":
            case "exchange_success":
                if (mIsGold) {
                    getData(false);
                } else {
                    getGmData(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init, so no more events reach this finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 金币提现
     *
     * @param amount
     */
    private void walletWithdrawAdd(double amount) {
        // Runs without a progress display. On success it reloads the gold data silently so the new
        // balance and latest withdrawal appear. On failure it shows the server message.
        HashMap<String, String> infoMap = new HashMap<>();
        requestFactory.wallet_withdraw_add(infoMap, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    toast(getString(R.string.withdraw_success));
                    getData(false);
                } else {
                    toast(bean.message);
                }
            }
        }, mContext, false));
    }

    /**
     * 淘币提现
     *
     * @param amount
     */
    private void walletWithdrawAddGm(double amount) {
        HashMap<String, String> infoMap = new HashMap<>();
        requestFactory.box_wallet_withdraw_add(infoMap, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    toast(getString(R.string.withdraw_success));
                    // Sets the shared static flag in BookApplication after a successful withdrawal
                    // from this wallet, then reloads its data silently.
                    BookApplication.gameCoinChanged = true;
                    getGmData(false);
                } else {
                    toast(bean.message);
                }
            }
        }, mContext, false));
    }
}
