/*
 * Runs a book-coin recharge screen with two single-choice lists: coin packages in a three-column
 * grid and payment methods in a vertical list, both filled by the book_coin_page request, which
 * also sets the balance text. Tapping recharge reads the selected payment type and package type,
 * sends them to book_coin_buy, stores the returned order number and opens the pay URL either in
 * WebViewActivity or through an external ACTION_VIEW intent, depending on open_type. When the
 * screen resumes with an order number stored, queryOrder asks for its status. On status 1 it
 * refreshes and caches the wallet, and after any successful reply it clears the order number.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.BookCoinBuyBean;
import hb1311.hxhxh.hbook.bean.BookCoinPageBean;
import hb1311.hxhxh.hbook.bean.QueryOrderBean;
import hb1311.hxhxh.hbook.bean.WalletInfoBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.utils.ACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargeActivity extends BaseSwipeActivity{
    /**
     * Starts the screen with no extras, so everything it shows comes from the request made in
     * init.
     */
    public static void action(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.pay_rlv)RecyclerView recyclerView;
    @BindView(R.id.balance_tv)TextView balance_tv;
    @BindView(R.id.payment_rlv)RecyclerView payment_rlv;
    /**
     * pay_type and points_type are filled from the current selections just before buying; an empty
     * type or 0 stops the purchase.
     */
    private String pay_type="";
    private int points_type=0;
    private BaseQuickAdapter<BookCoinPageBean.AddCoinListBean, BaseViewHolder> adapter;
    private List<BookCoinPageBean.AddCoinListBean> addCoinListBeanList = new ArrayList<>();
    private int mPosition = 0;//item单选标记
    /**
     * Set from the buy response and cleared once queryOrder gets a reply; while it is non-empty,
     * onResume queries the order.
     */
    private String order_no = "";
    private BaseQuickAdapter<BookCoinPageBean.PaymentListBean, BaseViewHolder> adapter2;
    private List<BookCoinPageBean.PaymentListBean> paymentListBeanList = new ArrayList<>();
    /**
     * Selected index in the payment list; it stays 0, the first method, until a response marks
     * another as default.
     */
    private int mPosition2 = 0;
    /**
     * Last book_coin_page response, stored in the success callback and read by initViewData.
     */
    private BookCoinPageBean bookCoinPageBean;


    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);

        initPayRlv();

        initPaymentRlv();

        getData(true);
    }

    /**
     * The same flag goes to ProgressObserver and to initViewData, where false refreshes only the
     * balance; the only call shown passes true.
     */
    private void getData(boolean isShow){
        HashMap<String,String> map=new HashMap<>();
        requestFactory.book_coin_page(map, new ProgressObserver<>(new OnResponseListener<BookCoinPageBean>() {
            @Override
            public void onSuccess(BookCoinPageBean bookCoinPageBean) {
                if(bookCoinPageBean != null){
                    RechargeActivity.this.bookCoinPageBean = bookCoinPageBean;
                    initViewData(isShow);
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        },mContext,isShow));
    }

    private void initViewData(boolean isShow) {
        if(bookCoinPageBean.getWallet_info() != null){
            balance_tv.setText(bookCoinPageBean.getWallet_info().getBook_coin());
        }

        // With isShow false, the lists and the current selections are left as they are.
        if (!isShow) {
            return;
        }
        if(bookCoinPageBean.getAdd_coin_list() != null){
            addCoinListBeanList.clear();
            addCoinListBeanList.addAll(bookCoinPageBean.getAdd_coin_list());
            adapter.setNewData(addCoinListBeanList);
            // If several packages are flagged is_default 1, the last one wins: defaults at indexes
            // 1 and 4 leave mPosition at 4. If none is flagged, mPosition keeps its old value,
            // which is 0 on first load.
            for (int i = 0; i < addCoinListBeanList.size(); i++) {
                if (addCoinListBeanList.get(i).getIs_default() == 1) {
                    mPosition = i;
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if(bookCoinPageBean.getPayment_list() != null){
            paymentListBeanList.clear();
            paymentListBeanList.addAll(bookCoinPageBean.getPayment_list());
            adapter2.setNewData(paymentListBeanList);
            // Same default rule as the package list, applied to paydefault and mPosition2.
            for (int i = 0; i < paymentListBeanList.size(); i++) {
                if (paymentListBeanList.get(i).getPaydefault() == 1) {
                    mPosition2 = i;
                    adapter2.notifyDataSetChanged();
                }
            }
        }
    }

    private void initPayRlv() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(manager);
        (adapter = new BaseQuickAdapter<BookCoinPageBean.AddCoinListBean, BaseViewHolder>(R.layout.item_recharge_info_view) {
            @Override
            protected void convert(BaseViewHolder holder, BookCoinPageBean.AddCoinListBean bean) {
                holder.setText(R.id.item_bi_tv,bean.getVip_points_type_name());
                holder.setText(R.id.item_price_tv,"¥"+bean.getVip_points_price());
                holder.setText(R.id.item_give_coin,RechargeActivity.this.getString(R.string.give)+bean.getVip_points_add()+RechargeActivity.this.getString(R.string.book_bi));
                // The item whose layout position equals mPosition gets the red background and red
                // texts; every other item is reset to grey, so a recycled holder never keeps an
                // old highlight.
                if(holder.getLayoutPosition() ==mPosition) {
                    holder.setBackgroundRes(R.id.item_rl,R.drawable.shape_6_05_2422);
                    holder.setTextColor(R.id.item_bi_tv,getResources().getColor(R.color.color_ff2442));
                    holder.setTextColor(R.id.item_price_tv,getResources().getColor(R.color.color_ff2442));
                }else {
                    holder.setBackgroundRes(R.id.item_rl,R.drawable.shape_6_05_d8);
                    holder.setTextColor(R.id.item_bi_tv,getResources().getColor(R.color.color_333333));
                    holder.setTextColor(R.id.item_price_tv,getResources().getColor(R.color.color_999999));
                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected item again does nothing; otherwise the whole list is
                // redrawn so the old highlight clears and the new one appears.
                if (mPosition != position) {
                    mPosition = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }
    private void initPaymentRlv() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        payment_rlv.setLayoutManager(manager);
        (adapter2 = new BaseQuickAdapter<BookCoinPageBean.PaymentListBean, BaseViewHolder>(R.layout.item_payment_view) {
            @Override
            protected void convert(BaseViewHolder holder, BookCoinPageBean.PaymentListBean chapter_list) {
                holder.setText(R.id.item_payment_name_tv,chapter_list.getPayname());
                int pos = holder.getLayoutPosition();
                ImageView imageView = holder.getView(R.id.item_select_iv);
                // The icon is loaded from the payicon URL on every bind.
                Glide.with(mContext).load(new GlideUrl(chapter_list.getPayicon())).into((ImageView) holder.getView(R.id.item_payment_icon));
                // Selection is shown only through the selected state of item_select_iv, so its
                // look comes from that view's drawable.
                if (pos == mPosition2) {
                    imageView.setSelected(true);
                } else {
                    imageView.setSelected(false);
                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mPosition2 != position) {
                    mPosition2 = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        payment_rlv.setAdapter(adapter2);
    }
    @OnClick({R.id.iv_back,R.id.tv_recharge,R.id.pay_service_ll})
    public void onViewClick(View view){
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pay_service_ll:
                toast("联系客服");
                break;
            case R.id.tv_recharge:
                // nothing to buy until both lists have been loaded
                if (mPosition2 >= paymentListBeanList.size() || mPosition >= addCoinListBeanList.size()) {
                    return;
                }
                // Both indexes are in range here, so the get calls cannot go out of bounds.
                pay_type = paymentListBeanList.get(mPosition2).getPaytype();
                points_type = addCoinListBeanList.get(mPosition).getVip_points_type();
                // A missing pay type or a package type of 0 means the server gave nothing usable,
                // so no order is created.
                if(TextUtils.isEmpty(pay_type) || points_type == 0){
                    return;
                }
                bookCoinBuy();
                break;
        }
    }

    private void bookCoinBuy(){
        // The raw map lets points_type go in as a boxed Integer next to the String pay type.
        HashMap map = new HashMap<>();
        map.put("py_type",pay_type);
        map.put("points_type",points_type);
        requestFactory.book_coin_buy(map, new ProgressObserver<>(new OnResponseListener<BookCoinBuyBean>() {
            @Override
            public void onSuccess(BookCoinBuyBean bookCoinBuyBean) {
                if (bookCoinBuyBean != null) {
                    initBuyView(bookCoinBuyBean);
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        },mContext,true));
    }

    private void initBuyView(BookCoinBuyBean bookCoinBuyBean) {
        // Stored before leaving the screen so that onResume can check this order when the user
        // comes back.
        order_no = bookCoinBuyBean.getOrder_no();
        // For open_type 0 the in-app web view is titled with the payment name selected at the
        // moment the reply arrives. Any other value hands the URL to whichever app handles
        // ACTION_VIEW.
        if(bookCoinBuyBean.getOpen_type() == 0){
            WebViewActivity.action(mContext,paymentListBeanList.get(mPosition2).getPayname(),bookCoinBuyBean.getPay_url());
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(bookCoinBuyBean.getPay_url()));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after creation order_no is still empty, so only a return after a buy
        // triggers a query.
        if(!TextUtils.isEmpty(order_no)){
            queryOrder();
        }
    }

    private void queryOrder(){
        HashMap<String,String> map = new HashMap<>();
        map.put("odr_no",order_no);
        requestFactory.query_order(map, new ProgressObserver<>(new OnResponseListener<QueryOrderBean>() {
            @Override
            public void onSuccess(QueryOrderBean queryOrderBean) {
                if (queryOrderBean != null) {
                    // Only status 1 counts as paid; any other status, or a null reply, shows the
                    // failure toast.
                    if(queryOrderBean.getStatus() == 1){
                        toast(getString(R.string.pay_success));
                        updateUserWallet();
                    } else {
                        toast(getString(R.string.pay_failed));
                    }
                } else {
                    toast(getString(R.string.pay_failed));
                }
                // Cleared after every successful reply, so later resumes do not query the same
                // order again.
                order_no = "";
            }
        },mContext,false));
    }

    private void updateUserWallet(){
        HashMap<String,String> map = new HashMap<>();
        // Takes the factory from RequestFactory.getInstance() and, on success, both updates the
        // balance text and caches the wallet under "user_wallet".
        RequestFactory.getInstance().user_wallet(map, new ProgressObserver<>(new OnResponseListener<WalletInfoBean>() {
            @Override
            public void onSuccess(WalletInfoBean walletInfoBean) {
                if (walletInfoBean != null && walletInfoBean.getUser_wallet()!= null) {
                    balance_tv.setText(walletInfoBean.getUser_wallet().getBook_coin());
                    ACache.get(mContext).put("user_wallet",walletInfoBean.getUser_wallet());
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, false));
    }
}
