/*
 * Base for bottom sheets: a subclass supplies a layout id and an initView. onCreateView inflates
 * that layout into rootView, binds any ButterKnife fields, then calls initView, so both rootView
 * lookups and bound fields are ready inside initView. The binding is released in onDestroyView,
 * and close lets subclasses pick an animated or an instant exit.
 */
package hb1311.hxhxh.hbook.baseBottomSheetFrag;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 底部弹出 Fragment 基类：子类给出布局和 initView，控件由 ButterKnife 或 rootView 查找
 */
public abstract class BaseBottomSheetFrag extends BottomSheetDialogFragment {
    protected Activity mContext;
    protected View rootView;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity or this cast throws. mContext is reset on every attach.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog inserts the view into its own sheet container.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // Binding happens before initView, so @BindView fields are never null when initView runs.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling after unbind means a second onDestroyView skips the unbind call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 关闭弹窗
     *
     * @param isAnimation true：下滑收起；false：直接关闭
     */
    public void close(boolean isAnimation) {
        // The sheet's BottomSheetBehavior lives on rootView's parent container. With no view
        // parent, or when isAnimation is false, the sheet is dismissed directly instead.
        if (isAnimation && rootView != null && rootView.getParent() instanceof View) {
            BottomSheetBehavior.from((View) rootView.getParent()).setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            dismiss();
        }
    }

    public abstract int getLayoutResId();

    public abstract void initView();
}
