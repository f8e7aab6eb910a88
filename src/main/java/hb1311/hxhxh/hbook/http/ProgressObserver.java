/*
 * Connects an RxJava request to an OnResponseListener and can show a LoadingDialog while the
 * request runs. onSubscribe opens the dialog, onNext hands each item to the listener, and
 * onComplete or onError closes it through dismiss. On error the failure is also logged and, when a
 * context is present, shown as a short toast. The dialog reference is the only state that changes,
 * and dismiss clears it so no later call acts on a closed dialog.
 */
package hb1311.hxhxh.hbook.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import hb1311.hxhxh.hbook.popupWindow.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求观察者：可选显示加载框，成功回调 onSuccess，失败提示错误信息
 */
public class ProgressObserver<T> implements Observer<T> {

    private final OnResponseListener<T> listener;
    private final Context context;
    private final boolean showProgress;
    private LoadingDialog dialog;

    public ProgressObserver(OnResponseListener<T> listener, Context context, boolean showProgress) {
        this.listener = listener;
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The dialog needs an Activity that is not finishing, so other contexts, or a closing
        // screen, just skip the loading indicator.
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new LoadingDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        if (listener != null) {
            listener.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        Log.e("ProgressObserver", "request failed", e);
        // The dialog is already dismissed and the error logged at this point, so a null context
        // only skips the toast.
        if (context == null) {
            return;
        }
        // Only an ApiException message is shown as it is; any other failure, such as a timeout or
        // a parse error, gets the generic network message.
        String msg = e instanceof ApiException ? e.getMessage() : "网络异常，请稍后重试";
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second dismiss from onComplete after
        // onError does nothing.
        dialog = null;
    }
}
