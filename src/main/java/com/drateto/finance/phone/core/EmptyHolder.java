/*
 * Final class with no fields or methods, so it carries no state.
 */
package com.drateto.finance.phone.core;

public final class EmptyHolder {
}
