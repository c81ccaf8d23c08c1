/*
 * Implements every PermissionsCallback method with an empty body, so a subclass overrides only the
 * callbacks it needs and the rest do nothing.
 */
package com.common.base.permissions;

import java.util.List;

public abstract class PermissionsCallbackAdapter implements PermissionsCallback {

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {

    }

    @Override
    public void onSomePermissionPermanentlyDenied(int requestCode, List<String> permissions) {

    }

    @Override
    public void onSettingBack() {

    }
}
