/*
 * Shows the user's settlement bank account and opens BindAccountActivity to bind or change it.
 * Each onResume fetches the account from one of two endpoints, chosen by the isGold extra. A
 * non-null response is stored in accountBean and drives the tip, card-number and button texts. The
 * button only navigates once a response with a settle account has arrived, passing the real name,
 * phone and the isGold flag on.
 */
package hb1311.hxhxh.hbook.withdraw;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.bean.WalletSettleAccountBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

//结算账户
public class SettleAccountActivity extends BaseSwipeActivity {

    @BindView(R.id.settle_account_tip)
    TextView settle_account_tip;
    @BindView(R.id.settle_account_tv)
    TextView settle_account_tv;
    @BindView(R.id.settle_account_go)
    TextView settle_account_go;

    private WalletSettleAccountBean accountBean;
    private boolean account_go=false;
    private boolean mIsGold=true;

    /**
     * isGold picks the endpoint used in onResume and is forwarded unchanged to
     * BindAccountActivity.
     */
    public static void action(Context context,boolean isGold){
        Intent intent=new Intent(context,SettleAccountActivity.class);
        intent.putExtra("isGold",isGold);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_settle_account_);
    }

    @Override
    protected void init() {
        // A missing extra defaults to true, so the gold endpoint is used unless false is passed
        // explicitly.
        mIsGold= getIntent().getBooleanExtra("isGold",true);
        settle_account_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 账户数据尚未加载时不跳转
                if (accountBean==null||accountBean.getSettle_account()==null){
                    return;
                }
                // The name comes from the settle account and the phone from the user info part of
                // the same response.
                BindAccountActivity.action(mContext,accountBean.getSettle_account().getReal_name(),accountBean.getUser_info().getUser_phone(),mIsGold);
            }
        });
    }

    @Override
    protected void onResume() {
        // The account is refetched on every resume, so returning from the bind screen shows the
        // updated card.
        super.onResume();
        if (mIsGold){
            getData();
        }else {
            getGmData();
        }
    }

    //账号信息
    private void initViewData(){
        // With no settle account the three views keep whatever text they already had.
        if (accountBean.getSettle_account()!=null){
            WalletSettleAccountBean.SettleAccountBean settleAccountBean=accountBean.getSettle_account();
            // TextUtils.isEmpty is true for both null and "", and either one shows the unbound
            // state with empty card text.
            if (!TextUtils.isEmpty(settleAccountBean.getBank_account())) {
                settle_account_tip.setText(settleAccountBean.getBank_name());
                // The raw account number is shown in the form returned by AppUtils.BankCard.
                settle_account_tv.setText(AppUtils.BankCard(settleAccountBean.getBank_account()));
                settle_account_go.setText(getString(R.string.change_bank_card));
                account_go=true;
            }else {
                settle_account_tip.setText(getString(R.string.no_bind));
                settle_account_tv.setText("");
                settle_account_go.setText(getString(R.string.bind_bank_card));
                account_go=false;
            }
        }
    }

    private void getData(){
        Map<String,String> map=new HashMap<>();
        requestFactory.wallet_settle_account_data(map, new ProgressObserver<>(new OnResponseListener<WalletSettleAccountBean>() {
            @Override
            public void onSuccess(WalletSettleAccountBean sreBbean) {
                // A null body shows the data_exception toast and keeps the previous accountBean,
                // so earlier data stays clickable.
                if (sreBbean!=null){
                    accountBean=sreBbean;
                    initViewData();
                }else {
                    toast(getString(R.string.data_exception));
                }
            }
        },mContext,false));
    }

    private void getGmData(){
        Map<String,String> map=new HashMap<>();
        // The response is handled exactly as in getData; only the endpoint differs.
        requestFactory.box_wat_settle_account_data(map, new ProgressObserver<>(new OnResponseListener<WalletSettleAccountBean>() {
            @Override
            public void onSuccess(WalletSettleAccountBean sreBbean) {
                if (sreBbean!=null){
                    accountBean=sreBbean;
                    initViewData();
                }else {
                    toast(getString(R.string.data_exception));
                }
            }
        },mContext,false));
    }

}
