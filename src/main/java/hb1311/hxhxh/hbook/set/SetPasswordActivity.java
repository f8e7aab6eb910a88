/*
 * Lets the user set a new password, entered twice, and submits it from the title bar's right-hand
 * button. Two text watchers copy each input into new_pwd and new_pwd2 after every edit, and the
 * click handler checks those copies, not the views. Both must have at least six characters and be
 * equal before update_password sends new_pwd. On success it shows a toast and closes; on failure
 * it shows the server's message.
 */
package hb1311.hxhxh.hbook.set;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.HashMap;

public class SetPasswordActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.new_pwd_et)
    EditText new_pwd_et;
    @BindView(R.id.new_pwd_et2)
    EditText new_pwd_et2;

    /**
     * Copies of the two inputs, kept up to date by the watchers; they start empty, so an untouched
     * form fails the first check.
     */
    private String new_pwd = "";
    private String new_pwd2 = "";

    public static void action(Context context) {
        context.startActivity(new Intent(context, SetPasswordActivity.class));
    }


    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_set_password);
    }

    @Override
    protected void init() {
        // 完成
        title_bar.setRightViewText(getString(R.string.complete));
        // The right view is shown and labelled before its listener is attached; it is the only
        // submit path on this screen.
        title_bar.showRightView(true);
        title_bar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: first-entry length, then second-entry length, then
                // equality. Example: "abcdef" and "abcdeg" pass both length checks and stop at the
                // mismatch toast, while "abc" stops at the first check.
                if (!TextUtils.isEmpty(new_pwd) && new_pwd.length() >= 6) {
                    if (!TextUtils.isEmpty(new_pwd2) && new_pwd2.length() >= 6) {
                        if (!new_pwd.equals(new_pwd2)) {
                            toast(getString(R.string.two_pwd_not_same));
                            return;
                        }
                        update_password();
                    }else {
                        toast(getString(R.string.please_input_pwd_again));
                    }
                }else {
                    toast(getString(R.string.please_input_pwd));
                }
            }
        });

        new_pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updating the copy here lets the click handler work without reading the EditText.
                new_pwd = new_pwd_et.getText().toString();
            }
        });

        new_pwd_et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                new_pwd2 = new_pwd_et2.getText().toString();
            }
        });
    }

    /**
     * 设置密码
     */
    private void update_password() {
        HashMap<String, String> map = new HashMap<>();
        // Only the first entry is sent; the second is used only for the equality check.
        map.put("user_password", new_pwd);
        requestFactory.update_password(map, new ProgressObserver(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                // On failure the activity stays open with both inputs intact, so the user can
                // retry.
                if (response.isSuccess()){
                    toast("設置密碼成功");
                    finish();
                }else {
                    toast(response.message);
                }
            }
        }, mContext, true));
    }
}
