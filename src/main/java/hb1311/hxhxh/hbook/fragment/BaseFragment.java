package hb1311.hxhxh.hbook.fragment;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import hb1311.hxhxh.hbook.http.RequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类：子类在 onCreateView 里自己 inflate 并绑定 ButterKnife。
 * 可见性变化（onResume/onPause、hide/show、ViewPager 切换、父 Fragment 可见性）统一回调 onVisibilityChanged。
 */
public class BaseFragment extends Fragment implements OnFragmentVisibilityChangedListener {

    protected Activity mContext;
    protected RequestFactory requestFactory = RequestFactory.getInstance();

    private boolean mVisible;
    private BaseFragment mParentFragment;
    private final List<OnFragmentVisibilityChangedListener> mListeners = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) {
            mParentFragment = (BaseFragment) parent;
            mParentFragment.mListeners.add(this);
        }
    }

    @Override
    public void onDetach() {
        if (mParentFragment != null) {
            mParentFragment.mListeners.remove(this);
            mParentFragment = null;
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        checkVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility(isVisibleToUser);
    }

    /** 父 Fragment 可见性变化 */
    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        checkVisibility(visible);
    }

    private void checkVisibility(boolean expected) {
        if (expected == mVisible) {
            return;
        }
        boolean visible = expected && isResumed() && !isHidden() && getUserVisibleHint()
                && (mParentFragment == null || mParentFragment.mVisible);
        if (visible != mVisible) {
            mVisible = visible;
            onVisibilityChanged(visible);
        }
    }

    protected void onVisibilityChanged(boolean isVisible) {
        for (OnFragmentVisibilityChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onFragmentVisibilityChanged(isVisible);
        }
    }

    protected void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
