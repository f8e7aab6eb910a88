/*
 * Shows six notification switches and keeps them in step with the notification settings through
 * SettingModel and EventBus. init registers for events, asks SettingModel for the current
 * settings, and installs one listener per switch that calls update_setting with 1 or 0. Results
 * come back only as EventMessage events. "get_setting_success" loads all six int fields,
 * "update_setting_success" flips the one field named in the event, and both then redraw every
 * switch from the fields. The registration in init is matched by the unregister in onDestroy.
 */
package hb1311.hxhxh.hbook.set;

import android.content.Context;
import android.content.Intent;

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

public class NotifiSettingActivity extends BaseSwipeActivity {

    @BindView(R.id.notice_followed_sb)
    SwitchButton notice_followed_sb;
    @BindView(R.id.notice_commented_sb)
    SwitchButton notice_commented_sb;
    @BindView(R.id.notice_be_at_sb)
    SwitchButton notice_be_at_sb;
    @BindView(R.id.notice_chat_message_sb)
    SwitchButton notice_chat_message_sb;
    @BindView(R.id.notice_release_note_sb)
    SwitchButton notice_release_note_sb;
    @BindView(R.id.notice_recommend_note_sb)
    SwitchButton notice_recommend_note_sb;

    /**
     * Last known value for each switch; all start at 0 until get_setting_success arrives.
     */
    private int notice_followed = 0;
    private int notice_commented = 0;
    private int notice_be_at = 0;
    private int notice_chat_message = 0;
    private int notice_release_note = 0;
    private int notice_recommend_note = 0;
    //    0代表關閉提示
    //    1代表開啟提示
//    notice_followed 接聽關注提示
//    notice_commented 接聽回覆提示
//    notice_be_at 接聽@提示
//    notice_chat_message 接聽私信提示
//    notice_release_note 接聽通告發布提示
//    notice_recommend_note 接聽筆記上架推薦提示
    private SettingModel settingModel;
    /**
     * Last settings object received with get_setting_success.
     */
    private GetSettingBean getSettingBean;

    public static void action(Context context) {
        Intent intent = new Intent(context, NotifiSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_notifi_set);
    }

    @Override
    protected void init() {
        // Registered before get_setting is called so that its result event has a subscriber.
        EventBus.getDefault().register(this);
        settingModel = new SettingModel();
        settingModel.get_setting(mContext);
        notice_followed_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The switch state is compared with the stored field before any request, so when
                // the two already match no update is sent. For example, with notice_followed at 0,
                // turning the switch on gives 1, which is not 0, so update_setting is called with
                // "notice_followed" and 1. The field itself stays 0 until the success event
                // arrives.
                if ((isChecked ? 1 : 0) == notice_followed) return;
                settingModel.update_setting(mContext, "notice_followed", isChecked ? 1 : 0);
            }
        });
        // The listeners below repeat this guard with their own field and key. Each key string must
        // match a case label in onEvent's update_setting_success branch.
        notice_commented_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if ((isChecked ? 1 : 0) == notice_commented) return;
                settingModel.update_setting(mContext, "notice_commented", isChecked ? 1 : 0);
            }
        });
        notice_be_at_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if ((isChecked ? 1 : 0) == notice_be_at) return;
                settingModel.update_setting(mContext, "notice_be_at", isChecked ? 1 : 0);
            }
        });
        notice_chat_message_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if ((isChecked ? 1 : 0) == notice_chat_message) return;
                settingModel.update_setting(mContext, "notice_chat_message", isChecked ? 1 : 0);
            }
        });
        notice_release_note_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if ((isChecked ? 1 : 0) == notice_release_note) return;
                settingModel.update_setting(mContext, "notice_release_note", isChecked ? 1 : 0);
            }
        });
        notice_recommend_note_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if ((isChecked ? 1 : 0) == notice_recommend_note) return;
                settingModel.update_setting(mContext, "notice_recommend_note", isChecked ? 1 : 0);
            }
        });
    }

    /**
     * Sets every switch from its field, treating only 1 as on. It runs after every field change.
     * Because each field then matches its switch, the listeners' guard keeps these setChecked
     * calls from sending requests.
     */
    private void initViewData() {
        if (notice_followed == 1) {
            notice_followed_sb.setChecked(true);
        } else {
            notice_followed_sb.setChecked(false);
        }
        if (notice_commented == 1) {
            notice_commented_sb.setChecked(true);
        } else {
            notice_commented_sb.setChecked(false);
        }
        if (notice_be_at == 1) {
            notice_be_at_sb.setChecked(true);
        } else {
            notice_be_at_sb.setChecked(false);
        }
        if (notice_chat_message == 1) {
            notice_chat_message_sb.setChecked(true);
        } else {
            notice_chat_message_sb.setChecked(false);
        }
        if (notice_release_note == 1) {
            notice_release_note_sb.setChecked(true);
        } else {
            notice_release_note_sb.setChecked(false);
        }
        if (notice_recommend_note == 1) {
            notice_recommend_note_sb.setChecked(true);
        } else {
            notice_recommend_note_sb.setChecked(false);
        }
    }

    /**
     * Runs on the main thread, so the switches can be changed directly; tags other than the three
     * below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        switch (event.getTag()) {
            case "get_setting_success":
                // For this tag the event object is cast to GetSettingBean; an object of another
                // type makes the cast throw.
                getSettingBean = (GetSettingBean) event.getObj();
                notice_followed = getSettingBean.getNotice_followed();
                notice_commented = getSettingBean.getNotice_commented();
                notice_be_at = getSettingBean.getNotice_be_at();
                notice_chat_message = getSettingBean.getNotice_chat_message();
                notice_release_note = getSettingBean.getNotice_release_note();
                notice_recommend_note = getSettingBean.getNotice_recommend_note();
                initViewData();
                break;
            case "update_setting_success":
                // The event carries only the setting key, not the new value, so the field is
                // flipped rather than set: for example, notice_followed 0 becomes 1 after the user
                // turned it on. A key not listed below changes no field, but the switches are
                // still redrawn.
                String type = (String) event.getObj();
                switch (type) {
                    case "notice_followed":
                        if (notice_followed == 1) {
                            notice_followed = 0;
                        } else {
                            notice_followed = 1;
                        }
                        break;
                    case "notice_commented":
                        if (notice_commented == 1) {
                            notice_commented = 0;
                        } else {
                            notice_commented = 1;
                        }
                        break;
                    case "notice_be_at":
                        if (notice_be_at == 1) {
                            notice_be_at = 0;
                        } else {
                            notice_be_at = 1;
                        }
                        break;
                    case "notice_chat_message":
                        if (notice_chat_message == 1) {
                            notice_chat_message = 0;
                        } else {
                            notice_chat_message = 1;
                        }
                        break;
                    case "notice_release_note":
                        if (notice_release_note == 1) {
                            notice_release_note = 0;
                        } else {
                            notice_release_note = 1;
                        }
                        break;
                    case "notice_recommend_note":
                        if (notice_recommend_note == 1) {
                            notice_recommend_note = 0;
                        } else {
                            notice_recommend_note = 1;
                        }
                        break;
                }
                initViewData();
                break;
            case "update_setting_fail":
                // A failed update only shows a message; the fields and switches are left as they
                // are.
                toast(getString(R.string.privacy_setting_update_wrong));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs with the register call in init; without it the bus would keep a reference to
        // this destroyed activity and keep delivering events to it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
