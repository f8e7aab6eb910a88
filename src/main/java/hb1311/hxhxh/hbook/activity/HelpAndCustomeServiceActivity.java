/*
 * Lets the user pick a question type, describe a problem and attach up to three images, then sends
 * it to the help-submit endpoint; the title bar's right button opens a chat with a customer
 * service account. Types come from app_help_list into a three-column grid, and the tapped one is
 * held in selectType. Image paths collect in local_list from the picker result. On submit the type
 * and text are checked first; with no images the form goes straight to app_help_submit, otherwise
 * upload runs and passes the returned file values on to app_help_submit.
 */
package hb1311.hxhxh.hbook.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.adapter.QuestionImgAdapter;
import hb1311.hxhxh.hbook.adapter.QuestionTypeAdapter;
import hb1311.hxhxh.hbook.bean.HelpListBean;
import hb1311.hxhxh.hbook.bean.ImInitBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.Upload2Bean;
import hb1311.hxhxh.hbook.bean.UploadBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.UploadHttpUtil;
import hb1311.hxhxh.hbook.message.ConversationActivity;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.view.OnItemOtherClickListener;
import hb1311.hxhxh.hbook.view.TitleBar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帮助与客服：选择问题类型、描述问题并附图片提交，右上角进入在线客服会话
 */
public class HelpAndCustomeServiceActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.question_type_rlv)
    RecyclerView question_type_rlv;
    @BindView(R.id.help_content_ed)
    EditText help_content_ed;
    @BindView(R.id.help_img_rlv)
    RecyclerView help_img_rlv;

    private QuestionTypeAdapter typeAdapter;
    private QuestionImgAdapter imgAdapter;
    /**
     * Null until a type is tapped; submit refuses to proceed while it is null, which
     * app_help_submit relies on.
     */
    private HelpListBean.ListBean selectType;
    /**
     * Local paths of picked images, kept to three by the picker limit; this list is handed to the
     * image adapter, and each change to it is followed by notifyDataSetChanged.
     */
    private List<String> local_list = new ArrayList<>();

    public static void action(Context context) {
        context.startActivity(new Intent(context, HelpAndCustomeServiceActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_help_and_service);
    }

    @Override
    protected void init() {
        title_bar.setRightViewText("在线客服");
        title_bar.showRightView(true);
        title_bar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goService();
            }
        });

        question_type_rlv.setLayoutManager(new GridLayoutManager(mContext, 3));
        typeAdapter = new QuestionTypeAdapter(R.layout.item_question_type);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectType = typeAdapter.getItem(position);
                typeAdapter.notifyPosition(position);
            }
        });
        question_type_rlv.setAdapter(typeAdapter);

        help_img_rlv.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgAdapter = new QuestionImgAdapter(mContext, local_list);
        imgAdapter.setOnItemClickListener(new OnItemOtherClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click at the index equal to the image count is treated as the add cell; clicks
                // on the images themselves do nothing here. For example, with one image the picker
                // opens allowing two more.
                if (position == local_list.size()) {
                    if (local_list.size() >= 3) {
                        toast(getString(R.string.more_is_3));
                    } else {
                        updateImage(3 - local_list.size());
                    }
                }
            }

            @Override
            public void onItemDelete(int position) {
                local_list.remove(position);
                // A full refresh follows the removal so that later images and the add cell are
                // rebound at their new positions.
                imgAdapter.notifyDataSetChanged();
            }
        });
        help_img_rlv.setAdapter(imgAdapter);

        app_help_list();
    }

    @OnClick({R.id.submit_tv})
    public void onViewClick(View view) {
        if (view.getId() == R.id.submit_tv) {
            // Checks run in order, type first and then trimmed text, so a description of only
            // whitespace is rejected.
            if (selectType == null) {
                toast("请选择问题类型");
                return;
            }
            if (TextUtils.isEmpty(help_content_ed.getText().toString().trim())) {
                toast("请描述你遇到的问题");
                return;
            }
            // With no images the upload step is skipped and help_images is left out of the
            // request.
            if (local_list.isEmpty()) {
                app_help_submit(null);
            } else {
                upload();
            }
        }
    }

    /**
     * 在线客服会话（im-init 下发的客服用户）
     */
    private void goService() {
        // Reads the im-init result cached under "imInit"; if it or its service user list is
        // missing or empty, only a toast is shown.
        ImInitBean imInitBean = (ImInitBean) ACache.get(mContext).getAsObject("imInit");
        if (imInitBean == null || imInitBean.getIm_users() == null || imInitBean.getIm_users().getService_user_ids() == null
                || imInitBean.getIm_users().getService_user_ids().isEmpty()) {
            toast(getString(R.string.tip12));
            return;
        }
        // Opens a conversation with the first service user id in the list.
        ConversationActivity.action(mContext, imInitBean.getIm_users().getService_user_ids().get(0), "", "在线客服", 0, -1);
    }

    /**
     * num is how many more images may be picked, 1 to 3 as called from the add-cell click.
     */
    private void updateImage(final int num) {
        new RxPermissions(mContext)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // If any permission is refused, granted is false and the picker does not
                        // open.
                        if (granted) {
                            PictureSelector.create(HelpAndCustomeServiceActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(num)
                                    .minSelectNum(1)
                                    .imageSpanCount(3)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .previewImage(true)
                                    .isCamera(true)
                                    .compress(true)
                                    .minimumCompressSize(100)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia != null) {
                for (LocalMedia media : localMedia) {
                    // The compressed path is used when the picker produced one, otherwise the
                    // original path.
                    local_list.add(media.isCompressed() ? media.getCompressPath() : media.getPath());
                }
            }
            imgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 上传图片：一张用 fileUrl，多张用 filesUrl
     */
    private void upload() {
        // One image uses the single-file url and is parsed as UploadBean; two or three use the
        // multi-file url and Upload2Bean, and the two report success through different fields
        // (code equal to 1 versus result equal to RESULT_SUCCESS).
        final boolean isSimple = local_list.size() == 1;
        UploadHttpUtil.appUpload(mContext, isSimple ? UploadHttpUtil.fileUrl : UploadHttpUtil.filesUrl, local_list, 1, new UploadHttpUtil.UploadHttpCallBack() {
            @Override
            public void onSuccess(String info) {
                final List<String> images = new ArrayList<>();
                Gson gson = new Gson();
                if (isSimple) {
                    UploadBean bean = gson.fromJson(info, UploadBean.class);
                    if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                        images.add(bean.getData().getFile());
                    }
                } else {
                    Upload2Bean bean = gson.fromJson(info, Upload2Bean.class);
                    if (bean != null && bean.getResult() == ResponseBean.RESULT_SUCCESS && bean.getData() != null && bean.getData().getFiles() != null) {
                        images.addAll(bean.getData().getFiles());
                    }
                }
                // Views and requests are touched only after switching to the UI thread; an empty
                // image list here means parsing or the success check failed, so nothing is
                // submitted.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (images.isEmpty()) {
                            toast(getString(R.string.privacy_setting_upload_wrong));
                        } else {
                            app_help_submit(images);
                        }
                    }
                });
            }

            @Override
            public void onFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast(getString(R.string.privacy_setting_upload_wrong));
                    }
                });
            }
        });
    }

    private void app_help_list() {
        HashMap<String, String> map = new HashMap<>();
        // The request has no parameters; a null bean or list leaves the type grid empty.
        requestFactory.app_help_list(map, new ProgressObserver<>(new OnResponseListener<HelpListBean>() {
            @Override
            public void onSuccess(HelpListBean bean) {
                if (bean != null && bean.getList() != null) {
                    typeAdapter.setNewData(bean.getList());
                }
            }
        }, mContext, true));
    }

    private void app_help_submit(List<String> images) {
        HashMap<String, String> map = new HashMap<>();
        // selectType is non-null here because onViewClick returns early otherwise.
        map.put("help_title", selectType.getHelp_title());
        map.put("help_content", help_content_ed.getText().toString().trim());
        if (images != null) {
            // Uploaded file values are joined with commas, so two files "a" and "b" give "a,b"; a
            // null list leaves the key out.
            map.put("help_images", TextUtils.join(",", images));
        }
        requestFactory.app_help_submit(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    toast("提交成功");
                    // The page closes only on success; otherwise the server message is shown and
                    // the form stays filled.
                    finish();
                } else {
                    toast(responseBean.message);
                }
            }
        }, mContext, true));
    }
}
