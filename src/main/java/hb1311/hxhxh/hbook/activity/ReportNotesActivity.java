/*
 * Lets the user report a target, identified by an id, for one chosen reason, with an optional text
 * and up to three images. init reads the reason and id from the intent, decides whether the text
 * is required and sets up the image grid. Picked images come back through onActivityResult into
 * local_list. On submit, any images are uploaded first and the returned file references are passed
 * to feedbackModel.feedback_submit; with no images it is called directly. The screen stays
 * registered on EventBus from init to onDestroy and closes when a fb_submit_success event arrives.
 */
package hb1311.hxhxh.hbook.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.adapter.FeedImgAdapter;
import hb1311.hxhxh.hbook.bean.FbReasonData;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.Upload2Bean;
import hb1311.hxhxh.hbook.bean.UploadBean;
import hb1311.hxhxh.hbook.http.UploadHttpUtil;
import hb1311.hxhxh.hbook.model.FeedbackModel;
import hb1311.hxhxh.hbook.popupWindow.ReleaseDeletePouWin;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.OnItemClickListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportNotesActivity extends BaseSwipeActivity {
    @BindView(R.id.reasons_for_reporting_tv)
    TextView reasons_for_reporting_tv;
    @BindView(R.id.report_description_ed)
    EditText report_description_ed;
    @BindView(R.id.report_description_num_tv)
    TextView report_description_num_tv;
    @BindView(R.id.report_description_tv)
    TextView report_description_tv;
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    @BindView(R.id.reasons_reporting_rlv)
    RecyclerView recyclerView;
    /**
     * Reason chosen on the previous screen; its id and type are sent with the report.
     */
    private FbReasonData fbReasonData;
    /**
     * Title of that reason; comparing it with the other string decides whether a description is
     * mandatory.
     */
    private String content = "";
    private FeedbackModel feedbackModel;
    /**
     * Description captured when submit is pressed. The callbacks in btnClick read this field, so
     * it is set before the upload starts.
     */
    private String report_description = "";
    /**
     * Id of the reported target, taken from the intent, or 0 if absent.
     */
    private int mId = 0;
    private FeedImgAdapter adapter;
    private ReleaseDeletePouWin releaseDeletePouWin;
    /**
     * Local file paths of the picked images. The list is shared with the adapter, so changes show
     * after notifyDataSetChanged, and the picker's maximum count keeps it at 3 or fewer.
     */
    private List<String> local_list = new ArrayList<>();
    /**
     * File references returned by the upload, which are passed to the submit call.
     */
    private List<String> feed_images = new ArrayList<>();


    /**
     * The reason is put as an extra and read back with getSerializableExtra, so FbReasonData must
     * be serializable. init dereferences it without a null check, so callers must pass a non-null
     * reason.
     */
    public static void action(Context mContext, FbReasonData fbReasonData, int id) {
        Intent intent = new Intent(mContext, ReportNotesActivity.class);
        intent.putExtra("data", fbReasonData);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_report_notes);
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        feedbackModel = new FeedbackModel();
        fbReasonData = (FbReasonData) getIntent().getSerializableExtra("data");
        mId = getIntent().getIntExtra("id", 0);

        content = fbReasonData.getReason_title();
        reasons_for_reporting_tv.setText(content);
        // For the other reason, the submit button starts grey and turns red only while the
        // description is non-empty; the click handler enforces the same rule. For every other
        // reason it is red from the start.
        if (content.equals(getString(R.string.other))) {
            report_description_tv.setText(getResources().getString(R.string.report_description2));
            submit_tv.setBackground(getDrawable(R.drawable.shape_25_666666));
            report_description_ed.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(report_description_ed.getText().toString())) {
                        submit_tv.setBackground(getDrawable(R.drawable.shape_21_ff2442));
                    } else {
                        submit_tv.setBackground(getDrawable(R.drawable.shape_25_666666));
                    }
                }
            });
        } else {
            report_description_tv.setText(getResources().getString(R.string.report_description));
            submit_tv.setBackground(getDrawable(R.drawable.shape_21_ff2442));
        }
        initRecyclerView();

    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FeedImgAdapter(mContext, local_list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position equal to the list size is treated as the add slot after the last
                // image. Tapping it opens the picker for the remaining room; for example, with 1
                // image picked, up to 3 - 1 = 2 more can be chosen.
                if (position == local_list.size()) {
                    if (local_list.size() >= 3) {
                        toast(getString(R.string.more_is_3));
                    } else {
                        updateImage(3 - local_list.size(), 2);
                    }
                } else {
                    // Tapping an existing image shows a delete popup; confirming removes that path
                    // and refreshes the grid.
                    releaseDeletePouWin = new ReleaseDeletePouWin(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            local_list.remove(position);
                            adapter.notifyDataSetChanged();
                            releaseDeletePouWin.dismiss();
                        }
                    });
                    // A background drawable is set on the popup before it is shown at the bottom,
                    // anchored to the title bar.
                    releaseDeletePouWin.setBackgroundDrawable(new BitmapDrawable());
                    releaseDeletePouWin.showAtLocation((View) findViewById(R.id.title_bar), Gravity.BOTTOM, 0, 0);
                }
            }

        });
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.submit_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.submit_tv:
                report_description = report_description_ed.getText().toString();
                // Only the other reason blocks submission on an empty description; every other
                // reason may send an empty string.
                if (content.equals(getString(R.string.other))) {
                    if (TextUtils.isEmpty(report_description)) {
                        toast(getString(R.string.please_complete_decrible));
                        return;
                    }
                }
                // With images, the report is sent from the upload callback; without them, it is
                // sent now with a null image list.
                if (local_list != null && local_list.size() != 0) {
                    btnClick();
                } else {
                    feedbackModel.feedback_submit(mContext, fbReasonData.getReason_id(), fbReasonData.getReason_type(), mId, report_description, null);
                }
                break;
        }

    }

    /**
     * Delivered on the main thread, so finish can be called directly; all other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        switch (message.getTag()) {
            case "fb_submit_success":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in init so EventBus no longer delivers events to this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    private void updateImage(final int num, final int style) {
        RxPermissions rxPermission = new RxPermissions(mContext);
        // RxPermissions emits one combined result, which is true only when all three permissions
        // are granted. On denial nothing happens and the picker does not open.
        rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // 用户已经同意该权限
                    chooseImgVideo(num, style);
                }
            }
        });
    }

    private void chooseImgVideo(int num, int style) {
        // Opens an image-only gallery that allows between 1 and num picks, with a camera entry,
        // GIFs excluded and compression on. The result returns to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(num)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(style)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(true)
                .imageFormat(".PNG")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .hideBottomControls(true)
                .isGif(false)
                .compress(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                if (localMedia != null && !localMedia.isEmpty()) {
                    for (int i = 0; i < localMedia.size(); i++) {
                        // Uses the compressed file when the library produced one, otherwise the
                        // original path.
                        if (localMedia.get(i).isCompressed()) {
                            local_list.add(localMedia.get(i).getCompressPath());
                        } else {
                            local_list.add(localMedia.get(i).getPath());
                        }
                    }

                }
                adapter.notifyDataSetChanged();

            }
        }
    }

    private void btnClick() {
        String urlPath = "";
        boolean isSimple;
        // One image goes to the single-file endpoint and several go to the multi-file one.
        // isSimple records which was used, so the response is parsed with the matching bean.
        if (local_list.size() == 1) {
            //单张图片
            urlPath = UploadHttpUtil.fileUrl;
            isSimple = true;
        } else {
            //多张图片
            urlPath = UploadHttpUtil.filesUrl;
            isSimple = false;
        }
        UploadHttpUtil.appUpload(mContext, urlPath, local_list, 1, new UploadHttpUtil.UploadHttpCallBack() {
            @Override
            public void onFailed() {
                // The failure toast is posted with runOnUiThread, as are the submit calls below,
                // since the callback is handled as if it may run off the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("图片上传失败");
                    }
                });
            }

            @Override
            public void onSuccess(String info) {
                if (isSimple) {
                    Gson gson = new Gson();
                    UploadBean bean = gson.fromJson(info, UploadBean.class);
                    // A single upload counts as successful only when code is 1 and data is
                    // present; feed_images then holds just that one file. Any other response
                    // leaves the report unsent and shows no message.
                    if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                        feed_images.clear();
                        feed_images.add(bean.getData().getFile());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                feedbackModel.feedback_submit(mContext, fbReasonData.getReason_id(), fbReasonData.getReason_type(), mId, report_description, feed_images);
                            }
                        });

                    }
                } else {
                    Gson gson = new Gson();
                    Upload2Bean bean = gson.fromJson(info, Upload2Bean.class);
                    // A multi upload must report RESULT_SUCCESS and at least one file, and the
                    // returned list then replaces feed_images. Any other response submits nothing.
                    if (bean != null && bean.getResult() == ResponseBean.RESULT_SUCCESS && bean.getData() != null && bean.getData().getFiles() != null && bean.getData().getFiles().size() > 0) {
                        feed_images.clear();
                        feed_images = bean.getData().getFiles();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                feedbackModel.feedback_submit(mContext, fbReasonData.getReason_id(), fbReasonData.getReason_type(), mId, report_description, feed_images);

                            }
                        });

                    }
                }

            }
        });
    }
}
