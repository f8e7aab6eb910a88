/*
 * Shows one star's profile header and that star's videos in a two-column grid, and lets the user
 * toggle whether the star is collected. init reads the star id from the Intent and finishes at
 * once if it is missing. Otherwise it sets up the grid and the collect button before calling
 * getData, because the response fills both the adapter and the header. The is_collect flag is
 * shared by three methods: the profile response sets it, the button click reads it to choose the
 * request, and changeCollectTv redraws the button from it.
 */
package hb1311.hxhxh.hbook.vod;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.adapter.VodListAdapter;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.StarDataBean;
import hb1311.hxhxh.hbook.bean.VodListData;
import hb1311.hxhxh.hbook.bean.VodStarViewBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VodStarViewActivity extends BaseSwipeActivity {
    @BindView(R.id.vod_star_view_rlv)
    RecyclerView recyclerView;

    private BaseQuickAdapter<VodListData, BaseViewHolder> adapter;

    /**
     * Starts this screen with the star id in the "star_id" extra, which init reads back.
     */
    public static void action(Context context, int star_id) {
        Intent intent = new Intent(context, VodStarViewActivity.class);
        intent.putExtra("star_id", star_id);
        context.startActivity(intent);
    }

    @BindView(R.id.vod_hot_count_tv)
    TextView vod_hot_count_tv;
    @BindView(R.id.vod_star_name_tv)
    TextView vod_star_name_tv;
    @BindView(R.id.vod_is_collect_tv)
    TextView vod_is_collect_tv;
    @BindView(R.id.vod_star_view_iv)
    ImageView vod_star_view_iv;

    /**
     * -1 marks that no id was supplied; it matches the default used when reading the extra.
     */
    private int mStar_id = -1;
    /**
     * 0 means not collected; changeCollectTv treats any other value as collected.
     */
    private int is_collect = 0;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_vod_star_view);
    }

    @Override
    protected void init() {
        mStar_id = getIntent().getIntExtra("star_id", -1);
        // A missing extra yields the -1 default, so the screen shows a toast and closes before any
        // request or view setup.
        if (mStar_id == -1) {
            toast("不合法id");
            finish();
            return;
        }

        initRecyclerView();
        getData();
    }

    /**
     * Returns the screen width in dp by dividing pixels by density; for example, 1080 px at
     * density 3.0 gives 360.
     */
    private int getW() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    private void initRecyclerView() {
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 8), 0, RoundedCornersTransformation.CornerType.ALL));
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(manager);

        // The second adapter argument is derived from half the dp width. For a 360 dp screen: 360
        // / 2 = 180 (integer division), then 180 × 0.85 = 153.0, then × 0.56 = 85.68, cast to 85.
        adapter = new VodListAdapter(mContext, (int) ((getW() / 2 * 0.85) * 0.56));

        recyclerView.setAdapter(adapter);

        vod_is_collect_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the request from the current local state: s_op 1 to collect when not
                // collected, and -1 to remove the star otherwise.
                if (is_collect == 0) {
                    vod_star_collect(1, mStar_id);
                } else {
                    vod_star_collect(-1, mStar_id);
                }
            }
        });
    }

    private MultiTransformation<Bitmap> multiLeft;

    private void initStarData(StarDataBean starDataBean) {
        if (!TextUtils.isEmpty(starDataBean.getStar_img())) {
            Glide.with(mContext)
                    .load(new GlideUrl(starDataBean.getStar_img()))
                    .apply(RequestOptions.circleCropTransform())
                    .apply(AppUtils.loadingRequestOptions())
                    .into(vod_star_view_iv);
        }

        vod_star_name_tv.setText(starDataBean.getStar_name());
        // Joins the two counts with fixed labels; for example, 120 and 8 produce "120人气  8作品".
        vod_hot_count_tv.setText(starDataBean.getHot_count() + "人气  " + starDataBean.getVod_count() + "作品");

        // Takes the collect state from the server and redraws the button so it matches that state.
        is_collect = starDataBean.getIs_collect();
        changeCollectTv();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("star_id", mStar_id);
        requestFactory.vod_star_view(map,
                new ProgressObserver<>(new OnResponseListener<VodStarViewBean>() {
                    @Override
                    public void onSuccess(VodStarViewBean data) {
                        // A null body shows the generic error message. A missing star_data or an
                        // empty vod_list only skips that part of the screen.
                        if (data != null) {
                            if (data.getStar_data() != null) {
                                initStarData(data.getStar_data());
                            }

                            if (data.getVod_list() != null && data.getVod_list().size() != 0) {
                                adapter.setNewData(data.getVod_list());
                            }
                        } else {
                            toast(getResources().getString(R.string.error_msg));
                        }
                    }
                }, mContext, true));
    }

    private void vod_star_collect(int s_op, int star_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("s_op", s_op);
        map.put("star_id", star_id);
        requestFactory.vod_star_collect(map,
                new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean data) {
                        // Local state changes only after the server reports success, so the button
                        // never shows a state that the server refused.
                        if (data.isSuccess()) {
                            if (s_op == 1) {
                                is_collect = 1;
                            } else {
                                is_collect = 0;
                            }

                            changeCollectTv();
                        } else {
                            // On failure the server's message is shown and is_collect stays as it
                            // was.
                            toast(data.message);
                        }
                    }
                }, mContext, true));
    }

    /**
     * Not collected shows "收藏" on the shape_13_ff2442 background with white text. Collected shows
     * "已收藏" on shape_13_1_ff2442 with text colour #ff2442.
     */
    private void changeCollectTv() {
        if (is_collect == 0) {
            vod_is_collect_tv.setText("收藏");
            vod_is_collect_tv.setBackground(getDrawable(R.drawable.shape_13_ff2442));
            vod_is_collect_tv.setTextColor(Color.WHITE);
        } else {
            vod_is_collect_tv.setText("已收藏");
            vod_is_collect_tv.setBackground(getDrawable(R.drawable.shape_13_1_ff2442));
            vod_is_collect_tv.setTextColor(Color.parseColor("#ff2442"));
        }
    }
}
