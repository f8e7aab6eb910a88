/*
 * Shows a full-width tipping panel where the user picks a preset coin amount from a grid or types
 * one, then confirms it against the wallet balance. Preset amounts come from the review bean's
 * donate amount list, and the balance comes from the wallet data, which is both displayed and
 * parsed at confirm time. The grid's convert and its click handler share mPosition to decide which
 * cell is highlighted. A confirmed amount goes to DaShangOnClickListener.ensureClick as text and
 * closes the popup, while the recharge button opens PlacePageActivity instead. The host window is
 * dimmed while the popup exists and restored on dismiss.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.AuthedReviewBean;
import hb1311.hxhxh.hbook.bean.WalletInfoData;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.toast.Toaster;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;

public class DaShangPouWin extends PopupWindow {
    /**
     * Index of the highlighted preset cell; -1 means none, so every cell draws the plain
     * background until the first grid click. Typing in the amount field does not reset it.
     */
    private int mPosition = -1;
    /**
     * Holds the amount text read from the input on the latest confirm press; it stays empty until
     * then.
     */
    private String give_bi = "";

    public DaShangPouWin(Context context, AuthedReviewBean authedReviewBean, WalletInfoData walletInfoData, DaShangOnClickListener listener) {
        super(context);
        initView(context, authedReviewBean, walletInfoData, listener);
    }

    private void initView(Context context, AuthedReviewBean authedReviewBean, WalletInfoData walletInfoData, DaShangOnClickListener listener) {
        //绑定布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_da_shang_view, null);
        //绑定控件
        RecyclerView recyclerView = view.findViewById(R.id.da_shang_rlv);
        TextView book_bi_tv = view.findViewById(R.id.book_bi_tv);
        TextView bi_recharge_tv = view.findViewById(R.id.bi_recharge_tv);
        EditText book_bi_ed = view.findViewById(R.id.book_bi_ed);
        TextView bi_give_tv = view.findViewById(R.id.bi_give_tv);

        bi_recharge_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the recharge page with a false flag, then dismisses so the dimmed popup
                // does not stay over it.
                PlacePageActivity.action(context, false);
                dismiss();
            }
        });

        bi_give_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                give_bi = book_bi_ed.getText().toString();
                // An empty field only shows the tip47 message and keeps the popup open.
                if (TextUtils.isEmpty(give_bi)) {
                    Toaster.showShort(context, context.getResources().getString(R.string.tip47));
                } else {
                    double give = Double.parseDouble(give_bi);
                    // The balance stays 0 when the wallet's coin text is null or empty, because
                    // TextUtils.isEmpty treats both alike.
                    double book_bi = 0;
                    if (!TextUtils.isEmpty(walletInfoData.getBook_coin())) {
                        book_bi = Double.parseDouble(walletInfoData.getBook_coin());
                    }
                    // Balance goes first and amount second; on a true result the listener gets the
                    // raw field text rather than the parsed double, so "10" is passed as "10", not
                    // "10.0".
                    if (AppUtils.compare(book_bi, give)) {
                        // Without a listener nothing is sent and the popup stays open, even when
                        // the comparison passes.
                        if (listener != null) {
                            listener.ensureClick(give_bi);
                            dismiss();
                        }
                    } else {
                        Toaster.showShort(context, context.getResources().getString(R.string.tip48));
                    }
                }
            }
        });

        // The balance is shown exactly as the wallet text gives it, unparsed.
        book_bi_tv.setText(walletInfoData.getBook_coin());

        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        BaseQuickAdapter<String, BaseViewHolder> baseAdapter =
                new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_da_shang_view) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        // Each preset label is the amount plus the unit character, so "5" shows as
                        // "5个".
                        helper.setText(R.id.item_da_tv, item + "个");
                        // The holder's layout position is compared with mPosition to pick the
                        // highlighted or plain background.
                        int position = helper.getLayoutPosition();
                        LinearLayout item_ll = helper.getView(R.id.item_ll);
                        if (position == mPosition) {
                            item_ll.setBackground(context.getResources().getDrawable(R.drawable.shape_1_f6bf7c_fff3e4));
                        } else {
                            item_ll.setBackground(context.getResources().getDrawable(R.drawable.shape_1_ffe5c4));
                        }
                    }
                };
        baseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the already-selected cell does nothing, so there is no deselect.
                // Otherwise the amount is copied into the field with the cursor at its end. A full
                // refresh then re-runs convert so the old cell loses its highlight and the new one
                // gains it.
                if (mPosition != position) {
                    mPosition = position;
                    String item = (String) adapter.getItem(position);
                    book_bi_ed.setText(item);
                    book_bi_ed.setSelection(item.length());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(baseAdapter);
        // With a null list the grid stays empty and the amount can only be typed.
        if (authedReviewBean.getDonate_amount_list() != null)
            baseAdapter.setNewData(authedReviewBean.getDonate_amount_list());
        //设置弹窗的View
        setContentView(view);
        //设置弹窗外部可触摸
        setOutsideTouchable(true);

        //内容区域消费触摸事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //设置弹窗的高和宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗可获取焦点
        setFocusable(true);
        //设置弹窗动画
        setAnimationStyle(R.style.pop_anim);
        //设置窗口监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dim applied at construction by returning the window to full
                // opacity.
                backgroundAlpha(context, 1f);
            }
        });
        //设置窗口透明度
        backgroundAlpha(context, 0.5f);

    }

    /**
     * 设置背景亮度
     */
    public void backgroundAlpha(Context context, float alpha) {
        // The cast means context must be an Activity; any other Context throws ClassCastException
        // here.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha applies to the whole activity window; 1f is opaque and 0.5f is half transparent.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Callback that receives the confirmed amount exactly as the user's field text.
     */
    public interface DaShangOnClickListener {
        void ensureClick(String bi);
    }
}
