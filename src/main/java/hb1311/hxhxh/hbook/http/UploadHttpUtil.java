/*
 * Builds a multipart form with the upload type, the stored user token and one part per file path,
 * posts it to BookApplication.upload_domains plus the given path, and hands the raw response text
 * or a failure to the callback. The file part name depends on a multi flag that the short overload
 * derives from the path. One shared OkHttp client carries the timeouts, and a weakly held loading
 * dialog can be created and checked apart from uploads.
 */
package hb1311.hxhxh.hbook.http;

import android.app.Dialog;
import android.content.Context;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.popupWindow.LoadingDialog;
import hb1311.hxhxh.hbook.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传到 BookApplication.upload_domains。
 * 单个文件 fileUrl：返回 {code, data:{file}}；多个文件 filesUrl：返回 {result, data:{files[]}}。
 * type：1 笔记/举报/分享图片，2 视频/音频，4 头像，5 聊天图片。回调在子线程。
 */
public class UploadHttpUtil {

    public static String fileUrl = "/v2/upload/file";
    public static String filesUrl = "/v2/upload/files";
    public static WeakReference<Dialog> dialogWeakReference;

    /**
     * One client for all uploads: 15 s to connect, and 60 s each for writing the body and reading
     * the reply.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public static void initDialog(Context context) {
        dialogWeakReference = new WeakReference<Dialog>(new LoadingDialog(context, android.R.style.Theme_Translucent_NoTitleBar));
    }

    public static boolean weakReferenceDialogIsShow() {
        // True only if initDialog has run, the dialog has not been collected and it is showing.
        return dialogWeakReference != null && dialogWeakReference.get() != null && dialogWeakReference.get().isShowing();
    }

    public static void appUpload(Context context, String path, List<String> files, int type, UploadHttpCallBack callBack) {
        // multi is true only when path equals filesUrl; e.g. "/v2/upload/file" sends parts named
        // "file" and "/v2/upload/files" sends parts named "files[]".
        appUpload(context, path, files, type, filesUrl.equals(path), callBack);
    }

    public static void appUpload(Context context, String path, List<String> files, int type, boolean multi, final UploadHttpCallBack callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("user_token", (String) SPUtils.get("user_token", ""));
        // An empty list still sends the request, carrying only type and user_token.
        for (String name : files) {
            File file = new File(name);
            // Each part uses the file's own name and a generic binary content type, whatever the
            // file holds.
            builder.addFormDataPart(multi ? "files[]" : "file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Request request = new Request.Builder()
                .url(BookApplication.upload_domains + path)
                .post(builder.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Any 2xx status passes the body through as an unparsed string; any other
                        // status counts as a failure with no details.
                        callBack.onSuccess(response.body().string());
                    } else {
                        callBack.onFailed();
                    }
                } finally {
                    // Closed in finally so the connection is released even if reading the body or
                    // onSuccess throws.
                    response.close();
                }
            }
        });
    }

    public interface UploadHttpCallBack {
        void onSuccess(String json);

        void onFailed();
    }
}
