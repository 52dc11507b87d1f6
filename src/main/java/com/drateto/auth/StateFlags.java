/*
 * Holds one process-wide mutable boolean flag in a public static field.
 */
package com.drateto.auth;

public class StateFlags {
    public static boolean enabled;
}
