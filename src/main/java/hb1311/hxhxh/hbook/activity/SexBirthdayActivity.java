/*
 * Collects a sex choice, a birthday and a user name on one screen, then hands them to
 * InterestedActivity inside a UserGuideBean and closes. Every click goes through onViewClick. The
 * sex rows set sex to 1 or 2 and swap the icons. The birthday row opens a date picker, built in
 * init, whose callback stores the date as text. Both the sex and birthday paths call changeGo to
 * recolour the submit button. Submitting checks sex, birthday and name in that order, and the back
 * key is consumed so the screen cannot be left without finishing it.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.UserGuideBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SexBirthdayActivity extends BaseActivity {

	public static void action(Context context) {
		Intent intent = new Intent(context, SexBirthdayActivity.class);
		context.startActivity(intent);
	}

	@BindView(R.id.ic_login_male)
	ImageView ic_login_male;
	@BindView(R.id.ic_login_male_select)
	ImageView ic_login_male_select;
	@BindView(R.id.ic_login_famale)
	ImageView ic_login_famale;
	@BindView(R.id.ic_login_fmale_select)
	ImageView ic_login_fmale_select;
	@BindView(R.id.birthday_ll)
	LinearLayout birthday_ll;
	@BindView(R.id.birthday_tv)
	TextView birthday_tv;
	@BindView(R.id.sex_birthday_go)
	TextView sex_birthday_go;
	@BindView(R.id.user_name_ed)
	EditText editText;

	private TimePickerView mTimePickerView;

	/**
	 * An empty string means no birthday has been picked yet. changeGo and the submit checks both
	 * test for this.
	 */
	private String birthday = "";
	private String user_name = "";
	/**
	 * 0 means no choice yet. The male row sets 1 and the female row sets 2.
	 */
	private int sex = 0;

	@Override
	protected void bindLayout() {
		setContentView(R.layout.activity_sex_birthday);
	}

	@Override
	protected void init() {
		// The picker has to exist before the birthday row is clicked, since onViewClick calls show
		// on mTimePickerView without a null check.
		initTimePicker();
	}

	@OnClick({R.id.ic_login_male_rl, R.id.ic_login_famale_rl, R.id.birthday_rl, R.id.sex_birthday_go})
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.ic_login_male_rl:
				// sex is set before changeGo runs, so the button colour reflects the new choice.
				sex = 1;
				changeImage(ic_login_male, ic_login_male_select,
						ic_login_famale, ic_login_fmale_select,
						true, false);
				changeGo();
				break;
			case R.id.ic_login_famale_rl:
				sex = 2;
				changeImage(ic_login_male, ic_login_male_select,
						ic_login_famale, ic_login_fmale_select,
						false, true);
				changeGo();
				break;
			case R.id.birthday_rl:
				mTimePickerView.show();
				break;
			case R.id.sex_birthday_go:

				// The name is read only at submit time. It plays no part in changeGo, so the
				// button can look active while the name is still too short.
				user_name = editText.getText().toString();

				// The checks run in order: sex, then birthday, then name. The first one that fails
				// shows its toast and returns. For example, with sex 1, a birthday picked and name
				// "A", the first two pass, and length 1 < 2 triggers the name toast.
				if (sex == 0) {
					toast(getString(R.string.choice_you_sex));
					return;
				}
				if (TextUtils.isEmpty(birthday)) {
					toast(getString(R.string.choice_you_sex_age));
					return;
				}
				// length counts raw characters, spaces included, so a name of two spaces passes
				// this check.
				if (TextUtils.isEmpty(user_name) || user_name.length() < 2) {
					toast(getString(R.string.please_input_name));
					return;
				}

				updateInfo();
				break;
		}
	}

	private void initTimePicker() {
		// "now" serves as both the initial selection and the upper bound of the range, so future
		// dates cannot be picked.
		Calendar selectedDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		// Calendar months start at zero, so month 0 is January, and the earliest selectable day is
		// the first of January 1900.
		startDate.set(1900, 0, 1);
		mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				// Hides the placeholder row and shows the chosen date text in its place.
				birthday_ll.setVisibility(View.GONE);
				birthday_tv.setVisibility(View.VISIBLE);
				birthday_tv.setText(getTime(date));
				// The stored value uses the same format as the displayed text, which is also the
				// format sent on in the bean.
				birthday = getTime(date);
				changeGo();
			}
		}).setType(new boolean[]{true, true, true, false, false, false})
				.setCancelText(getString(R.string.no))
				.setCancelColor(getResources().getColor(R.color.color_999999))
				.setSubmitText(getString(R.string.complete))
				.setSubmitColor(getResources().getColor(R.color.color_999999))
				.setTitleSize(16)
				.setTitleText(getString(R.string.choice_you_birth))
				.setTitleColor(getResources().getColor(R.color.color_999999))
				.setOutSideCancelable(true)
				.setDividerColor(getResources().getColor(R.color.color_cccccc))
				.setTitleBgColor(getResources().getColor(R.color.color_ffffff))
				.setBgColor(getResources().getColor(R.color.color_ffffff))
				.setTextColorCenter(getResources().getColor(R.color.color_333333))
				.isCyclic(true)// 是否循环滚动
				.setDate(selectedDate)// 如果不设置的话，默认是系统时间
				.setRangDate(startDate, selectedDate)// 起始终止年月日设定
				.build();
	}

	/**
	 * Creates a new SimpleDateFormat on every call, using the default locale and time zone. Month
	 * and day are zero-padded, so month 3, day 5 comes out as yyyy-03-05.
	 */
	private static String getTime(Date date) {//可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	/**
	 * The male and female flags are applied independently. Both callers pass exactly one true, so
	 * one icon is selected and the other reset.
	 */
	private void changeImage(ImageView maleImage, ImageView maleSelectImage,
	                         ImageView famaleImage, ImageView famaleSelectImage,
	                         boolean isMale, boolean isFamale) {
		if (isMale) {
			maleImage.setImageResource(R.drawable.ic_login_male_s);
			maleSelectImage.setVisibility(View.VISIBLE);
		} else {
			maleImage.setImageResource(R.drawable.ic_login_male);
			maleSelectImage.setVisibility(View.GONE);
		}
		if (isFamale) {
			famaleImage.setImageResource(R.drawable.ic_login_famale_s);
			famaleSelectImage.setVisibility(View.VISIBLE);
		} else {
			famaleImage.setImageResource(R.drawable.ic_login_famale);
			famaleSelectImage.setVisibility(View.GONE);
		}
	}

	private void changeGo() {
		// The button is grey while sex is 0 or the birthday is empty, and red once both are set.
		if (sex == 0 || TextUtils.isEmpty(birthday)) {
			sex_birthday_go.setBackground(getDrawable(R.drawable.shape_25_666666));
		} else {
			sex_birthday_go.setBackground(getDrawable(R.drawable.shape_21_ff2442));
		}
	}

	private void updateInfo() {
		// The bean carries sex, name and birthday to the next screen. Nothing is saved here.
		UserGuideBean userGuideBean = new UserGuideBean();
		userGuideBean.setUser_sex(sex);
		userGuideBean.setUser_name(user_name);
		userGuideBean.setUser_birth(birthday);
		InterestedActivity.action(mContext, userGuideBean);

		// Finishing removes this screen from the back stack, so Back on the next screen does not
		// return here.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the screen can only be left through a successful
		// submit. For any other key, false is returned without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
}
