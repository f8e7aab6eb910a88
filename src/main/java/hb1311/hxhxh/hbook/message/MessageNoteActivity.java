/*
 * Shows a paged list of notices that another user unlocked one of the current user's notes. Each
 * row shows that user's avatar, name, time, note type, coin earnings and the note image. init
 * builds the rounded-image transform and the adapter before asking for page 1, because convert
 * uses multiLeft and the callback in getData writes into the adapter. The page field holds the
 * current page: the load-more listener raises it and calls getData, whose callback replaces the
 * list on page 1 and appends on later pages. Tapping the avatar opens that user's home page, and
 * tapping the row opens the note, or a video player when the note type is 2.
 */
package hb1311.hxhxh.hbook.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import hb1311.hxhxh.hbook.bean.MessageNoteBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.TimeUtils;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 筆記消息
 */
public class MessageNoteActivity extends BaseSwipeActivity {

    @BindView(R.id.msg_note_rlv)
    RecyclerView recyclerView;

    /**
     * Built in initRecyclerView; the response callback in getData both replaces and appends its
     * rows.
     */
    private BaseQuickAdapter<MessageNoteBean.ListBean, BaseViewHolder> adapter;
    /**
     * Hint view with an unlock icon and message, handed to the adapter as its empty view so it
     * shows while no rows are loaded.
     */
    private View emptyView;
    /**
     * Page number sent as "page", starting at 1; only the load-more listener advances it.
     */
    private int page = 1;
    /**
     * Center-crop followed by rounded corners on all four corners, applied to each note image; it
     * stays null until init assigns it.
     */
    public MultiTransformation<Bitmap> multiLeft;

    /**
     * Starts the screen with a bare intent, since nothing is read from extras.
     */
    public static void action(Context context) {
        context.startActivity(new Intent(context, MessageNoteActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_message_note);
    }

    @Override
    protected void init() {
        // The corner radius is 4dp converted to pixels by AppUtils.dip2px, with zero margin, so
        // the crop fills the view before the corners are rounded.
        MultiTransformation<Bitmap> mMultiTransformation = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 4), 0, RoundedCornersTransformation.CornerType.ALL));
        multiLeft = mMultiTransformation;
        // The adapter must exist before getData runs, because the response callback calls
        // setNewData on it.
        initRecyclerView();
        // The first load passes true, so its request shows the progress dialog; load-more requests
        // pass false.
        getData(true);
    }

    private void initRecyclerView() {
        // Inflated with no parent, because the adapter attaches it itself as the empty view.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView emptyImg = emptyView.findViewById(R.id.iv_empty);
        TextView emptyTxt = emptyView.findViewById(R.id.tv_empty);
        emptyImg.setImageResource(R.drawable.ic_unlock);
        emptyTxt.setText(getString(R.string.no_unlock_msg));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new BaseQuickAdapter<MessageNoteBean.ListBean, BaseViewHolder>(R.layout.item_message_note) {
            @Override
            protected void convert(BaseViewHolder helper, MessageNoteBean.ListBean item) {

                String url1 = item.getUser_head_img();
                String url2 = item.getNote_image();
                ImageView avatarView = helper.getView(R.id.item_avatar_iv);
                ImageView imgView = helper.getView(R.id.item_img_iv);
                // GlideUrl rejects a null or empty URL with IllegalArgumentException, which is
                // caught so the row still binds; both loads share this try, so a bad avatar URL
                // also skips the note image.
                try {
                    Glide.with(mContext)
                            .load(new GlideUrl(url1))
                            .apply(RequestOptions.circleCropTransform())
                            .apply(AppUtils.loadingRequestOptions())
                            .into(avatarView);
                    Glide.with(mContext)
                            .load(new GlideUrl(url2))
                            .apply(RequestOptions.bitmapTransform(multiLeft))
                            .apply(AppUtils.loadingRequestOptions())
                            .into(imgView);
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
                // A VIP status of 1 colours the name with color_ff2442, and every other value uses
                // color_333333.
                if (item.getUser_vip_status() == 1) {
                    helper.setTextColor(R.id.item_name_tv, getResources().getColor(R.color.color_ff2442));
                } else {
                    helper.setTextColor(R.id.item_name_tv, getResources().getColor(R.color.color_333333));
                }
                helper.setText(R.id.item_name_tv, item.getUser_name());
                helper.setText(R.id.item_msg_time, TimeUtils.getShortTime(item.getCreated_at()));

                // Note types 1, 2 and 3 choose the image, video or audio wording; any other value
                // leaves the label as it is.
                switch (item.getNote_type()) {
                    case 1:
                        helper.setText(R.id.item_msg_type, "解鎖了你的“圖片筆記”");
                        break;
                    case 2:
                        helper.setText(R.id.item_msg_type, "解鎖了你的“視頻筆記”");
                        break;
                    case 3:
                        helper.setText(R.id.item_msg_type, "解鎖了你的“音頻筆記”");
                        break;
                }
                // The earnings label is built from the profit value, so a profit of 5 reads
                // "+5金幣".
                helper.setText(R.id.item_note_profit, "+"+item.getNote_profit()+"金幣");
                // These registrations are what make the child-click listener below fire for the
                // avatar and the whole row.
                helper.addOnClickListener(R.id.item_avatar_iv);
                helper.addOnClickListener(R.id.item_rl);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, so getItem returns the bean bound to the
                // tapped row.
                MessageNoteBean.ListBean itemBean = (MessageNoteBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_avatar_iv:
                        OtherHomePageActivity.action(mContext, itemBean.getUser_id());
                        break;
                    case R.id.item_rl:
                        // Type 2 notes open in the vertical video player, and all other types open
                        // in the note browser, both keyed by the note id.
                        if (itemBean.getNote_type() == 2) {
                            VerticalVideoActivity.action(mContext, itemBean.getNote_id(), "home_discover", -1, "");
                        } else {
                            NoteBrowsingActivity.action(mContext, itemBean.getNote_id());
                        }
                        break;
                }
            }
        });
        // The adapter calls this when the list scrolls near its end; passing recyclerView ties the
        // trigger to this list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(false);
            }
        }, recyclerView);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 消息列表API
     */
    private void getData(boolean showDialog) {
        // The only parameter is the page number, read from the field when the request is built.
        HashMap hashMap = new HashMap();
        hashMap.put("page", page);
        requestFactory.message_purchase_list(hashMap, new ProgressObserver(new OnResponseListener<MessageNoteBean>() {
            @Override
            public void onSuccess(MessageNoteBean mMessageNoteBean) {
                // A null body shows the generic error toast and leaves the list unchanged.
                if (mMessageNoteBean == null) {
                    toast(getString(R.string.error_msg));
                    return;
                }
                // On page 1 an empty or null list returns early, so the adapter keeps no rows and
                // the empty view stays on screen.
                if (page == 1) {
                    if (mMessageNoteBean.getList() == null || mMessageNoteBean.getList().size() == 0) return;
                    adapter.setNewData(mMessageNoteBean.getList());
                } else {
                    // Later pages first end the load-more spinner, then either mark the end when
                    // nothing came back or append the new rows.
                    adapter.loadMoreComplete();
                    if (mMessageNoteBean.getList() == null || mMessageNoteBean.getList().size() == 0) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.addData(mMessageNoteBean.getList());
                    }
                }

            }

        }, mContext, showDialog));
    }

}
