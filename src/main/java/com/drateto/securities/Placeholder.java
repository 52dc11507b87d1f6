/*
 * Declares a final class with no members, so it cannot be extended.
 */
package com.drateto.securities;

public final class Placeholder {}
