/*
 * Builds a full-width popup that lists albums fetched page by page through RequestFactory and lets
 * the user pick one. The constructor inflates the layout, wires the list adapter and at once
 * requests page 1. Scrolling to the end bumps the shared page counter and requests the next page,
 * which is appended to the list. Tapping an album posts an EventMessage tagged SELECT_ALBUM on the
 * default EventBus and dismisses the popup, while the "create new album" row is passed to the
 * caller's click listener. The host Activity window is dimmed to half alpha on construction and
 * restored on dismiss.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.NoteUserAlbumList;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.toast.Toaster;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class SelectAlbumPouWin extends PopupWindow {
    /**
     * Tag that subscribers match to recognise the album chosen here; the event payload is the
     * tapped ListBean.
     */
    public static final String SELECT_ALBUM = "select_album";
    /**
     * Glide transform applied to every album cover: center-crop first, then round all four corners
     * by 4dp converted to pixels for the current screen density.
     */
    public MultiTransformation<Bitmap> multiLeft2 ;
    /**
     * 1-based page number sent with each list request; the response handler also reads it to
     * choose between replacing the list (page 1) and appending to it (later pages).
     */
    private int page = 1;
    private BaseQuickAdapter<NoteUserAlbumList.ListBean, BaseViewHolder> adapter;
    public SelectAlbumPouWin(Context context, List<NoteUserAlbumList.ListBean> data,
                             View.OnClickListener onClickListener) {
        super(context);
        initView(context, data, onClickListener);
    }

    private void initView(Context context, List<NoteUserAlbumList.ListBean> data, View.OnClickListener onClickListener) {
        multiLeft2 = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(
                        AppUtils.dip2px(context, 4),
                        0,
                        RoundedCornersTransformation.CornerType.ALL ));

        View itemView = LayoutInflater.from(context).inflate(R.layout.pop_select_album_layout, null);
        LinearLayout create_new_album_ll = itemView.findViewById(R.id.create_new_album_ll);
        create_new_album_ll.setOnClickListener(onClickListener);
        RecyclerView rlv_album = itemView.findViewById(R.id.rlv_album);
        rlv_album.setLayoutManager(new LinearLayoutManager(context));
        (adapter = new BaseQuickAdapter<NoteUserAlbumList.ListBean, BaseViewHolder>(R.layout.item_pop_select_albun){
            @Override
            protected void convert(BaseViewHolder helper, NoteUserAlbumList.ListBean item) {
                // Rows with an empty or null image URL skip the Glide request entirely; the name
                // is still set below.
                if (!TextUtils.isEmpty(item.getImg())) {
                    Glide.with(context).load(new GlideUrl(item.getImg()))
                            .apply(RequestOptions.bitmapTransform(multiLeft2))
                            .apply(AppUtils.loadingRequestOptions())
                            .into((ImageView) helper.getView(R.id.iv_select_album));
                }
                helper.setText(R.id.tv_select_album,item.getName());
            }
        }).setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is bumped before the request so that onSuccess sees page > 1 and
                // appends the result instead of replacing the list.
                page++;
                note_user_album_list(context);
            }
        }, rlv_album);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter passed to the callback, so the position
                // indexes the adapter's current data, including appended pages.
                NoteUserAlbumList.ListBean listBean= (NoteUserAlbumList.ListBean) adapter.getItem(position);
                EventBus.getDefault().post(new EventMessage<>(
                        SELECT_ALBUM, listBean));
                // Dismissing triggers the OnDismissListener below, which restores the window alpha
                // to 1.
                dismiss();
            }
        });
        rlv_album.setAdapter(adapter);
        // Loads page 1 during construction, before the popup is shown, so the list may fill while
        // the caller is still positioning it.
        note_user_album_list(context);

        //点击外部可消失
        this.setOutsideTouchable(true);
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 消费内容区域的触摸事件
                return true;
            }
        });
        this.setContentView(itemView);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key events, so the back key dismisses it along with outside
        // touches.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_anim);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
        // Dimming happens here, when the popup is constructed, not when it is shown; only
        // dismissing undoes it.
        backgroundAlpha(context, 0.5f);
    }

    /**
     * Sets the host window's alpha (0 fully transparent, 1 opaque). The cast means the Context
     * must be an Activity, or a ClassCastException is thrown.
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public void note_user_album_list(final Context context) {
        Map<String, Object> params = new HashMap<>();
        // The server is asked for the page held in the field at call time, e.g. 3 after two
        // load-more triggers.
        params.put("page", page);
        RequestFactory.getInstance().note_user_album_list(params, new ProgressObserver<NoteUserAlbumList>(new OnResponseListener<NoteUserAlbumList>() {
            @Override
            public void onSuccess(NoteUserAlbumList bean) {
                if (null != bean) {
                    // On page 1 an empty or null list leaves the adapter untouched. Otherwise it
                    // replaces the adapter data.
                    if (page == 1) {
                        if (null == bean.getList() || bean.getList().size() == 0) {
                        } else {
                            adapter.setNewData(bean.getList());
                        }
                    } else {
                        // Later pages first clear the loading state. An empty page then ends
                        // load-more so no further pages are requested, and a non-empty page is
                        // appended.
                        adapter.loadMoreComplete();
                        if (null == bean.getList() || bean.getList().size() == 0) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.addData(bean.getList());
                        }
                    }
                } else {
                    // A null response body shows the generic error toast and leaves the list and
                    // the page counter as they are.
                    Toaster.showShort(context, context.getResources().getString(R.string.error_msg));
                }
            }
        }, context, false));
    }
}
