/*
 * Lets the user edit their profile signature. It fills the input from the "text" extra and keeps a
 * counter showing how many of 100 characters remain. Tapping the title bar's right view sends the
 * trimmed text to the server under the user_signature column. The screen closes only when the
 * response reports success.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.HashMap;

public class PersonalProfileActivity extends BaseSwipeActivity {
    /**
     * These fields are set by PersonalProfileActivity_ViewBinding, so they can only be used after
     * binding, and a rename must be matched there.
     */
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.personal_profile_ed)
    EditText editText;
    @BindView(R.id.personal_profile_num_tv)
    TextView personal_profile_num_tv;
    /**
     * Characters left out of 100, counted on the trimmed text. It is shown in
     * personal_profile_num_tv each time the text changes.
     */
    private int num = 100;
    private String text = "";

    /**
     * Callers start the screen through this method. The "text" key must match the one init() reads
     * back.
     */
    public static void action(Context mContext, String content) {
        Intent intent = new Intent(mContext, PersonalProfileActivity.class);
        intent.putExtra("text", content);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_personal_profile);
    }

    @Override
    protected void init() {
        // Null when the extra is absent. TextUtils.isEmpty treats null and "" the same, so the
        // input stays blank in both cases.
        text = getIntent().getStringExtra("text");
        if (!TextUtils.isEmpty(text)) {
            // The text watcher is added later in init(), so this pre-filled text does not update
            // the counter until the first edit.
            editText.setText(text);
        }
        title_bar.showRightView(true);
        title_bar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                // A signature made only of spaces trims to "" and shows a toast instead of a
                // request.
                if (!TextUtils.isEmpty(content)) {
                    updateInfo(content);
                } else {
                    toast(getString(R.string.please_input_p_describle));
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the trimmed text, so "  hello " gives length 5 and num 100 - 5 =
                // 95. This code does no clamping, so 120 trimmed characters give -20.
                String content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    int length = content.length();
                    num = 100 - length;
                } else {
                    num = 100;
                }
                // Appending "" turns the int into a String. TextView.setText(int) would treat the
                // number as a resource id.
                personal_profile_num_tv.setText(num + "");
            }
        });
    }

    /**
     * Sends a column-name and value pair through requestFactory.update_info. The screen calls
     * finish() only if the response's isSuccess() is true; otherwise it stays open with the text
     * still in place.
     */
    private void updateInfo(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("col_name", "user_signature");
        map.put("col_value", content);
        requestFactory.update_info(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean model) {
                if (model.isSuccess()) {
                    finish();
                }
            }
        }, mContext, true));
    }
}
