/*
 * Password reset screen with two entry fields and a submit button. A text watcher on each field
 * copies its text into new_pwd or new_pwd2 and calls changeGo, so the button's background reflects
 * whether both entries currently qualify. The click handler re-checks the same rules with a
 * message for each failure, then update_password sends the new password. On success the screen
 * closes; on failure the server's message is toasted.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.view.ClearEditText;

import java.util.HashMap;

public class ChangePwdActivity extends BaseSwipeActivity {


    @BindView(R.id.new_pwd_et)
    ClearEditText new_pwd_et;
    @BindView(R.id.new_pwd2_et)
    ClearEditText new_pwd2_et;
    @BindView(R.id.change_pwd_go)
    TextView change_pwd_go;

    /**
     * Takes no extras; the screen starts with both fields empty.
     */
    public static void action(Context context) {
        Intent intent = new Intent(context, ChangePwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_change_pwd);
    }

    /**
     * Copies of the two fields' text, kept current by the watchers. Starting at "" means a click
     * before any typing sees empty strings, not null.
     */
    private String new_pwd = "";
    private String new_pwd2 = "";

    @Override
    protected void init() {

        new_pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than s; both hold the same text after the edit.
                new_pwd = new_pwd_et.getText().toString();
                // Either field can change whether the pair matches, so both watchers recolor the
                // button on every edit.
                changeGo();

            }
        });
        new_pwd2_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                new_pwd2 = new_pwd2_et.getText().toString();
                changeGo();

            }
        });
    }

    /**
     * Handles both the submit button and the back icon; the binding class routes both clicks here.
     */
    @OnClick({R.id.change_pwd_go, R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.change_pwd_go:
                // Requires at least 6 characters with no upper bound, e.g. "12345" fails with the
                // first-password message.
                if (TextUtils.isEmpty(new_pwd) || new_pwd.length() < 6) {
                    toast(getString(R.string.please_input_pwd));
                    return;
                }
                // The second field is checked on its own, so the message names which entry is too
                // short.
                if (TextUtils.isEmpty(new_pwd2) || new_pwd2.length() < 6) {
                    toast(getString(R.string.please_input_pwd_again));
                    return;
                }
                // The match check comes last, so the mismatch message appears only when both
                // entries are long enough, e.g. "123456" against "123457".
                if (!new_pwd.equals(new_pwd2)) {
                    toast(getString(R.string.two_pwd_not_same));
                    return;
                }
                // The screen stays open until the response arrives; update_password decides
                // whether to close it.
                update_password();

                break;
            case R.id.iv_back:
                finish();

                break;
        }
    }

    /**
     * Changes only the background, not whether the button can be clicked, so onViewClick still has
     * to validate every click.
     */
    private void changeGo() {
        // Same three conditions as onViewClick; if the rules change, both places must change
        // together or the button's colour will disagree with what a click accepts.
        if (!TextUtils.isEmpty(new_pwd) && new_pwd.length() >= 6
                && !TextUtils.isEmpty(new_pwd2) && new_pwd2.length() >= 6
                && new_pwd.equals(new_pwd2)) {
            change_pwd_go.setBackground(getDrawable(R.drawable.shape_21_ff2442));
        } else {
            change_pwd_go.setBackground(getDrawable(R.drawable.shape_25_666666));
        }
    }

    private void update_password() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Only the first entry is sent; by this point it equals new_pwd2.
        hashMap.put("user_password", new_pwd);
        ProgressObserver<ResponseBean> progressObserver = new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Success shows a fixed toast and closes the screen. Otherwise the server's
                // message is shown and the entries stay for another attempt.
                if (responseBean.isSuccess()) {
                    toast("重置密码成功");
                    finish();
                } else {
                    toast(responseBean.message);
                }
            }
        }, mContext, true);
        requestFactory.update_password(hashMap, progressObserver);
    }
}
