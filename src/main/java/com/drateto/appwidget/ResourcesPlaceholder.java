/*
 * Declares an empty final class with no fields or methods.
 */
package com.drateto.appwidget;

public final class ResourcesPlaceholder
{
}
