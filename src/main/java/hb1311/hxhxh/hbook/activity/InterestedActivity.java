/*
 * Shows a three-column grid of interest categories during user onboarding and lets the user toggle
 * any number of them before continuing. The guide bean arrives as an intent extra from action,
 * categories are fetched once in init through getData, and the grid is filled when the response
 * returns. Selected category ids are kept as strings in selectList, which both the item renderer
 * and the click handler read, so the two stay consistent. Pressing interested_go copies the
 * selection into the bean, opens BookFriendsActivity with it and closes this screen.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.RecInterestedBean;
import hb1311.hxhxh.hbook.bean.UserGuideBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @des 用户引导 兴趣页面
 */
public class InterestedActivity extends BaseActivity {


    @BindView(R.id.interested_go)
    TextView interested_go;
    @BindView(R.id.interested_rlv)
    RecyclerView recyclerView;
    /**
     * Renders listBeanList; the same list instance is handed to the adapter once data arrives.
     */
    private BaseQuickAdapter<RecInterestedBean.ListBean, BaseViewHolder> adapter;

    /**
     * Center-crop plus 2dp rounded corners on all sides, reused for every item icon request.
     */
    public MultiTransformation<Bitmap> multiLeft;

    private UserGuideBean userGuideBean;

    private String interested = "";
    private List<RecInterestedBean.ListBean> listBeanList = new ArrayList<>();

    /**
     * Entry point; the bean must be Serializable because it travels under the "bean" extra that
     * init reads back.
     */
    public static void action(
            Context context,
            UserGuideBean userGuideBean) {
        Intent starter = new Intent(context, InterestedActivity.class);
        starter.putExtra("bean", userGuideBean);
        context.startActivity(starter);
    }

    /**
     * Selected category ids as strings, e.g. an item with id 7 is stored as "7"; contains and
     * remove compare by string equality.
     */
    private List<String> selectList = new ArrayList<>();

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_interested);
    }

    @Override
    protected void init() {
        // onViewClick calls a setter on this bean, so the activity expects to be started through
        // action with a non-null bean.
        userGuideBean = (UserGuideBean) getIntent().getSerializableExtra("bean");
        //圆角
        multiLeft =
                new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(
                                AppUtils.dip2px(mContext, 2), 0, RoundedCornersTransformation.CornerType.ALL));

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<RecInterestedBean.ListBean, BaseViewHolder>(R.layout.item_interestd_view) {
            @Override
            protected void convert(BaseViewHolder helper, RecInterestedBean.ListBean item) {
                helper.setText(R.id.item_tv, item.getName());
                // Selection is re-derived from selectList on each bind, so recycled views show the
                // right state after scrolling.
                boolean selected = selectList.contains(item.getId() + "");
                helper.getView(R.id.ic_interest_select).setSelected(selected);
                // Shows the item_bg_iv overlay only for selected items, the same state the click
                // handler sets directly.
                helper.setGone(R.id.item_bg_iv, selected);
                helper.setTextColor(R.id.item_tv, getResources().getColor(selected ? R.color.color_999999 : R.color.color_333333));
                RequestOptions options = RequestOptions.bitmapTransform(multiLeft)
                        .apply(AppUtils.loadingRequestOptions());
                Glide.with(mContext).load(new GlideUrl(item.getIcon())).apply(options).into((ImageView) helper.getView(R.id.item_iv));

            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecInterestedBean.ListBean item = (RecInterestedBean.ListBean) adapter.getItem(position);
                //设置选择后样式
                ImageView selImageView = view.findViewById(R.id.ic_interest_select);
                ImageView itemImageView = view.findViewById(R.id.item_bg_iv);
                TextView itemText = view.findViewById(R.id.item_tv);
                // Toggles membership and restyles the tapped view in place instead of rebinding;
                // clicking a selected item removes its id, otherwise the id is appended.
                if (selectList.contains(item.getId() + "")) {
                    selImageView.setSelected(false);
                    itemImageView.setVisibility(View.GONE);
                    itemText.setTextColor(getResources().getColor(R.color.color_333333));
                    selectList.remove(item.getId() + "");
                } else {
                    selImageView.setSelected(true);
                    itemImageView.setVisibility(View.VISIBLE);
                    itemText.setTextColor(getResources().getColor(R.color.color_999999));
                    selectList.add(item.getId() + "");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Emptied before the fetch so the list holds only this request's results.
        listBeanList.clear();
        getData();
    }


    @OnClick(value = {R.id.interested_go})
    public void onViewClick(View v) {
        if (v.getId() == R.id.interested_go) {
            // With nothing selected the bean keeps whatever class ids it already had, and
            // navigation still proceeds.
            if (selectList.size() > 0) {
                userGuideBean.setClass_ids(selectList);
            }
            BookFriendsActivity.action(mContext, userGuideBean);
            finish();
        }

    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // The request goes through a ProgressObserver built with the activity context and a true
        // flag; the only handling here is onSuccess.
        requestFactory.recommendInterested(map, new ProgressObserver<RecInterestedBean>(new OnResponseListener<RecInterestedBean>() {
            @Override
            public void onSuccess(RecInterestedBean bean) {
                // A null bean or null list only shows a toast; the adapter is still given
                // listBeanList, which then stays empty.
                if (bean == null || bean.getList() == null) {
                    toast(getString(R.string.no_has_data));
                } else {
                    listBeanList.addAll(bean.getList());
                }
                adapter.setNewData(listBeanList);
            }
        }, mContext, true));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so back does not leave this screen, while every
        // other key returns false unhandled.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
