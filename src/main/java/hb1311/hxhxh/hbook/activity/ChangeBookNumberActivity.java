/*
 * Screen for changing the user's user_code. init fills the edit box from the cached user info and
 * shows the rule text. The title bar's right button validates the input, sends it through
 * update_info, and closes the screen on success.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.HashMap;

/**
 * @description 修改红薯号（user_code）
 */
public class ChangeBookNumberActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.book_number_ed)
    EditText editText;
    @BindView(R.id.book_number_tp)
    TextView book_number_tp;

    /**
     * Used both as the hint under the field and as the toast when validation fails.
     */
    private String strTip = "请设置6-15个字符，仅限字母、数字和下划线";

    public static void action(Context context) {
        context.startActivity(new Intent(context, ChangeBookNumberActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_change_book_number);
    }

    @Override
    protected void init() {
        // The field is prefilled only when the cached object, its user_info and a non-empty
        // user_code all exist; otherwise it stays as laid out.
        UserInfoData userInfoData = (UserInfoData) ACache.get(mContext).getAsObject("userInfoData");
        if (userInfoData != null && userInfoData.getUser_info() != null
                && !TextUtils.isEmpty(userInfoData.getUser_info().getUser_code())) {
            editText.setText(userInfoData.getUser_info().getUser_code());
        }
        book_number_tp.setText(strTip);

        title_bar.setRightViewText(getString(R.string.store));
        title_bar.showRightView(true);
        title_bar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = editText.getText().toString().trim();
                // The whole trimmed string must be 6 to 15 ASCII letters, digits or underscores:
                // "abc_12" passes, while "abc12" (5 characters) and "abc-123" fail.
                if (!trim.matches("[A-Za-z0-9_]{6,15}")) {
                    toast(strTip);
                    return;
                }
                updateInfo(trim);
            }
        });
    }

    private void updateInfo(String trim) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The request names the column and its new value as a pair, not as a dedicated field.
        hashMap.put("col_name", "user_code");
        hashMap.put("col_value", trim);
        requestFactory.update_info(hashMap, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Only a successful response closes the screen; otherwise the server's message is
                // shown and the input is kept for another try.
                if (responseBean.isSuccess()) {
                    finish();
                } else {
                    toast(responseBean.message);
                }
            }
        }, mContext, true));
    }
}
