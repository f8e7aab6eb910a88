/*
 * Shows a paged list of recommended users, each with a name, a note count, a round avatar, a
 * horizontal strip of their notes and a follow toggle. init builds the thumbnail transformation
 * and the adapter, then requests page 1 with a progress dialog. Scrolling to the end makes the
 * adapter's load-more listener request the next page. A click on an avatar opens that user's home
 * page. A click on the follow button goes through doFollow, which posts the change, then restyles
 * the tapped button and flips the row's is_follow flag in place. The item field is shared by the
 * click handler and doFollow and holds the last clicked row.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import hb1311.hxhxh.hbook.bean.FollowRecommendBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecomUsersActivity extends BaseSwipeActivity {
    @BindView(R.id.fans_rlv)
    RecyclerView attention_rlv2;
    /**
     * Holds the loaded rows; page 1 replaces its data and later pages append to it.
     */
    private BaseQuickAdapter<FollowRecommendBean.ListBean, BaseViewHolder> adapter2;
    /**
     * Last page number requested; it starts at 1, is advanced before each load-more request and is
     * never reset.
     */
    private int page = 1;
    /**
     * Used for note cover thumbnails: a center crop runs first, then all four corners are rounded
     * by 3 dp with no margin, so the image fills the view before the corners are cut.
     */
    public MultiTransformation<Bitmap> multiLeft2;
    /**
     * Row last touched in onItemChildClick; doFollow reads it to know which bean to update.
     */
    private FollowRecommendBean.ListBean item;

    public static void action(Context mContext) {
        Intent intent = new Intent(mContext, RecomUsersActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_fans);
    }

    @Override
    protected void init() {
        // Built before the adapter so that setLists can use it as soon as the first rows bind.
        multiLeft2 = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(mContext, 3), 0,
                RoundedCornersTransformation.CornerType.ALL));
        initAttentionRlv2();
        getData(1, true);
    }

    private void initAttentionRlv2() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        attention_rlv2.setLayoutManager(linearLayoutManager);
        adapter2 = new BaseQuickAdapter<FollowRecommendBean.ListBean, BaseViewHolder>(R.layout.item_follow_recom_view) {
            @Override
            protected void convert(BaseViewHolder holder, FollowRecommendBean.ListBean item) {

                // Only the row at layout position 0 passes true for tv_recom, so that view's
                // visibility on the first row differs from every other row. Both branches set it
                // because holders are recycled between positions.
                if (holder.getLayoutPosition() == 0) {
                    holder.setGone(R.id.tv_recom, true);
                } else {
                    holder.setGone(R.id.tv_recom, false);
                }

                holder.setText(R.id.tv_name, item.getUser_name());
                holder.setText(R.id.tv_num, "笔记·" + item.getUser_notes());
                if (!TextUtils.isEmpty(item.getUser_head_img())) {
                    Glide.with(mContext).load(new GlideUrl(item.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into((ImageView) holder.getView(R.id.iv_avatar));
                }
                if (item.getNote_list()!=null){
                    setLists((LinearLayout) holder.getView(R.id.list_ll),item.getNote_list());
                }


                TextView tv_follow = holder.getView(R.id.tv_follow);

                // An is_follow of 0 means not followed; any other value is drawn as followed,
                // which matches the tests in the click handler and in doFollow.
                if (item.getIs_follow() == 0) {
                    tv_follow.setText("关注");
                    tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                    tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));

                } else {
                    tv_follow.setText("已关注");
                    tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_cecece_05));
                }

                // Registering these ids makes the adapter send their clicks to onItemChildClick
                // along with the row position.
                holder.addOnClickListener(R.id.iv_avatar);
                holder.addOnClickListener(R.id.tv_follow);
            }
        };
        adapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                item = (FollowRecommendBean.ListBean) adapter.getItem(position);
                // The clicked child is passed in as view, so for the follow button this lookup
                // finds that same TextView; for the avatar the result is not used.
                TextView tv_follow = view.findViewById(R.id.tv_follow);

                switch (view.getId()) {
                    case R.id.iv_avatar:
                        OtherHomePageActivity.action(mContext, item.getUser_id());
                        break;
                    case R.id.tv_follow:
                        // Unfollowing asks for confirmation first and sends op -1 only from the
                        // positive button; following sends op 1 at once. The cancel handler does
                        // nothing, so the state stays as it was.
                        if (item.getIs_follow() != 0) {

                            new CustomAlertDialog(mContext)
                                    .builder()
                                    .setTitle("")
                                    .setMsg("确认不再关注?")
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            doFollow(item.getUser_id(), -1, tv_follow);
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    })
                                    .show();
                        } else {
                            doFollow(item.getUser_id(), 1, tv_follow);
                        }
                        break;
                }
            }
        });
        adapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is advanced before the request. getData receives it as its page
                // parameter, which shadows this field and decides whether the result replaces or
                // appends.
                page++;
                getData(page, false);
            }
        }, attention_rlv2);
        // Custom footer the adapter shows while more pages load or once the end is reached.
        adapter2.setLoadMoreView(new BaseLoadMoreView());
        attention_rlv2.setAdapter(adapter2);

    }

    private void setLists(LinearLayout listLl, List<FollowRecommendBean.ListBean.NoteListBean> list) {
        // Holders are reused, so thumbnails from a row bound earlier are cleared before this row's
        // notes are added.
        listLl.removeAllViews();

        for (int j = 0; j < list.size(); j++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_item_note_view, listLl, false);
            ImageView item_iv = inflate.findViewById(R.id.item_iv1);
            TextView item_tv = inflate.findViewById(R.id.item_tv1);
            if (!TextUtils.isEmpty(list.get(j).getNote_cover())) {
                Glide.with(mContext).load(new GlideUrl(list.get(j).getNote_cover())).apply(RequestOptions.bitmapTransform(multiLeft2)).into(item_iv);
            }
            item_tv.setText(list.get(j).getNote_title());

            LinearLayout itemLl = inflate.findViewById(R.id.item_ll);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Three thumbnails fit across the screen after 40 dp of padding. For example, on a
            // 1080 px wide screen at density 3, (1080 - 120) / 3 gives 320 px per item, each
            // followed by a 5 dp (15 px) right margin.
            linearParams.width = (AppUtils.getDisplayWidth() - AppUtils.dip2px(40)) / 3;
            linearParams.rightMargin = AppUtils.dip2px(5);
            itemLl.setLayoutParams(linearParams);

            // Copies the loop index into an effectively final variable so the click listener can
            // capture it.
            int finalJ = j;
            itemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Note type 2 opens the vertical video player with the home_discover source
                    // tag; every other type opens the note browser.
                    if (list.get(finalJ).getNote_type() == 2) {
                        VerticalVideoActivity.action(mContext, list.get(finalJ).getNote_id(), "home_discover", -1, "");
                    } else {
                        NoteBrowsingActivity.action(mContext, list.get(finalJ).getNote_id());
                    }
                }
            });
            listLl.addView(inflate);

        }
    }

    /**
     * Page 1 replaces the list only when it is non-empty, so an empty first page keeps whatever
     * was shown. For later pages the loading footer is completed first. The new data is then
     * appended, or, on an empty page, loadMoreEnd(false) marks the end so the adapter stops asking
     * for more. A null response changes nothing.
     */
    private void getData(final int page, boolean isShowDialog) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // The progress dialog flag is true only for the first load from init.
        requestFactory.follow_recommend(map, new ProgressObserver<>(new OnResponseListener<FollowRecommendBean>() {
            @Override
            public void onSuccess(FollowRecommendBean response) {
                if (response != null) {
                    if (page == 1) {
                        if (response.getList() != null && response.getList().size() != 0) {
                            adapter2.setNewData(response.getList());
                        }
                    } else {
                        adapter2.loadMoreComplete();
                        if (response.getList() != null && response.getList().size() != 0) {
                            adapter2.addData(response.getList());
                        } else {
                            adapter2.loadMoreEnd(false);
                        }
                    }
                }
            }
        }, mContext, isShowDialog));
    }

    /**
     * op is 1 to follow and -1 to unfollow; it is sent as s_op together with user_id.
     */
    private void doFollow(int user_id, int op, TextView tv_follow) {
        // Copies the shared field at call time, so the response updates the row that was tapped
        // even if another row is clicked before it arrives.
        final FollowRecommendBean.ListBean item = this.item;
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("s_op", op);
        requestFactory.do_follow(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                // On success the new state comes from flipping the bean's current is_follow, not
                // from op, and the passed TextView is restyled directly instead of the row being
                // rebound. On failure the server message is shown and nothing changes.
                if (response.isSuccess()) {
                    if (item.getIs_follow() != 0) {
                        item.setIs_follow(0);
                        tv_follow.setText("关注");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                    } else {
                        item.setIs_follow(1);
                        tv_follow.setText("已关注");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                    }
                } else {
                    toast(response.message);
                }
            }

        }, mContext, false));
    }
}
