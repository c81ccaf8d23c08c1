package com.common.base.permissions;

import java.util.List;

/**
 * 功能: 权限的回调
 */

public interface PermissionsCallback {

    /**
     * 全部权限都同意了时候的回调
     */
    void onPermissionsGranted(int requestCode, List<String> permissions);

    /**
     * 只要有一个权限拒绝了的时候的回调
     */
    void onPermissionsDenied(int requestCode, List<String> permissions);

    /**
     * 有一个权限被拒绝并且勾选了“不在提醒”后的回调
     */
    void onSomePermissionPermanentlyDenied(int requestCode, List<String> permissions);

    /**
     * 从跳转的Setting设置页返回后的回调，可以再一次的判断权限
     */
    void onSettingBack();

}
