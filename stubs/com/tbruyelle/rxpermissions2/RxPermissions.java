// Stand-in for RxPermissions 2 RxPermissions (com.tbruyelle.rxpermissions2), written from the app's calls.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 运行时权限申请：已授予的直接给出结果，其余通过页面（或 Fragment）上一个不显示的 RxPermissionsFragment
 * 调 requestPermissions，等系统回调后给出结果。
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    private RxPermissionsFragment getPermissionsFragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** 每项权限发出一个结果 */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                RxPermissionsFragment fragment = getPermissionsFragment();
                List<Observable<Permission>> results = new ArrayList<>(permissions.length);
                List<String> unrequested = new ArrayList<>();
                for (String permission : permissions) {
                    if (fragment.isGranted(permission)) {
                        results.add(Observable.just(new Permission(true)));
                    } else {
                        // A subject already waiting is reused, but the permission is still asked
                        // for again. RxPermissions only asks for permissions that have no subject
                        // waiting.
                        results.add(fragment.subjectFor(permission));
                        unrequested.add(permission);
                    }
                }
                if (!unrequested.isEmpty()) {
                    fragment.request(unrequested.toArray(new String[0]));
                }
                return Observable.concat(results);
            }
        });
    }

    /** 所有权限合成一个结果：全部授予才算 granted */
    public Observable<Permission> requestEachCombined(String... permissions) {
        // The combined result carries only granted. RxPermissions also joins the permission names
        // and reports whether any of them needs a rationale.
        return requestEach(permissions).toList().map(new Function<List<Permission>, Permission>() {
            @Override
            public Permission apply(List<Permission> list) {
                boolean granted = true;
                for (Permission permission : list) {
                    granted &= permission.granted;
                }
                return new Permission(granted);
            }
        }).toObservable();
    }
}
