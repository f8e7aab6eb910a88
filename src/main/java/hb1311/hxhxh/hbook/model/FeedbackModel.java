/*
 * Wraps four server calls for user feedback: loading feedback reasons, submitting feedback,
 * loading dislike reasons and submitting a dislike. None of them returns a value. Outcomes reach
 * the rest of the app as EventBus posts of EventMessage, tagged with the public string constants
 * below, along with short toasts. Three calls go through RequestFactory with a ProgressObserver.
 * feedback_submit instead posts a JSON body, built by startEncode and getFeed_images, straight
 * through OkHttpClientManager. The class holds no fields, so calls share no state and need no
 * particular order.
 */
package hb1311.hxhxh.hbook.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.DislikeReasonListBean;
import hb1311.hxhxh.hbook.bean.FbReasonList;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OkHttpClientManager;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.SPUtils;
import hb1311.hxhxh.hbook.view.toast.Toaster;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackModel {

    /**
     * These tags are the keys carried in each posted EventMessage; subscribers must compare
     * against these exact strings to tell the four outcomes apart.
     */
    public static final String DISLIKE_REASON_LIST_SUCCESS = "dislike_reason_list_success";
    public static final String DISLIKE_SUBMIT_SUCCESS = "dislike_submit_success";
    public static final String FB_REASON_LIST_SUCCESS = "fb_reason_list_success";
    public static final String FB_SUBMIT_SUCCESS = "fb_submit_success";

    //意见反馈清单
    public void feedback_reason_list(final Context context) {
        // No query parameters are sent for the reason list, so the map stays empty.
        Map<String, String> params = new HashMap<>();
        RequestFactory.getInstance().feedback_reason_list(params, new ProgressObserver<>(new OnResponseListener<FbReasonList>() {
            @Override
            public void onSuccess(FbReasonList result) {
                // A null result produces only the generic error toast and posts no event, so
                // subscribers waiting for FB_REASON_LIST_SUCCESS hear nothing in that case.
                if (result != null) {
                    EventBus.getDefault().post(new EventMessage<>(FB_REASON_LIST_SUCCESS, result));
                } else {
                    Toaster.showShort(context, context.getResources().getString(R.string.error_msg));
                }
            }
        }, context, false));
    }

    //意见反馈
    public void feedback_submit(final Context context, int reason_id, int reason_type, int feed_parent_id, String feed_content, List<String> feed_images) {
        // The endpoint is the application-wide base URL with the path appended, and the body is a
        // JSON object rather than a form map.
        OkHttpClientManager.postJson(BookApplication.http_url + "/v2/app/feedback-submit", new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Network or IO failure shows a toast only; no event is posted, so subscribers
                // learn only of success.
                Toaster.showShort(context, "舉報失敗");
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                ResponseBean responseBean = gson.fromJson(response, ResponseBean.class);
                if (responseBean.isSuccess()) {
                    Toaster.showShort(context, "舉報成功");
                    // The success event carries no payload, only the tag.
                    EventBus.getDefault().post(new EventMessage(FB_SUBMIT_SUCCESS));
                } else {
                    Toaster.showShort(context, "舉報失敗");
                }
            }
        }, startEncode(reason_id, reason_type, feed_parent_id, feed_content, feed_images));
    }

    /**
     * Always includes s_time, the stored user_token, which defaults to an empty string, and the
     * three ids. The text and image fields are optional: for feed_content "" and an empty image
     * list, the object holds just those five keys.
     */
    private JSONObject startEncode(int reason_id, int reason_type, int feed_parent_id, String feed_content, List<String> feed_images) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_time", System.currentTimeMillis());
            json.put("user_token", SPUtils.get("user_token", ""));
            json.put("reason_id", reason_id);
            json.put("reason_type", reason_type);
            json.put("feed_parent_id", feed_parent_id);
            if (!TextUtils.isEmpty(feed_content))
                json.put("feed_content", feed_content);
            if (feed_images != null && feed_images.size() != 0)
                json.put("feed_images", getFeed_images(feed_images));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Copies the image strings into a JSONArray, keeping list order; for ["a","b"] it yields
     * ["a","b"].
     */
    private JSONArray getFeed_images(List<String> feed_images) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < feed_images.size(); i++) {
            jsonArray.put(feed_images.get(i));
        }
        return jsonArray;
    }

    //不喜欢内容清单
    public void dislike_reason_list(final Context context) {
        Map<String, String> params = new HashMap<>();
        RequestFactory.getInstance().dislike_reason_list(params, new ProgressObserver<>(new OnResponseListener<DislikeReasonListBean>() {
            @Override
            public void onSuccess(DislikeReasonListBean result) {
                if (result != null) {
                    EventBus.getDefault().post(new EventMessage<>(DISLIKE_REASON_LIST_SUCCESS, result));
                } else {
                    Toaster.showShort(context, context.getResources().getString(R.string.error_msg));
                }
            }
        }, context, false));
    }


    //不喜欢
    public void dislike_submit(final Context context, int dislike_type, int dislike_id, String dislike_title) {
        // Values are boxed into an Object map, so the ints and the title travel as separate
        // parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("dislike_type", dislike_type);
        params.put("dislike_id", dislike_id);
        params.put("dislike_title", dislike_title);
        RequestFactory.getInstance().dislike_submit(params, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean result) {
                // Success is decided by the response's own flag; either way a toast is shown, but
                // only success posts DISLIKE_SUBMIT_SUCCESS.
                if (result.isSuccess()) {
                    Toaster.showShort(context, "已收到反饋");
                    EventBus.getDefault().post(new EventMessage(DISLIKE_SUBMIT_SUCCESS));
                } else {
                    Toaster.showShort(context, "反饋失敗");
                }
            }
        }, context, false));
    }
}
