// Stand-in for RxPermissions 2 Permission (com.tbruyelle.rxpermissions2), written from the app's calls.
package com.tbruyelle.rxpermissions2;

/**
 * 一项（或合并后的几项）权限的申请结果
 */
public class Permission {
    public final boolean granted;

    public Permission(boolean granted) {
        this.granted = granted;
    }
}
