/*
 * Shows a paged list of reactions to the user's content: someone favourited, bought or liked a
 * note, or liked a comment. init first prepares the rounded-thumbnail transformation, then builds
 * the adapter and requests page 1; load-more raises the shared page counter, and onSuccess uses
 * that counter to pick between replacing and appending rows. Tapping the avatar opens that user's
 * home page, and tapping the row opens the note either in the vertical video screen or in the note
 * browser, depending on its type.
 */
package hb1311.hxhxh.hbook.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.activity.VerticalVideoActivity;
import hb1311.hxhxh.hbook.bean.MessageLikeListBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.TimeUtils;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 类描述：收到的赞
 */
public class MessageLikeActivity extends BaseSwipeActivity {

    /**
     * Assigned by MessageLikeActivity_ViewBinding from msg_like_rlv and set back to null by its
     * unbind.
     */
    @BindView(R.id.msg_like_rlv)
    RecyclerView recyclerView;
    private BaseQuickAdapter<MessageLikeListBean.ListBean, BaseViewHolder> adapter;
    /**
     * Next page number to request; starts at 1, rises before each load-more request and is never
     * reset, so page == 1 in onSuccess means the initial load.
     */
    private int page = 1;
    private View emptyView;
    /**
     * Thumbnail transformation: center-crop, then round all four corners by 4 dp converted to
     * pixels, with no margin.
     */
    public MultiTransformation<Bitmap> multiLeft;

    public static void action(Context context) {
        Intent intent = new Intent(context, MessageLikeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_message_like);
    }

    @Override
    protected void init() {
        // Has to be built before initRecyclerView, because every bound row passes it to Glide.
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 4), 0, RoundedCornersTransformation.CornerType.ALL));
        initRecyclerView();
        getData(true);
    }

    private void initRecyclerView() {
        // Inflated with no parent and shown by the adapter while its data is empty, including when
        // page 1 returns nothing.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.ic_is_nice);
        tv_empty.setText(getString(R.string.no_like_msg));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BaseQuickAdapter<MessageLikeListBean.ListBean, BaseViewHolder>(R.layout.item_message_like) {
            @Override
            protected void convert(BaseViewHolder helper, MessageLikeListBean.ListBean item) {
                // Only the avatar URL is checked for emptiness. A null or empty note image URL
                // makes GlideUrl throw IllegalArgumentException, which the catch below swallows
                // after the avatar load has already started, so only the thumbnail is skipped.
                String note_imgUrl = item.getUser_head_img();
                String lest_imgUrl = item.getNote_image();

                ImageView avatarImageView = helper.getView(R.id.item_avatar_iv);
                ImageView leftImageView = helper.getView(R.id.item_img_iv);

                try {
                    if (!TextUtils.isEmpty(note_imgUrl)) {
                        Glide.with(mContext)
                                .load(new GlideUrl(note_imgUrl))
                                .apply(RequestOptions.circleCropTransform())
                                .apply(AppUtils.loadingRequestOptions())
                                .into(avatarImageView);
                    }

                    Glide.with(mContext)
                            .load(new GlideUrl(lest_imgUrl))
                            .apply(RequestOptions.bitmapTransform(multiLeft))
                            .apply(AppUtils.loadingRequestOptions())
                            .into(leftImageView);

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                // VIP status 1 gives the name the highlight colour; any other value gets the
                // default dark colour.
                if (item.getUser_vip_status() == 1) {
                    helper.setTextColor(R.id.item_name_tv, getResources().getColor(R.color.color_ff2442));
                } else {
                    helper.setTextColor(R.id.item_name_tv, getResources().getColor(R.color.color_333333));
                }

                helper.setText(R.id.item_name_tv, item.getUser_name());
                helper.setText(R.id.item_msg_time, TimeUtils.getShortTime(item.getCreated_at()));

                // msg_type picks the label: 1 favourited the note, 2 bought it, 3 liked it, 4
                // liked a comment. Any other value sets no label text.
                switch (item.getMsg_type()) {
                    case 1:
                        helper.setText(R.id.item_msg_type, "收藏了你的笔记");
                        break;
                    case 2:
                        helper.setText(R.id.item_msg_type, "购买了你的笔记");
                        break;
                    case 3:
                        helper.setText(R.id.item_msg_type, "点赞了你的笔记");
                        break;
                    case 4:
                        helper.setText(R.id.item_msg_type, "点赞了你的评论");
                        break;
                }

                // The avatar and the whole row (item_rl) are the only children forwarded to the
                // child-click listener.
                helper.addOnClickListener(R.id.item_avatar_iv);
                helper.addOnClickListener(R.id.item_rl);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageLikeListBean.ListBean item = (MessageLikeListBean.ListBean) adapter.getItem(position);

                switch (view.getId()) {
                    case R.id.item_avatar_iv:
                        OtherHomePageActivity.action(mContext, item.getUser_id());
                        break;

                    case R.id.item_rl:
                        // note_type 2 opens the vertical video screen with the fixed
                        // "home_discover" source and the other fixed arguments; any other type
                        // opens the note browser.
                        if (item.getNote_type() == 2) {
                            VerticalVideoActivity.action(mContext, item.getNote_id(), "home_discover", -1, "");
                        } else {
                            NoteBrowsingActivity.action(mContext, item.getNote_id());
                        }
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raising page first makes getData fetch the next page and lets onSuccess take the
                // append branch.
                page++;
                getData(false);
            }
        }, recyclerView);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the current value of page; loading is true only for the first call from init.
     */
    private void getData(boolean loading) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        requestFactory.message_like_list(hashMap, new ProgressObserver<MessageLikeListBean>(new OnResponseListener<MessageLikeListBean>() {
            @Override
            public void onSuccess(MessageLikeListBean messageLikeListBean) {
                if (messageLikeListBean != null) {
                    // Page 1 replaces the data only when the list is non-empty, so an empty first
                    // page leaves the empty view showing.
                    if (page == 1) {
                        if (messageLikeListBean.getList() != null && messageLikeListBean.getList().size() != 0) {
                            adapter.setNewData(messageLikeListBean.getList());
                        }
                    } else {
                        // Later pages always end the pending load-more. An empty page calls
                        // loadMoreEnd(false), so no further pages are requested; otherwise the
                        // rows are appended.
                        adapter.loadMoreComplete();
                        if (messageLikeListBean.getList() == null || messageLikeListBean.getList().size() == 0) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.addData(messageLikeListBean.getList());
                        }
                    }
                } else {
                    // A null body on any page only shows the generic error toast.
                    toast(getString(R.string.error_msg));
                }
            }
        }, mContext, loading));
    }

}
