/*
 * Shows and edits the signed-in user's profile: avatar, name, code, sex, birthday, city and
 * signature. init builds the date picker and the avatar transformation and loads the last cached
 * profile. Every onResume fetches the profile again, caches it under "userInfoData" and fills the
 * views through initViewData, so edits saved on the screens opened from onViewClick appear on
 * return. Sex and birthday are changed here directly through updateInfo, which posts a column name
 * and a value; the other rows open their own screens.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.ActionSheetDialog;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.vip.ChangeAvatarActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @description 编辑个人信息
 */

public class EditInfoActivity extends BaseSwipeActivity {


    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.change_name_tv)
    TextView change_name_tv;

    @BindView(R.id.sex_tv)
    TextView sex_tv;

    @BindView(R.id.birthday_tv)
    TextView birthday_tv;

    @BindView(R.id.change_book_number_tv)
    TextView change_book_number_tv;

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.personal_profile_tv)
    TextView personal_profile_tv;

    /**
     * Built once in initTimePicker and shown on each tap of the birthday row.
     */
    private TimePickerView mTimePickerView;

    /**
     * Center-crops, then rounds all four corners with a 10dp radius converted to pixels and no
     * margin.
     */
    public MultiTransformation<Bitmap> multiLeft;

    /**
     * Copies of the last loaded profile values; user_head_img is handed to the avatar screen, and
     * personal_profile stays empty when the profile has no signature.
     */
    private String name = "";

    private String user_head_img = "";

    private String book_number = "";

    private String personal_profile = "";

    /**
     * Starts as whatever the cache holds and is replaced by each non-null fetch result;
     * initViewData dereferences it, so it must be non-null there.
     */
    private UserInfoData userInfoData;

    public static final int LOCATION_CODE = 0x00c7;

    public static void action(Context context) {
        context.startActivity(new Intent(context, EditInfoActivity.class));
    }

    @Override
    protected void bindLayout() {
        this.setContentView(R.layout.activity_edit_info);
    }

    @Override
    protected void init() {
        initTimePicker();
        // 圆角图片
        multiLeft = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.ALL));
        // The cached copy is only a starting value: getData in onResume replaces it, and that
        // fetched copy is what fills the views.
        userInfoData = (UserInfoData) ACache.get(mContext).getAsObject("userInfoData");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume also picks up values saved by the screens that onViewClick
        // opens.
        getData();
    }

    /**
     * Copies the profile into the views and the string fields; when the response holds no
     * user_info, nothing changes and the layout's defaults stay.
     */
    private void initViewData() {
        if (userInfoData.getUser_info() != null) {
            UserInfoData.UserInfoBean user_info = userInfoData.getUser_info();
            user_head_img = user_info.getUser_head_img();

            // Only a non-empty URL is loaded; an IllegalArgumentException while building or
            // starting the load is printed, and the remaining fields still fill in.
            try {
                if (!TextUtils.isEmpty(user_info.getUser_head_img())) {
                    Glide.with(mContext)
                            .load(new GlideUrl(user_info.getUser_head_img()))
                            .into(iv_avatar);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            change_name_tv.setText(user_info.getUser_name());
            name = user_info.getUser_name();
            change_book_number_tv.setText(user_info.getUser_code());
            book_number = user_info.getUser_code();

            // 用户性别：1=男，其他显示为女
            if (user_info.getUser_sex() == 1) {
                sex_tv.setText(getString(R.string.male));
            } else {
                sex_tv.setText(getString(R.string.female));
            }
            if (!TextUtils.isEmpty(user_info.getUser_city())) {
                tv_city.setText(user_info.getUser_city());
            } else {
                tv_city.setText(getString(R.string.input_locate));
            }
            // Empty fields show a placeholder in the lighter color, so real values in the darker
            // color stand apart.
            if (!TextUtils.isEmpty(user_info.getUser_birth())) {
                birthday_tv.setText(user_info.getUser_birth());
                birthday_tv.setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                birthday_tv.setText(getString(R.string.no_choice));
                birthday_tv.setTextColor(getResources().getColor(R.color.color_cccccc));
            }
            if (!TextUtils.isEmpty(user_info.getUser_signature())) {
                personal_profile = user_info.getUser_signature();
                personal_profile_tv.setText(personal_profile);
                personal_profile_tv.setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                personal_profile_tv.setText(getString(R.string.no_input));
                personal_profile_tv.setTextColor(getResources().getColor(R.color.color_cccccc));
            }

        }
    }

    @OnClick({R.id.iv_avatar_ll, R.id.change_name_ll, R.id.qr_code_ll, R.id.change_book_number_ll, R.id.sex_ll, R.id.birthday_ll, R.id.city_ll, R.id.personal_profile_ll})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.iv_avatar_ll:// 修改头像
                ChangeAvatarActivity.action(mContext, user_head_img, 0);
                break;
            case R.id.change_name_ll:// 名字
                // The text currently on screen, trimmed, becomes the starting text of the name
                // screen.
                String text = change_name_tv.getText().toString().trim();
                ChangeNameActivity.action(mContext, text);
                break;
            case R.id.qr_code_ll:// 二维码
                toast("二维码");
                break;
            case R.id.change_book_number_ll:// 书客号
                ChangeBookNumberActivity.action(mContext);
                break;
            case R.id.sex_ll:// 性别
                // Each choice posts the new sex code, 1 for the first item and 2 for the second,
                // and sets the label at once without waiting for the reply.
                new ActionSheetDialog(mContext).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem(mContext.getString(R.string.sex_man), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        updateInfo("", 1, 1);
                                        sex_tv.setText(mContext.getString(R.string.sex_man));
                                    }
                                }).addSheetItem(mContext.getString(R.string.sex_woman), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                updateInfo("", 1, 2);
                                sex_tv.setText(mContext.getString(R.string.sex_woman));
                            }
                        }).show();
                break;
            case R.id.birthday_ll:// 生日
                mTimePickerView.show();
                break;
            case R.id.city_ll:// 城市
                LocationActivity.action(mContext);
                break;
            case R.id.personal_profile_ll:// 个性签名
                String profile = personal_profile_tv.getText().toString().trim();
                PersonalProfileActivity.action(mContext, profile);
                break;
            default:
                break;
        }
    }

    /**
     * Limits choices to dates from 1 January 1900 up to the moment the picker is built, opens on
     * that moment, and shows only year, month and day columns.
     */
    private void initTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //设置日期的起始时间
        endDate.set(1900, 0, 1);

        mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A picked date is shown right away and sent as a yyyy-MM-dd string with tag 2;
                // the sex argument is not read for that tag.
                birthday_tv.setText(getTime(date));
                birthday_tv.setTextColor(getResources().getColor(R.color.color_333333));
                String time = getTime(date);
                updateInfo(time, 2, 0);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.no))//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.color_999999))
                .setSubmitText(getString(R.string.complete))//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.color_999999))//确定按钮文字颜色
                .setTitleSize(16)//标题文字大小
                .setTitleText(getString(R.string.set_birthday))//标题文字
                .setTitleColor(getResources().getColor(R.color.color_999999))//标题文字颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setDividerColor(getResources().getColor(R.color.color_cccccc))
                .setTitleBgColor(getResources().getColor(R.color.color_ffffff))
                .setBgColor(getResources().getColor(R.color.color_ffffff))
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .isCyclic(true)//是否循环滚动
                .setDate(selectedDate)
                .setRangDate(endDate, selectedDate)
                .build();

    }


    /**
     * Formats with the default locale, e.g. 5 March 1990 becomes "1990-03-05"; SimpleDateFormat is
     * not thread-safe, and a new one per call is never shared.
     */
    private static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * 获取用户信息
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        requestFactory.mine_user_info(params, new ProgressObserver<>(new OnResponseListener<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData userInfoData1) {
                // A null result leaves the cached profile and the views as they were.
                if (userInfoData1 != null) {
                    userInfoData = userInfoData1;
                    ACache.get(mContext).put("userInfoData", userInfoData);
                    initViewData();
                }
            }
        }, mContext, true));
    }


    /**
     * 修改信息
     *
     * @param value 头像或生日的值
     * @param tag   0=头像，1=性别，2=生日
     * @param sex   性别
     */
    private void updateInfo(final String value, int tag, int sex) {
        // Builds a two-key request: col_name names the column and col_value holds the new value,
        // the String value for tags 0 and 2 or the Integer sex for tag 1; e.g. updateInfo("", 1,
        // 2) sends user_sex = 2, and any other tag sends an empty map.
        HashMap params = new HashMap<>();
        if (tag == 0) {// 头像
            params.put("col_name", "user_head_img");
            params.put("col_value", value);
        } else if (tag == 1) {// 性别
            params.put("col_name", "user_sex");
            params.put("col_value", sex);
        } else if (tag == 2) {// 生日
            params.put("col_name", "user_birth");
            params.put("col_value", value);
        }
        requestFactory.update_info(params, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                responseBean.isSuccess();
            }
        }, mContext, false));
    }

}
