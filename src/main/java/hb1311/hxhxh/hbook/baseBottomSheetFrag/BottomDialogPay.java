/*
 * Bottom sheet that shows the cached book-coin balance and offers two payment buttons. initView
 * reads the wallet from ACache under the key user_wallet. Either button opens PlacePageActivity
 * and then closes the sheet without animation.
 */
package hb1311.hxhxh.hbook.baseBottomSheetFrag;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.WalletInfoData;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;

/**
 * 底部支付弹窗：显示书币余额，选择支付宝 / 微信后进入充值页
 */
public class BottomDialogPay extends BaseBottomSheetFrag {
    @BindView(R.id.bottom_pay_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.balance_tv)
    TextView balance_tv;
    @BindView(R.id.bottom_alipay_btn)
    TextView bottom_alipay_btn;
    @BindView(R.id.bottom_wxpay_btn)
    TextView bottom_wxpay_btn;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bottom_dialog_pay;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // getAsObject returns an Object, hence the cast. When nothing is cached under user_wallet
        // the result is null and the balance view keeps its layout text.
        WalletInfoData walletInfoData = (WalletInfoData) ACache.get(mContext).getAsObject("user_wallet");
        if (walletInfoData != null) {
            balance_tv.setText(walletInfoData.getBook_coin());
        }
    }

    @OnClick({R.id.bottom_alipay_btn, R.id.bottom_wxpay_btn})
    public void onViewClick(View v) {
        // Both ids share one branch, so the alipay and wxpay buttons do exactly the same thing
        // here.
        switch (v.getId()) {
            case R.id.bottom_alipay_btn:
            case R.id.bottom_wxpay_btn:
                PlacePageActivity.action(mContext, false);
                // close(false) dismisses at once, so the sheet is gone when the user comes back
                // from the opened page.
                close(false);
                break;
        }
    }
}
