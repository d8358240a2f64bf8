/*
 * Single-method callback interface: no arguments, no return value, fired by its caller.
 */
package com.ralvevex.app3682.util.permission;

public interface OnPermissionGrantedListener {

    void onPermissionGranted();
}
