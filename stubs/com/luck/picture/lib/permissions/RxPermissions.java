// Stand-in for PictureSelector 2.x RxPermissions (com.luck.picture.lib.permissions), written from the app's calls.
package com.luck.picture.lib.permissions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 运行时权限申请（PictureSelector 自带的一份）：和 com.tbruyelle.rxpermissions2.RxPermissions 做的是同一件事，交给它完成。
 */
public class RxPermissions {

    private final Context context;

    /** context 为页面（FragmentActivity） */
    public RxPermissions(Context context) {
        this.context = context;
    }

    /** 每项权限发出一个结果：已授予的直接发出，其余向系统申请后发出 */
    public Observable<Permission> requestEach(String... permissions) {
        return new com.tbruyelle.rxpermissions2.RxPermissions((FragmentActivity) context)
                .requestEach(permissions)
                .map(new Function<com.tbruyelle.rxpermissions2.Permission, Permission>() {
                    @Override
                    public Permission apply(com.tbruyelle.rxpermissions2.Permission permission) {
                        // Only granted is kept, whereas PictureSelector's Permission also carries
                        // the permission name and whether a rationale should be shown.
                        return new Permission(permission.granted);
                    }
                });
    }

    /** 所有权限合成一个结果：全部授予才发出 true */
    public Observable<Boolean> request(String... permissions) {
        return new com.tbruyelle.rxpermissions2.RxPermissions((FragmentActivity) context)
                .requestEachCombined(permissions)
                .map(new Function<com.tbruyelle.rxpermissions2.Permission, Boolean>() {
                    @Override
                    public Boolean apply(com.tbruyelle.rxpermissions2.Permission permission) {
                        return permission.granted;
                    }
                });
    }
}
