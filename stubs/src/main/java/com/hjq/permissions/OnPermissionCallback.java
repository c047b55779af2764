// Stand-in for XXPermissions' OnPermissionCallback: the outcome of XXPermissions.request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; all: every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those refused; never: at least one was refused with "don't ask again". */
    void onDenied(List<String> permissions, boolean never);
}
