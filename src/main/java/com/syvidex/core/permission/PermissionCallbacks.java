/*
 * Two actions run after a permission check: start capture, or cancel.
 */
package com.syvidex.core.permission;

public interface PermissionCallbacks {
    void launchCapture();
    void resetCallback();
}
