/*
 * Empty final class that declares no members.
 */
package com.drateto.auth;

public final class UtilityHolder {
}
