/*
 * Stand-in for EasyFloat's floating-window permission callback (the library isn't served by a registry).
 */
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {

    void permissionResult(boolean isOpen);
}
