/*
 * Two int constants, 2131427328 and 2131427329, numbered one apart in declaration order.
 */
package com.drateto.resources;

public final class Flags {
    public static final int encrypt = 2131427328;
    public static final int isFoRuleHtmlContent = 2131427329;
}
