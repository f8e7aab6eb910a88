/*
 * Collects a profile picture and a nickname, then saves them in three chained steps. It uploads
 * the cropped image file, stores the returned file reference as the head image, then stores the
 * nickname. Picking an image first asks for runtime permissions, then opens a gallery picker with
 * a square crop, and the result arrives in onActivityResult. The text watcher and the picker
 * result both update shared fields and call changeGo, which restyles the submit button once both
 * are filled. Only the last step's success leaves the screen, and the back key is swallowed until
 * then.
 */
package hb1311.hxhxh.hbook.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.UploadBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.UploadHttpUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AvatarNickActivity extends BaseActivity {

    /**
     * Local path of the cropped image; it stays empty until a crop succeeds.
     */
    private String avatar = "";
    /**
     * The watcher keeps it in step with the text field; the last save step sends it as user_name.
     */
    private String name = "";

    @BindView(R.id.avatar_iv)
    ImageView avatar_iv;
    @BindView(R.id.nike_name_ed)
    EditText nike_name_ed;
    @BindView(R.id.avatar_nick_go)
    TextView avatar_nick_go;
    @BindView(R.id.btn_login_picture_add)
    ImageView btn_login_picture_add;

    public static void action(Context mContext) {
        Intent intent = new Intent(mContext, AvatarNickActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_avatar_nick);
    }

    @Override
    protected void init() {
        nike_name_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates the submit button's look.
                name = nike_name_ed.getText().toString();
                changeGo();
            }
        });
    }

    @OnClick({R.id.avatar_iv, R.id.avatar_nick_go})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_iv:
                //头像
                updateImage();
                break;
            case R.id.avatar_nick_go:
                //提交
                if (TextUtils.isEmpty(avatar)) {
                    toast(getString(R.string.please_upload_avatar));
                    return;
                }
                name = nike_name_ed.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    toast(getString(R.string.please_input_nick));
                    return;
                }
                // Length counts UTF-16 chars, so "ab" passes, while "a" and any 25-char name fail.
                if (name.length() < 2 || name.length() > 24) {
                    toast(getString(R.string.please_2_24_nick));
                    return;
                }
                upHeadImg(avatar);
                break;
            default:
                break;
        }
    }

    private void changeGo() {
        // Only the look changes; the button stays clickable, and onViewClick does the real checks.
        if (!TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(name)) {
            avatar_nick_go.setBackground(getDrawable(R.drawable.shape_21_ff2442));
        } else {
            avatar_nick_go.setBackground(getDrawable(R.drawable.shape_25_666666));
        }
    }

    private void updateImage() {
        // All three permissions are asked for together, and the picker opens only when the result
        // is granted; a denial does nothing.
        new RxPermissions(mContext)
                .request(android.Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            select();
                        }
                    }
                });
    }

    private void select() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)// 单选or多选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .circleDimmedLayer(true)// 是否圆形剪切
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && !selectList.isEmpty()) {
                LocalMedia media = selectList.get(0);
                // Only a cropped result is accepted; a pick without a crop leaves avatar
                // unchanged.
                if (media.isCut()) {
                    Glide.with(mContext).load(media.getCutPath()).apply(RequestOptions.circleCropTransform())
                            .into(avatar_iv);
                    avatar = media.getCutPath();
                    changeGo();
                }
            }
        }
    }

    /**
     * 手机号注册上传图片，updateInfo()更新信息
     */
    private void upHeadImg(String imagePath) {
        List<String> list = new ArrayList<>();
        list.add(imagePath);
        // Uploads the single local file. A response with code 1 and data supplies the server's
        // file value, which is passed to the next step.
        UploadHttpUtil.appUpload(mContext, UploadHttpUtil.fileUrl, list, 4, new UploadHttpUtil.UploadHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                UploadBean bean = new Gson().fromJson(response, UploadBean.class);
                if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                    updateInfo(bean.getData().getFile());
                } else {
                    toast(getString(R.string.privacy_setting_upload_wrong));
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 手机号注册上传头像
     */
    private void updateInfo(String avatar1) {
        HashMap<String, String> map = new HashMap<>();
        // Saves one column: col_name names the field and col_value holds the uploaded file
        // reference.
        map.put("col_name", "user_head_img");
        map.put("col_value", avatar1);
        requestFactory.update_info(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                // Continues to the nickname step only on success; otherwise the chain stops here.
                if (bean.isSuccess()) {
                    updateInfo();
                }
            }
        }, mContext, false));
    }

    /**
     * 更新信息2
     */
    private void updateInfo() {
        // Same name as the one-argument overload, but this one calls a different request,
        // updateInfo, which sends the nickname.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_name", name);
        requestFactory.updateInfo(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    // This is the only place the screen is left, after the image upload and both
                    // saves have succeeded.
                    MainActivity.toMain(mContext);
                    finish();
                } else {
                    toast(getString(R.string.commit_failed));
                }

            }
        }, mContext, false));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back, which consumes it so back cannot close the screen. Other keys
        // return false without calling super.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
