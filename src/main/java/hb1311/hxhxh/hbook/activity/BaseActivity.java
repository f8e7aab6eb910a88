/*
 * Base for this app's activities. onCreate sets the shared context and request factory, asks the
 * subclass for its layout, binds the annotated views, then calls init. It also provides a lazily
 * created progress dialog and a short toast helper. onDestroy dismisses the dialog and releases
 * the bindings.
 */
package hb1311.hxhxh.hbook.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import hb1311.hxhxh.hbook.http.RequestFactory;

public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;
    protected RequestFactory requestFactory;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        requestFactory = RequestFactory.getInstance();
        // The layout must be set before ButterKnife.bind, which looks up views in it; init runs
        // after bind so subclass code can use the bound fields.
        bindLayout();
        unbinder = ButterKnife.bind(this);
        init();
    }

    /** 子类在这里 setContentView */
    protected abstract void bindLayout();

    protected abstract void init();

    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** 带文字的等待框 */
    public void showDialog(String msg) {
        // One dialog per activity is created on first use and then reused; it cannot be cancelled
        // with the back key.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(msg);
        // The message is updated even when the dialog is already showing; show is skipped once the
        // activity is finishing.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving its window.
        dismissDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
