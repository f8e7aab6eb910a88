/*
 * Reads and updates the user's settings through RequestFactory and reports each outcome as an
 * EventBus EventMessage tagged with the constants below. get_setting posts the whole settings
 * bean. update_setting posts the column name, so subscribers can tell which setting succeeded or
 * failed.
 */
package hb1311.hxhxh.hbook.model;

import android.content.Context;

import hb1311.hxhxh.hbook.bean.GetSettingBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.toast.Toaster;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingModel {

    public static final String GET_SETTING_SUCCESS = "get_setting_success";
    public static final String UPDATE_SETTING_SUCCESS = "update_setting_success";
    public static final String UPDATE_SETTING_FAIL = "update_setting_fail";

    //获取用户设置
    public void get_setting(final Context context) {
        Map<String, String> params = new HashMap<>();
        RequestFactory.getInstance().get_setting(params, new ProgressObserver<>(new OnResponseListener<GetSettingBean>() {
            @Override
            public void onSuccess(GetSettingBean result) {
                if (result != null) {
                    EventBus.getDefault().post(new EventMessage<>(GET_SETTING_SUCCESS, result));
                } else {
                    // A null result yields only a toast; no event is posted.
                    Toaster.showShort(context, "获取失败");
                }
            }
        }, context, false));
    }

    //更新用戶設置
    public void update_setting(Context context, String colName, int colValue) {
        // Each call changes one column, always with an integer value.
        Map<String, Object> params = new HashMap<>();
        params.put("col_name", colName);
        params.put("col_value", colValue);
        RequestFactory.getInstance().update_setting(params, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean result) {
                // Any non-null response is treated as success here; the response's success flag is
                // not consulted.
                if (result != null) {
                    // The payload is the column name, not the new value, so subscribers must keep
                    // track of the value they requested.
                    EventBus.getDefault().post(new EventMessage<>(UPDATE_SETTING_SUCCESS, colName));
                } else {
                    EventBus.getDefault().post(new EventMessage<>(UPDATE_SETTING_FAIL, colName));
                }
            }
        }, context, false));
    }
}
