/*
 * Resource IDs. so_name is passed to getString to name the native library.
 */
package com.drateto.jni;

public final class JniResourceIds {
    public static final int app_name = 2131623947;
    public static final int so_name = 2131624108;
}
