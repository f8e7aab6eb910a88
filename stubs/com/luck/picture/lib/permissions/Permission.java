// Stand-in for PictureSelector 2.x Permission (com.luck.picture.lib.permissions), written from the app's calls.
package com.luck.picture.lib.permissions;

/**
 * 一项权限的申请结果
 */
public class Permission {
    /**
     * Only the granted flag is kept here; the library's Permission also carries the permission
     * name.
     */
    public final boolean granted;

    public Permission(boolean granted) {
        this.granted = granted;
    }
}
