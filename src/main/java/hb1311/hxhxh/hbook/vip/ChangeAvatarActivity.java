/*
 * Shows the user's current avatar and replaces it. Once camera and storage permissions are
 * granted, a single image is picked and cropped square, shown at once, and uploaded; the file
 * value the upload returns is then saved as the user_head_img column. On success the cached
 * userInfoData is updated to match and the page closes; upload or update failures only show a
 * toast and leave the page open.
 */
package hb1311.hxhxh.hbook.vip;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.UploadBean;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.UploadHttpUtil;
import hb1311.hxhxh.hbook.utils.ACache;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查看并更换自己的头像
 */
public class ChangeAvatarActivity extends BaseSwipeActivity {

    /**
     * Filled from the head_img extra in init, and later from the local cropped file.
     */
    @BindView(R.id.avatar_iv)
    ImageView avatar_iv;

    /**
     * @param head_img 当前头像
     * @param type     0：用户头像（调用方都传 0）
     */
    public static void action(Context context, String head_img, int type) {
        // The avatar URL travels as the head_img extra that init reads back.
        Intent intent = new Intent(context, ChangeAvatarActivity.class);
        intent.putExtra("head_img", head_img);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_change_avatar);
    }

    @Override
    protected void init() {
        String head_img = getIntent().getStringExtra("head_img");
        // With no URL, the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(head_img)) {
            Glide.with(mContext).load(new GlideUrl(head_img)).into(avatar_iv);
        }
    }

    @OnClick({R.id.iv_back, R.id.change_avatar_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.change_avatar_tv:
                // The three permissions are asked for together; select runs only on a granted
                // result, and a denial does nothing.
                new RxPermissions(mContext)
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    select();
                                }
                            }
                        });
                break;
        }
    }

    private void select() {
        // Single selection with crop enabled is what onActivityResult relies on: it reads only the
        // first item, and only that item's crop path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .hideBottomControls(false)
                .circleDimmedLayer(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks get only the super call.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An item that was not cut is ignored, so nothing is uploaded for it.
            if (selectList != null && !selectList.isEmpty() && selectList.get(0).isCut()) {
                String path = selectList.get(0).getCutPath();
                // The local crop is shown before the upload starts, so the new image appears even
                // if the upload later fails.
                Glide.with(mContext).load(path).into(avatar_iv);
                upHeadImg(path);
            }
        }
    }

    /**
     * 上传头像（type 4），再更新资料
     */
    private void upHeadImg(String imagePath) {
        List<String> list = new ArrayList<>();
        list.add(imagePath);
        // The list holds one path and 4 is the upload type passed to UploadHttpUtil; both
        // callbacks switch to the UI thread themselves before touching views or showing a toast.
        UploadHttpUtil.appUpload(mContext, UploadHttpUtil.fileUrl, list, 4, new UploadHttpUtil.UploadHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                final UploadBean bean = new Gson().fromJson(response, UploadBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs code 1 and non-null data; the file value from data, not
                        // the local path, becomes the new head_img.
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            updateInfo(bean.getData().getFile());
                        } else {
                            toast(getString(R.string.privacy_setting_upload_wrong));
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

    private void updateInfo(final String head_img) {
        HashMap<String, String> map = new HashMap<>();
        map.put("col_name", "user_head_img");
        map.put("col_value", head_img);
        requestFactory.update_info(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                // On failure the page stays open so the user can try again.
                if (bean.isSuccess()) {
                    // The cached user info is patched in place and written back, so later reads of
                    // userInfoData see the new avatar; if nothing is cached, the page only
                    // finishes.
                    UserInfoData userInfoData = (UserInfoData) ACache.get(mContext).getAsObject("userInfoData");
                    if (userInfoData != null && userInfoData.getUser_info() != null) {
                        userInfoData.getUser_info().setUser_head_img(head_img);
                        ACache.get(mContext).put("userInfoData", userInfoData);
                    }
                    finish();
                } else {
                    toast(getString(R.string.privacy_setting_update_wrong));
                }
            }
        }, mContext, true));
    }
}
