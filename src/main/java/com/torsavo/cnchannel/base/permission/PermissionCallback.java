/*
 * The one callback through which PermissonActivity reports a finished request.
 */
package com.torsavo.cnchannel.base.permission;

public interface PermissionCallback {
    /**
     * Called once the user has answered; permission names the permissions that were asked for.
     */
    void onPermissionOver(String permission);
}
