/*
 * Sends note-related requests (collecting into albums, following users, liking notes and comments,
 * posting comments and replies, buying, deleting, loading replies and wallet data) and reports
 * outcomes by posting EventMessage objects onto the default EventBus, keyed by the string
 * constants below, or by showing a short message through Toaster. Most methods build a parameter
 * map and hand it to a RequestFactory call, wrapped in a ProgressObserver around an
 * OnResponseListener. The two comment methods instead build a JSON body themselves and send it
 * with OkHttpClientManager.postJson. All public methods return void, so screens must subscribe to
 * the events to learn results; the wallet call stores into ACache instead. The class holds no
 * instance state, and a successful collect chains into an album-list reload.
 */
package hb1311.hxhxh.hbook.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.AtBean;
import hb1311.hxhxh.hbook.bean.CommentBean;
import hb1311.hxhxh.hbook.bean.CommentSuccessBean;
import hb1311.hxhxh.hbook.bean.NoteCheckBean;
import hb1311.hxhxh.hbook.bean.NoteUserAlbumList;
import hb1311.hxhxh.hbook.bean.ReplySuccessBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.WalletInfoBean;
import hb1311.hxhxh.hbook.http.OkHttpClientManager;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.utils.ACache;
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

public class NoteModel {

    /**
     * Event keys carried by EventMessage; subscribers compare the key string to tell which request
     * finished and, for some keys, read the attached payload.
     */
    public static final String NOTE_DO_COLLECT_SUCCESS = "note_do_collect_success";
    public static final String NOTE_DO_COLLECT_FAIL = "note_do_collect_fail";
    public static final String NOTE_DO_FOLLOW_SUCCESS = "note_do_follow_success";
    public static final String NOTE_DO_FOLLOW_FAIL = "note_do_follow_fail";
    public static final String NOTE_DO_LIKE_SUCCESS = "note_do_like_success";
    public static final String NOTE_DO_LIKE_FAIL = "note_do_like_fail";
    public static final String NOTE_USER_ALBUM_LIST_SUCCESS = "note_user_album_list_success";
    public static final String NOTE_USER_ALBUM_LIST_FAIL = "note_user_album_list_fail";
    public static final String NOTE_DO_COMMENT_SUCCESS = "note_do_comment_success";
    public static final String NOTE_DO_COMMENT_FAIL = "note_do_comment_fail";
    /**
     * Unlike the neighbouring keys, this value is upper-case, so subscribers should compare
     * against this constant rather than retype the string.
     */
    public static final String NOTE_DO_COMMENT_REPLY_SUCCESS = "NOTE_DO_COMMENT_REPLY_SUCCESS";
    public static final String NOTE_DO_LIKE_COMMENT_SUCCESS = "note_do_like_comment_success";
    public static final String NOTE_DO_LIKE_COMMENT_FAIL = "note_do_like_comment_fail";
    public static final String NOTE_IS_GOOD = "note_is_good";
    public static final String NOTE_BUY_SUCCESS = "note_buy_success";
    public static final String COMMENT_REPLY_LIST_SUCCESS = "comment_reply_list_success";
    public static final String SIMPLE_DELETE_SUCCESS = "simple_delete_success";
    public static final String NOTE_CHANGE_POSITION = "note_change_position";

