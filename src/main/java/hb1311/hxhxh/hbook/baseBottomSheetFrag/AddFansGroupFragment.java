/*
 * Shows a bottom sheet for joining a user's fan group. initView loads the avatar, wires the close
 * and confirm buttons, and requests the join-page data, whose price and member count fill two text
 * views. Confirming calls fun_group_by with the same user_id. On success it shows a toast, posts
 * FUN_GROUP_BY_SUCCESS on the default EventBus and dismisses the sheet. user_id and head_img are
 * kept both in fields and in the arguments bundle, and onCreate reloads them from the bundle.
 */
package hb1311.hxhxh.hbook.baseBottomSheetFrag;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.FunGroupByBean;
import hb1311.hxhxh.hbook.bean.FunGroupByPageBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.toast.Toaster;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 加入粉丝团：显示入团价格，确认后用书币加入，成功后通知 fun_group_by_success
 */
public class AddFansGroupFragment extends BaseBottomSheetFrag {
    /**
     * Event tag posted after a successful join; subscribers compare the EventMessage tag with this
     * constant.
     */
    public static final String FUN_GROUP_BY_SUCCESS = "fun_group_by_success";

    private int user_id;
    private String head_img;
    private TextView price_tv;
    private TextView joins_tv;

    /**
     * Needed so the system can recreate the fragment; the values then come from the arguments
     * bundle read in onCreate.
     */
    public AddFansGroupFragment() {
    }

    public AddFansGroupFragment(Context context, int user_id, String head_img) {
        this.mContext = (Activity) context;
        this.user_id = user_id;
        this.head_img = head_img;
        // The arguments survive recreation, unlike the fields set above, so onCreate can restore
        // user_id and head_img from them.
        Bundle args = new Bundle();
        args.putInt("user_id", user_id);
        args.putString("head_img", head_img);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user_id = getArguments().getInt("user_id");
        head_img = getArguments().getString("head_img");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_add_fans_group;
    }

    @Override
    public void initView() {
        ImageView avatar_iv = rootView.findViewById(R.id.add_fans_avatar_iv);
        price_tv = rootView.findViewById(R.id.add_fans_price_tv);
        joins_tv = rootView.findViewById(R.id.add_fans_joins_tv);
        // GlideUrl rejects some inputs with IllegalArgumentException; catching it leaves the
        // avatar blank instead of stopping initView before the buttons get their listeners.
        try {
            Glide.with(mContext).load(new GlideUrl(head_img)).apply(RequestOptions.circleCropTransform()).into(avatar_iv);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        rootView.findViewById(R.id.add_fans_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(true);
            }
        });
        rootView.findViewById(R.id.add_fans_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fun_group_by();
            }
        });
        // Runs after the text views are looked up, because its callback writes into price_tv and
        // joins_tv.
        fun_group_by_page();
    }

    //粉丝团入团信息
    private void fun_group_by_page() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(user_id));
        RequestFactory.getInstance().fun_group_by_page(params, new ProgressObserver<>(new OnResponseListener<FunGroupByPageBean>() {
            @Override
            public void onSuccess(FunGroupByPageBean bean) {
                if (bean != null) {
                    // For example, a group_price of 30 shows 30 followed by the book_bi string,
                    // and 12 joins shows 12人已加入粉絲團.
                    price_tv.setText(bean.getGroup_price() + mContext.getString(R.string.book_bi));
                    joins_tv.setText(bean.getUser_group_joins() + "人已加入粉絲團");
                }
            }
        }, mContext, false));
    }

    //加入粉丝团
    private void fun_group_by() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(user_id));
        RequestFactory.getInstance().fun_group_by(params, new ProgressObserver<>(new OnResponseListener<FunGroupByBean>() {
            @Override
            public void onSuccess(FunGroupByBean bean) {
                Toaster.showShort(mContext, "加入成功");
                EventBus.getDefault().post(new EventMessage(FUN_GROUP_BY_SUCCESS));
                // dismissAllowingStateLoss lets the sheet close even if the reply arrives after
                // the activity has saved its state.
                dismissAllowingStateLoss();
            }
        }, mContext, true));
    }
}
