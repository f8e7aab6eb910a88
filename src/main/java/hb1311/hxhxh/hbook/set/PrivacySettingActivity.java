/*
 * Shows a privacy settings screen with three on/off switches and a row that opens the blacklist
 * screen. It loads the current values through SettingModel and sends a change to it whenever a
 * switch moves. SettingModel's replies come back as EventBus messages, handled on the main thread
 * by onEvent. Three int fields hold the last confirmed value of each setting as 0 or 1; listeners
 * compare against them, and onEvent updates them and redraws the switches. The activity is
 * registered on EventBus in init and unregistered in onDestroy.
 */
package hb1311.hxhxh.hbook.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.suke.widget.SwitchButton;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.bean.GetSettingBean;
import hb1311.hxhxh.hbook.model.SettingModel;
import hb1311.hxhxh.hbook.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  隐私设置
 */

public class PrivacySettingActivity extends BaseSwipeActivity{

    @BindView(R.id.blacklist_ll)
    LinearLayout blacklist_ll;
    @BindView(R.id.comment_sb)
    SwitchButton comment_sb;
    @BindView(R.id.attention_sb)
    SwitchButton attention_sb;
    @BindView(R.id.nearby_sb)
    SwitchButton nearby_sb;

    private SettingModel settingModel;
    private GetSettingBean getSettingBean;

    /**
     * Last confirmed value of each setting, 0 or 1, starting at 0 until the loaded settings
     * arrive.
     */
    private int only_followed_comment = 0;
    private int only_followed_at = 0;
    private int nearby_hide_my_note = 0;

    /**
     * Starts this screen from any Context without extra data.
     */
    public static void action(Context context) {
        context.startActivity(new Intent(context, PrivacySettingActivity.class));
    }
    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_privacy_set);

    }

    @Override
    protected void init() {
        // Registration happens before get_setting is called, so the reply event can reach onEvent.
        EventBus.getDefault().register(this);

        blacklist_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlacklistActivity.action(mContext);
            }
        });

        settingModel = new SettingModel();
        settingModel.get_setting(PrivacySettingActivity.this.mContext);

        comment_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // A state equal to the stored field means the switch only reflects known data, as
                // when initCommentSwitch sets it, so nothing is sent. Example: stored 0, the user
                // turns it on, 1 ≠ 0, so an update with 1 is sent.
                if ((isChecked ? 1 : 0) == only_followed_comment) return;
                settingModel.update_setting(mContext, "only_followed_comment", isChecked ? 1 : 0);
            }
        });

        attention_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if ((isChecked ? 1 : 0) == only_followed_at) return;
                settingModel.update_setting(mContext, "only_followed_at", isChecked ? 1 : 0);
            }
        });

        nearby_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if ((isChecked ? 1 : 0) == nearby_hide_my_note) return;
                settingModel.update_setting(mContext, "nearby_hide_my_note", isChecked ? 1 : 0);
            }
        });

    }
    /**
     * Only a stored value of exactly 1 checks the switch; 0 or any other value unchecks it.
     */
    private void initCommentSwitch() {
        if (only_followed_comment == 1){
            comment_sb.setChecked(true);
        } else {
            comment_sb.setChecked(false);
        }
    }
    private void initAtSwitch() {
        if (only_followed_at == 1){
            attention_sb.setChecked(true);
        } else {
            attention_sb.setChecked(false);
        }
    }
    private void initNearbySwitch() {
        if (nearby_hide_my_note == 1){
            nearby_sb.setChecked(true);
        } else {
            nearby_sb.setChecked(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) { // 接收EventBus消息
        switch (event.getTag()) {
            case "get_setting_success":
                // The payload is cast to GetSettingBean, so this tag must always carry that type.
                getSettingBean = (GetSettingBean) event.getObj();
                only_followed_comment = getSettingBean.getOnly_followed_comment();
                only_followed_at = getSettingBean.getOnly_followed_at();
                nearby_hide_my_note = getSettingBean.getNearby_hide_my_note();
                initCommentSwitch();
                initAtSwitch();
                initNearbySwitch();
                break;
            // The payload is the key string passed to update_setting. The matching field is
            // flipped rather than read from the reply. Example: stored 0, the user switches on, 1
            // is sent, success arrives, and the field becomes 1.
            case "update_setting_success":
                String mTag = (String) event.getObj();
                switch (mTag) {
                    case "only_followed_comment":
                        if (only_followed_comment == 1) {
                            only_followed_comment = 0;
                        } else {
                            only_followed_comment = 1;
                        }
                        initCommentSwitch();
                        break;
                    case "only_followed_at":
                        if (only_followed_at == 1) {
                            only_followed_at = 0;
                        } else {
                            only_followed_at = 1;
                        }
                        initAtSwitch();
                        break;
                    case "nearby_hide_my_note":
                        if (nearby_hide_my_note == 1) {
                            nearby_hide_my_note = 0;
                        } else {
                            nearby_hide_my_note = 1;
                        }
                        initNearbySwitch();
                        break;
                }
                break;
            // Fields and switches are left as they are. The switch keeps the user's position while
            // the field keeps the old value, so moving the switch back matches the field and sends
            // nothing.
            case "update_setting_fail":
                toast(getString(R.string.privacy_setting_update_wrong));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering replies to this destroyed activity and from
        // keeping a reference to it.
        EventBus.getDefault().unregister(this);
    }
}