    /**
     * Sends note_id, s_op and note_album_id as given; the album name is added only when album_name
     * is neither null nor empty, so a null name sends three fields and "Trips" sends four.
     */
    public void noteDoCollect(Context context, int note_id, int note_album_id, int s_op, String album_name) {
        Map<String, Object> params = new HashMap<>();
        params.put("note_id", note_id);
        params.put("s_op", s_op);
        params.put("note_album_id", note_album_id);
        if (!TextUtils.isEmpty(album_name)) {
            params.put("name", album_name);
        }
        RequestFactory.getInstance().note_do_collect(params, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean result) {
                // On success the collect event is posted first and the album list is requested
                // afterwards, so subscribers see NOTE_DO_COLLECT_SUCCESS before the later
                // NOTE_USER_ALBUM_LIST_SUCCESS carrying the reloaded albums; on failure the
                // server's message is shown and no event is posted.
                if (result.isSuccess()) {
                    EventBus.getDefault().post(new EventMessage(NOTE_DO_COLLECT_SUCCESS));
                    note_user_album_list(context);
                } else {
                    Toaster.showShort(context, result.message);
                }
            }
        }, context, false));

    }

    /**
     * user_id and s_op are passed through unchanged; the success event carries no payload, so
     * subscribers must remember which user and operation they requested.
     */
    public void doFollow(Context context, int user_id, int s_op) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("s_op", s_op);
        RequestFactory.getInstance().do_follow(params, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean result) {
                if (result.isSuccess()) {
                    EventBus.getDefault().post(new EventMessage(NOTE_DO_FOLLOW_SUCCESS));
                } else {
                    Toaster.showShort(context, result.message);
                }
            }
        }, context, false));
    }

    /**
     * Like doFollow, the success event has no payload, and a rejected request only shows
     * result.message.
     */
    public void do_like(Context context, int note_id, int s_op) {
        Map<String, Object> params = new HashMap<>();
        params.put("note_id", note_id);
        params.put("s_op", s_op);
        RequestFactory.getInstance().do_like(params, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean result) {
                if (result.isSuccess()) {
                    EventBus.getDefault().post(new EventMessage(NOTE_DO_LIKE_SUCCESS));
                } else {
                    Toaster.showShort(context, result.message);
                }
            }
        }, context, false));
    }

    /**
     * Always requests page 1, so later pages cannot be loaded through this method. A null result
     * posts nothing and shows no message.
     */
    public void note_user_album_list(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        RequestFactory.getInstance().note_user_album_list(params, new ProgressObserver<>(new OnResponseListener<NoteUserAlbumList>() {
            @Override
            public void onSuccess(NoteUserAlbumList result) {
                if (result != null) {
                    EventBus.getDefault().post(new EventMessage<>(NOTE_USER_ALBUM_LIST_SUCCESS, result));

                }
            }
        }, context, false));
    }

    /**
     * The body is built by startEncode when this call is made, before the request is sent, so
     * s_time reflects the moment of the call; the URL is the configured BookApplication.http_url
     * plus the comment path.
     */
    public void note_do_comment(final Context context, int note_id, int parent_comment_id, String content, List<AtBean> at_user_list) {
        OkHttpClientManager.postJson(BookApplication.http_url + "/v2/note-comment/do-comment", new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure (IOException) shows the same comment-failed message as a
                // rejected response.
                Toaster.showShort(context, "評論失敗");
            }

            @Override
            public void onResponse(String response) {
                // The response is parsed as CommentSuccessBean; only a non-null bean whose result
                // equals ResponseBean.RESULT_SUCCESS counts as success, and its data object is
                // attached to the posted event.
                Gson gson = new Gson();
                CommentSuccessBean commentSuccessBean = gson.fromJson(response, CommentSuccessBean.class);
                if (commentSuccessBean != null && commentSuccessBean.getResult() == ResponseBean.RESULT_SUCCESS) {
                    Toaster.showShort(context, "評論成功");
                    EventBus.getDefault().post(new EventMessage(NOTE_DO_COMMENT_SUCCESS, commentSuccessBean.getData()));
                } else {
                    Toaster.showShort(context, "評論失敗");
                }
            }
        }, startEncode(note_id, parent_comment_id, content, at_user_list));
    }

    /**
     * Builds the comment body from s_time (milliseconds since the epoch), the stored user_token,
     * note_id, parent_comment_id and content. at_user_list is written only when the list is
     * non-null and non-empty, so a comment with no mentions sends no such key.
     */
    private JSONObject startEncode(int note_id, int parent_comment_id, String content, List<AtBean> at_user_list) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_time", System.currentTimeMillis());
            json.put("user_token", SPUtils.get("user_token", ""));
            json.put("note_id", note_id);
            json.put("parent_comment_id", parent_comment_id);
            json.put("content", content);
            if (at_user_list != null && at_user_list.size() != 0)
                json.put("at_user_list", getAt_user_list(at_user_list));
        } catch (JSONException e) {
            // A JSONException is only logged, and the partly filled object is still returned and
            // sent.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Converts each AtBean into an object with user_id and user_name, keeping list order; two
     * mentions give an array of two objects. If putting a field throws, only that entry is left
     * out and the loop continues with the rest.
     */
    private JSONArray getAt_user_list(List<AtBean> at_users) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < at_users.size(); i++) {
            try {
                JSONObject object = new JSONObject();
                object.put("user_id", at_users.get(i).getUser_id());
                object.put("user_name", at_users.get(i).getUser_name());
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Posts to the same endpoint as note_do_comment. The body from startEncodeReply differs only
     * in the optional parent reply fields, and the response is parsed as ReplySuccessBean.
     */
    public void note_do_comment_reply(final Context context, int note_id, int parent_comment_id, int parent_reply_id, int parent_reply_user_id, String content, List<AtBean> at_user_list) {
        OkHttpClientManager.postJson(BookApplication.http_url + "/v2/note-comment/do-comment", new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Toaster.showShort(context, "回復失敗");
            }

            @Override
            public void onResponse(String response) {
                // Success needs a non-null bean whose result equals RESULT_SUCCESS; the reply data
                // is then attached to NOTE_DO_COMMENT_REPLY_SUCCESS.
                ReplySuccessBean replySuccessBean = new Gson().fromJson(response, ReplySuccessBean.class);
                if (replySuccessBean != null && replySuccessBean.getResult() == ResponseBean.RESULT_SUCCESS) {
                    Toaster.showShort(context, "回復成功");
                    EventBus.getDefault().post(new EventMessage(NOTE_DO_COMMENT_REPLY_SUCCESS, replySuccessBean.getData()));
                } else {
                    Toaster.showShort(context, "回復失敗");
                }
            }
        }, startEncodeReply(note_id, parent_comment_id, parent_reply_id, parent_reply_user_id, content, at_user_list));
    }

    private JSONObject startEncodeReply(int note_id, int parent_comment_id, int parent_reply_id, int parent_reply_user_id, String content, List<AtBean> at_user_list) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_time", System.currentTimeMillis());
            json.put("user_token", SPUtils.get("user_token", ""));
            json.put("note_id", note_id);
            json.put("parent_comment_id", parent_comment_id);
            // A parent_reply_id of 0 leaves out both parent reply fields, even if
            // parent_reply_user_id is set: (57, 12) adds parent_reply_id 57 and
            // parent_reply_user_id 12, while (0, 12) adds neither.
            if (parent_reply_id != 0) {
                json.put("parent_reply_id", parent_reply_id);
                json.put("parent_reply_user_id", parent_reply_user_id);
            }
            json.put("content", content);
            if (at_user_list != null && at_user_list.size() != 0)
                json.put("at_user_list", getAt_user_list(at_user_list));
        } catch (JSONException e) {
            // As in startEncode, an exception is only logged and whatever fields were already put
            // are still sent.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Unlike startEncodeReply, this always sends parent_reply_id, including 0, together with
     * note_id, parent_comment_id and s_op.
     */
    public void note_do_like_comment(Context context, int note_id, int parent_comment_id, int parent_reply_id, int s_op) {
        Map<String, Object> params = new HashMap<>();
        params.put("note_id", note_id);
        params.put("parent_comment_id", parent_comment_id);
        params.put("parent_reply_id", parent_reply_id);
        params.put("s_op", s_op);
        RequestFactory.getInstance().note_do_like_comment(params, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean result) {
                if (result.isSuccess()) {
                    EventBus.getDefault().post(new EventMessage(NOTE_DO_LIKE_COMMENT_SUCCESS));
                } else {
                    Toaster.showShort(context, result.message);
                }
            }
        }, context, false));
    }

    //查询章节收费情况
    public void note_check(Context context, int note_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("note_id", note_id);
        RequestFactory.getInstance().note_check(params, new ProgressObserver<>(new OnResponseListener<NoteCheckBean>() {
            @Override
            public void onSuccess(NoteCheckBean result) {
            }
        }, context, false));
    }

    /**
     * Any non-null result is posted under NOTE_BUY_SUCCESS carrying the NoteCheckBean; only a null
     * result shows the purchase-failure message.
     */
    public void note_buy(final Context context, int note_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("note_id", note_id);
        RequestFactory.getInstance().note_buy(params, new ProgressObserver<>(new OnResponseListener<NoteCheckBean>() {
            @Override
            public void onSuccess(NoteCheckBean result) {
                if (result != null) {
                    EventBus.getDefault().post(new EventMessage<>(NOTE_BUY_SUCCESS, result));
                } else {
                    Toaster.showShort(context, "購買失敗");
                }
            }
        }, context, false));
    }


    /**
     * Sends an empty parameter map. The wallet from a non-null result is stored in ACache under
     * user_wallet, and nothing is posted or shown, so a null result or a null wallet leaves any
     * earlier cached value untouched.
     */
    public void getWalletData(final Context context) {
        Map<String, String> params = new HashMap<>();
        RequestFactory.getInstance().user_wallet(params, new ProgressObserver<>(new OnResponseListener<WalletInfoBean>() {
            @Override
            public void onSuccess(WalletInfoBean result) {
                if (result != null && result.getUser_wallet() != null) {
                   ACache.get(context).put("user_wallet", result.getUser_wallet());
                }
            }
        }, context, false));
    }

    /**
     * Unlike note_user_album_list, page is passed through, so callers page through the replies of
     * one parent comment themselves.
     */
    public void comment_reply_list(final Context context, int note_id, int parent_comment_id, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("note_id", note_id);
        params.put("parent_comment_id", parent_comment_id);
        params.put("page", page);
        RequestFactory.getInstance().comment_reply_list(params, new ProgressObserver<>(new OnResponseListener<CommentBean.ListBeanX.ReplyDataBean>() {
            @Override
            public void onSuccess(CommentBean.ListBeanX.ReplyDataBean result) {
                if (result != null) {
                    EventBus.getDefault().post(new EventMessage<>(COMMENT_REPLY_LIST_SUCCESS, result));
                } else {
                    // A null result shows the app's generic error string, read from resources
                    // through the given context.
                    Toaster.showShort(context, context.getResources().getString(R.string.error_msg));
                }
            }
        }, context, false));
    }


    /**
     * A non-null ResponseBean is posted without checking isSuccess, so subscribers receive the
     * bean and must inspect it themselves; only a null result shows the delete-failure message.
     */
    public void simple_delete(final Context context, int note_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("note_id", note_id);
        RequestFactory.getInstance().simple_delete(params, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean result) {
                if (result != null) {
                    EventBus.getDefault().post(new EventMessage<>(SIMPLE_DELETE_SUCCESS, result));
                } else {
                    Toaster.showShort(context, "刪除失敗");
                }
            }
        }, context, false));
    }
}
