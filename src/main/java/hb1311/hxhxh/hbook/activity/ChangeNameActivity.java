/*
 * Lets the user edit a display name that the caller passes in through action. The field is
 * prefilled with that name and the rule hint is shown below it. Tapping the title bar's right view
 * trims the input and rejects it if it is empty, outside 2 to 8 characters, or contains any of @ <
 * > /. A name that passes goes to update_info, and the screen closes only when the response
 * reports success.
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
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.HashMap;

public class ChangeNameActivity extends BaseSwipeActivity {


    @BindView(R.id.change_name_ed)
    EditText editText;
    @BindView(R.id.change_name_tp)
    TextView change_name_tp;
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    /**
     * The name received through the "text" extra; it is used only to prefill the field.
     */
    private String text;
    /**
     * One string serves as both the permanent hint under the field and every rejection toast, so
     * editing it changes both.
     */
    private String strTip = "请设置2-8个字符，不包括 @<>/等无效字符哦～";

    /**
     * Stores the current name under "text", the key that init reads back; a null or empty value
     * leaves the field blank.
     */
    public static void action(Context context, String text) {
        Intent intent = new Intent(context, ChangeNameActivity.class);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_change_name);
    }

    @Override
    protected void init() {
        text = getIntent().getStringExtra("text");
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }

        change_name_tp.setText(strTip);

        title_bar.showRightView(true);
        title_bar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means surrounding spaces neither count toward the length nor get
                // saved, e.g. "  ab " becomes "ab" (length 2) and passes.
                String trim = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    // Length counts Java chars, so "abcdefgh" (8) passes and a 9-character name is
                    // rejected.
                    if (trim.length() < 2 || trim.length() > 8) {
                        toast(strTip);
                        return;
                    }

                    // Each forbidden character gets its own check, and all of them show the same
                    // hint, so the order of the checks never changes the message.
                    if (trim.contains("@")) {
                        toast(strTip);
                        return;
                    }

                    if (trim.contains("<")) {
                        toast(strTip);
                        return;
                    }

                    if (trim.contains(">")) {
                        toast(strTip);
                        return;
                    }

                    if (trim.contains("/")) {
                        toast(strTip);
                        return;
                    }
                    updateInfo(trim);

                } else {
                    toast(strTip);
                }
            }
        });
    }

    /**
     * Sends a generic column update: col_name names the stored field and col_value carries the
     * validated, trimmed name.
     */
    private void updateInfo(String trim) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("col_name","user_name");
        hashMap.put("col_value",trim);
        ProgressObserver<ResponseBean> progressObserver = new ProgressObserver<>( new OnResponseListener<ResponseBean>( ) {
            @Override
            public void onSuccess(ResponseBean responseBean) {
               // When the response does not report success, nothing happens here, so the user
               // stays on the screen with the input kept.
               if (responseBean.isSuccess()){
                   finish();
               }
            }
        },mContext,true);
        requestFactory.update_info(hashMap,progressObserver);
    }
}
