/*
 * Shows a bottom popup of people to share with: recent contacts and followed users load at once,
 * and a search field fills a third list. Tapping any person starts a share that depends on mType.
 * For type 3 the image at mPath is uploaded and sent as an image message. For other types a
 * confirm dialog shows a note or user card, and Send pushes a JSON payload through the app's
 * socket service. While the popup is open the host window is dimmed to half alpha, and dismissing
 * restores it, so the context passed in must be an Activity.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.ImShareUsers;
import hb1311.hxhxh.hbook.bean.NoteDetailBean;
import hb1311.hxhxh.hbook.bean.UploadBean;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.http.UploadHttpUtil;
import hb1311.hxhxh.hbook.im.ImImageBean;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.ClearEditText;
import hb1311.hxhxh.hbook.view.toast.Toaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUserPouWin extends PopupWindow {
    /**
     * Recent-contacts adapter. It is only replaced by a first-page load with no query, using
     * getRecentList from the response.
     */
    private BaseQuickAdapter<ImShareUsers.RecentListBean, BaseViewHolder> adapter;
    /**
     * Search-result adapter. A first-page load with a non-empty query replaces its contents.
     */
    private BaseQuickAdapter<ImShareUsers.ListBean, BaseViewHolder> adapter2;
    /**
     * Followed-users adapter. It is filled from getList on a first-page load with no query.
     */
    private BaseQuickAdapter<ImShareUsers.ListBean, BaseViewHolder> follow_adapter;

    private Context mContext;

    /**
     * Types 1 and 2 decide which card the confirm dialog shows and which fields go into the
     * payload. Any other value except 3 gives an empty "data" object.
     */
    private int mType = 0;//分享类型，1-笔记，2-用户，3-图片
    private NoteDetailBean noteDetailBean;//笔记详情信息
    private UserInfoData.UserInfoBean userInfoBean;//用户信息

    /**
     * Main-looper handler, created only when mType is 3. Only uploadImg uses it, and uploadImg is
     * reached only for type 3, so it is set whenever it is used.
     */
    private Handler mDelivery;
    /**
     * Local file path of the image to upload; it is read only for type 3.
     */
    private String mPath = "";

    RecyclerView recyclerView,my_follow_rlv,recyclerView2;//最近联系人，我关注的人，搜索结果

    /**
     * Glide transform for the note cover: center-crop, then round all four corners by 8dp with no
     * margin.
     */
    public MultiTransformation<Bitmap> multiLeft2;

    /**
     * All setup runs in initView, which dims the window by casting context to Activity. Any other
     * Context type throws ClassCastException here.
     */
    public ShareUserPouWin(Context context, int type, NoteDetailBean noteBean, UserInfoData.UserInfoBean userInfoBean, String path) {
        super(context);
        initView(context, type, noteBean, userInfoBean, path);
    }

    private void initView(final Context context, int type, NoteDetailBean bean, UserInfoData.UserInfoBean userInfoBean, String path) {
        multiLeft2 = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(context, 8), 0, RoundedCornersTransformation.CornerType.ALL));
        mContext = context;
        mType = type;
        noteDetailBean = bean;
        this.userInfoBean = userInfoBean;
        mPath = path;
        // The handler is needed only for type 3, where the upload callback hands the send back to
        // the main thread.
        if (mType == 3) {
            mDelivery = new Handler(Looper.getMainLooper());
        }
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share_user_layout, null);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //搜索框
        TextView cancelSearchTv = view.findViewById(R.id.search_cancel_tv);
        ClearEditText searchClearEt = view.findViewById(R.id.search_attention_ed);
        RelativeLayout shResR1 = view.findViewById(R.id.search_result_rl);

        // Closing search clears the text, hides the results panel and the cancel button, and hides
        // the keyboard. The search adapter keeps its old rows until the next search replaces them.
        cancelSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchClearEt.setText("");
                shResR1.setVisibility(View.GONE);
                cancelSearchTv.setVisibility(View.GONE);
                AppUtils.closeKeyboard(searchClearEt);
            }
        });

        // Tapping the field only reveals the results panel; nothing is requested until the
        // keyboard's Done action.
        searchClearEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shResR1.setVisibility(View.VISIBLE);
                cancelSearchTv.setVisibility(View.VISIBLE);
            }
        });

        // A search runs only on IME_ACTION_DONE with non-empty text, so an empty query never
        // reloads the recent and followed lists. Returning false lets the editor's default Done
        // handling continue.
        searchClearEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String val = searchClearEt.getText().toString();
                    if (!TextUtils.isEmpty(val))
                        getData(val, 1);
                }
                return false;
            }
        });

        recyclerView = view.findViewById(R.id.my_follow_rlv1);
        my_follow_rlv = view.findViewById(R.id.my_follow_rlv);
        recyclerView2 = view.findViewById(R.id.search_attention_rlv2);

        // All three adapters must exist before getData, because its success callback writes into
        // them.
        initRecyclerView();
        initRecyclerView1();
        initRecyclerView2();

        // The first load has no query, so its response fills the recent and followed lists.
        getData("", 1);

        this.setOutsideTouchable(true);
        // Returning true consumes touches that reach the content root, so they go no further than
        // this view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        this.setContentView(view);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable lets the search field take keyboard input and lets the popup receive the back
        // key.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_anim);
        // 当PopupWindow消失时恢复背景透明度
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
        // Dims the host window to 0.5 while the popup is shown; the dismiss listener above sets it
        // back to 1.
        backgroundAlpha(context, 0.5f);
    }

    /**
     * Writes the alpha into the activity window's attributes and reapplies them, since changing lp
     * alone has no effect. The cast fails for a non-Activity context.
     */
    public void backgroundAlpha(Context mContext, float f) {
        Activity mActivity = (Activity) mContext;
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = f;
        mActivity.getWindow().setAttributes(lp);
    }

    //最近联系人
    private void initRecyclerView1() {
        LinearLayoutManager my_follow_manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(my_follow_manager);
        // Row for a recent contact: a round-cropped avatar and the name. Tapping it starts the
        // share with that user's avatar, name and id.
        adapter = new BaseQuickAdapter<ImShareUsers.RecentListBean, BaseViewHolder>(R.layout.item_content_comment) {
            @Override
            protected void convert(BaseViewHolder helper, ImShareUsers.RecentListBean item) {
                // An empty avatar address is handed to Glide as null instead of being wrapped in a
                // GlideUrl.
                Glide.with(mContext).load(TextUtils.isEmpty(item.getUser_head_img()) ? null : new GlideUrl(item.getUser_head_img())).apply(RequestOptions.circleCropTransform()).
                        into((ImageView) helper.getView(R.id.item_content_comment_iv));
                helper.setText(R.id.item_content_comment_name_tv, item.getUser_name());
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImShareUsers.RecentListBean bean = (ImShareUsers.RecentListBean) adapter.getItem(position);
                showShareDialog(bean.getUser_head_img(), bean.getUser_name(), bean.getUser_id());
            }
        });

        recyclerView.setAdapter(adapter);
    }

    //我关注的人
    private void initRecyclerView() {
        LinearLayoutManager my_follow_manager = new LinearLayoutManager(mContext);
        my_follow_rlv.setLayoutManager(my_follow_manager);
        // Same row and tap handling as the recent list, but bound to ListBean items from the
        // followed list.
        follow_adapter = new BaseQuickAdapter<ImShareUsers.ListBean, BaseViewHolder>(R.layout.item_content_comment) {
            @Override
            protected void convert(BaseViewHolder helper, ImShareUsers.ListBean item) {
                Glide.with(mContext).load(TextUtils.isEmpty(item.getUser_head_img()) ? null : new GlideUrl(item.getUser_head_img())).apply(RequestOptions.circleCropTransform()).
                        into((ImageView) helper.getView(R.id.item_content_comment_iv));
                helper.setText(R.id.item_content_comment_name_tv, item.getUser_name());
            }
        };

        follow_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImShareUsers.ListBean bean = (ImShareUsers.ListBean) adapter.getItem(position);
                showShareDialog(bean.getUser_head_img(), bean.getUser_name(), bean.getUser_id());
            }
        });

        my_follow_rlv.setAdapter(follow_adapter);
    }

    //搜索推荐的用户
    private void initRecyclerView2() {
        LinearLayoutManager collect_dynamic_manager = new LinearLayoutManager(mContext);
        recyclerView2.setLayoutManager(collect_dynamic_manager);
        // Search rows use a different layout that also has a VIP badge.
        adapter2 = new BaseQuickAdapter<ImShareUsers.ListBean, BaseViewHolder>(R.layout.item_start_chat_view) {
            @Override
            protected void convert(BaseViewHolder helper, ImShareUsers.ListBean item) {
                helper.setText(R.id.item_name_tv, item.getUser_name());
                Glide.with(mContext).load(TextUtils.isEmpty(item.getUser_head_img()) ? null : new GlideUrl(item.getUser_head_img())).apply(RequestOptions.circleCropTransform())
                        .into((ImageView) helper.getView(R.id.item_avatar_iv));
                // Only a VIP status of 1 passes true to setGone for the badge; every other value,
                // including 0, passes false.
                if (item.getUser_vip_status() == 1) {
                    helper.setGone(R.id.iv_vip_icon, true);
                }else {
                    helper.setGone(R.id.iv_vip_icon, false);
                }
            }
        };

        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImShareUsers.ListBean bean = (ImShareUsers.ListBean) adapter.getItem(position);
                showShareDialog(bean.getUser_head_img(), bean.getUser_name(), bean.getUser_id());
            }
        });

        recyclerView2.setAdapter(adapter2);
    }

    /**
     * 获取用户列表
     *
     * @param q
     * @param page 分页
     */
    private void getData(final String q, final int page) {
        // The "q" key is sent only for a non-empty query, while "page" is always sent. Whether q
        // is empty also decides which adapters the response goes into.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(q)) {
            map.put("q", q);
        }
        map.put("page", page);

        RequestFactory.getInstance().im_share_users(map, new ProgressObserver<>(new OnResponseListener<ImShareUsers>() {
            @Override
            public void onSuccess(ImShareUsers data) {
                // On page 1 a non-empty list replaces the data. With query "abc" and 3 results,
                // the search list shows those 3. With no query, recent and followed are both
                // replaced. An empty or null list changes nothing, so earlier rows stay; with no
                // query, even a non-empty recent list is then ignored.
                if (data != null) {
                    if (page == 1) {
                        if (data.getList() != null && data.getList().size() != 0) {
                            if (!TextUtils.isEmpty(q)) {
                                adapter2.setNewData(data.getList());
                            } else {
                                adapter.setNewData(data.getRecentList());
                                follow_adapter.setNewData(data.getList());
                            }
                        }
                    } else {
                        // For later pages the list is appended to the search or followed adapter.
                        // An empty page ends that adapter's load-more.
                        if (!TextUtils.isEmpty(q)) {
                            adapter2.loadMoreComplete();
                            if (data.getList() != null && data.getList().size() != 0) {
                                adapter2.addData(data.getList());
                            } else {//如果没有更多数据
                                adapter2.loadMoreEnd(false);
                            }
                        } else {
                            follow_adapter.loadMoreComplete();
                            if (data.getList() != null && data.getList().size() != 0) {
                                follow_adapter.addData(data.getList());
                            } else {//如果没有更多数据
                                follow_adapter.loadMoreEnd(false);
                            }
                        }
                    }
                }
            }
        }, mContext, false));
    }

    /**
     * 显示分享确认款
     *
     * @param avatarUrl
     * @param name
     * @param userId
     */
    private void showShareDialog(String avatarUrl, String name, final int userId) {
        // Type 3 skips the confirm dialog and uploads straight away. It passes 0 for width and
        // height, so uploadImg reads the size from the file.
        if (mType == 3) {
            uploadImg(mPath, 0, 0, userId);
        }else {
            View sdvV = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_view, null);
            final Dialog dialog = new Dialog(mContext);
            dialog.setContentView(sdvV);
            // Not cancelable, so only the Cancel and Send buttons close the dialog.
            dialog.setCancelable(false);
            // A transparent window background lets only the inflated layout's own shape show.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            ImageView avatarIv = sdvV.findViewById(R.id.dialog_avatar_iv);
            TextView nameTv = sdvV.findViewById(R.id.dialog_name_tv);

            Glide.with(mContext).load(TextUtils.isEmpty(avatarUrl) ? null : new GlideUrl(avatarUrl)).apply(RequestOptions.circleCropTransform()).into(avatarIv);

            nameTv.setText(name);

            TextView cancelTv = sdvV.findViewById(R.id.dialog_cancel_tv);
            TextView sendTv = sdvV.findViewById(R.id.dialog_send_tv);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            RelativeLayout shareUserRl = sdvV.findViewById(R.id.share_user_rl);
            RelativeLayout shareNoteRl = sdvV.findViewById(R.id.share_note_rl);

            //分享用户
            ImageView avatar2Iv = sdvV.findViewById(R.id.dialog_share_avatar_iv);
            TextView name2Tv = sdvV.findViewById(R.id.dialog_share_name_tv);
            TextView signatureTv = sdvV.findViewById(R.id.dialog_share_signature_tv);

            //分享笔记
            ImageView cover3Iv = sdvV.findViewById(R.id.dialog_share_note_iv);
            ImageView avatar3Iv = sdvV.findViewById(R.id.dialog_share_note_avatar_iv);
            TextView title3Tv = sdvV.findViewById(R.id.dialog_share_note_tv);
            TextView name3Tv = sdvV.findViewById(R.id.dialog_share_note_name_tv);

            // The note card needs noteDetailBean to be non-null for type 1. Cover and author
            // avatar load only when their addresses are non-empty; otherwise those views keep
            // their layout defaults.
            if (mType == 1) {//分享笔记
                shareUserRl.setVisibility(View.GONE);
                shareNoteRl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(noteDetailBean.getNote_cover())) {
                    Glide.with(mContext).load(new GlideUrl(noteDetailBean.getNote_cover())).apply(RequestOptions.bitmapTransform(multiLeft2)).into(cover3Iv);
                }
                if (!TextUtils.isEmpty(noteDetailBean.getUser_head_img())) {
                    Glide.with(mContext).load(new GlideUrl(noteDetailBean.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(avatar3Iv);
                }
                title3Tv.setText(noteDetailBean.getNote_title());
                name3Tv.setText(noteDetailBean.getUser_name());
            } else if (mType == 2) {//分享用户
                shareUserRl.setVisibility(View.VISIBLE);
                shareNoteRl.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(userInfoBean.getUser_head_img())) {
                    Glide.with(mContext).load(new GlideUrl(userInfoBean.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(avatar2Iv);
                }
                name2Tv.setText(userInfoBean.getUser_name());
                signatureTv.setText(userInfoBean.getUser_signature());
            }

            sendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message is sent only when the socket client exists and is open. The
                    // dialog and the popup close either way.
                    if (BookApplication.client != null && BookApplication.client.isOpen()) {
                        // The current time in milliseconds, as a string, is passed as the message
                        // id.
                        BookApplication.jWebSClientService.sendCustomMessage("" + System.currentTimeMillis(), userId, getCustomData());
                    }
                    dialog.dismiss();
                    dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * 获取自定义消息体
     */
    private String getCustomData() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", mType);
            object.put("data", getCustomJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString().replace("\\", "").replace("\\n", "").trim();
    }

    /**
     * Picks the payload fields for the share type. Android's JSONObject.put drops a key whose
     * value is null, so missing bean fields are left out. Types other than 1 and 2 return an empty
     * object.
     */
    private JSONObject getCustomJson() {
        JSONObject object = new JSONObject();
        if (mType == 1) {
            try {
                object.put("note_thumbnail", noteDetailBean.getNote_cover());
                object.put("note_title", noteDetailBean.getNote_title());
                object.put("note_type", noteDetailBean.getNote_type());
                object.put("note_id", noteDetailBean.getNote_id());
                object.put("user_name", noteDetailBean.getUser_name());
                object.put("user_head_img", noteDetailBean.getUser_head_img());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mType == 2) {
            try {
                object.put("user_id", userInfoBean.getUser_id());
                object.put("user_name", userInfoBean.getUser_name());
                object.put("user_head_img", userInfoBean.getUser_head_img());
                object.put("user_signature", userInfoBean.getUser_signature());
                object.put("user_notes", userInfoBean.getUser_notes());
                object.put("user_funs", userInfoBean.getUser_funs());
                object.put("user_background_img", userInfoBean.getUser_background_img());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * 上傳圖片,然後設置消息
     *
     * @param path 圖片路徑
     */
    private void uploadImg(final String path, final int width, final int height, final int userId) {
        List<String> list = new ArrayList<>();
        list.add(path);
        // Uploads a single-item list holding the path. On success the JSON is parsed as
        // UploadBean, and only code 1 with non-null data counts as sent. Anything else shows the
        // "send failed" toast.
        UploadHttpUtil.appUpload(mContext, UploadHttpUtil.fileUrl, list, 1, new UploadHttpUtil.UploadHttpCallBack() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                UploadBean bean = gson.fromJson(json, UploadBean.class);
                if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                    final ImImageBean imageBean = new ImImageBean();
                    // The one uploaded file address is used as both the full image URL and the
                    // thumbnail URL.
                    imageBean.setUrl(bean.getData().getFile());
                    imageBean.setThumbnail_url(bean.getData().getFile());
                    // The given size is used only when both values are non-zero. With 0 and 0, as
                    // passed by showShareDialog, the size comes from
                    // AppUtils.getPictureWidth(path). If that returns null, no size is set.
                    if (width != 0 && height != 0) {
                        imageBean.setWidth(width);
                        imageBean.setHeight(height);
                    } else {
                        int[] wh = AppUtils.getPictureWidth(path);
                        if (wh != null) {
                            imageBean.setWidth(wh[0]);
                            imageBean.setHeight(wh[1]);
                        }
                    }
                    // The image id is the current time in milliseconds.
                    imageBean.setId("" + System.currentTimeMillis());
                    // Posting to the main-looper handler means setPhotoMessage and its dismiss run
                    // on the main thread.
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            setPhotoMessage(imageBean,userId);
                        }
                    });
                } else {
                    Toaster.showShort(mContext, "发送失败");
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 圖片消息
     *
     */
    private void setPhotoMessage(final ImImageBean bean, int userId) {
        if (BookApplication.client != null && BookApplication.client.isOpen()) {
            BookApplication.jWebSClientService.sendImageMessage("" + System.currentTimeMillis(), userId, bean);
            dismiss();
        }
    }

}
