/*
 * Declares an empty final class with no fields or methods.
 */
package com.drateto.finance.widget;

public final class WidgetConstants {
}
