/*
 * Declares a final class with no fields or methods.
 */
package com.drateto.resources;

public final class InvestPage {
}
