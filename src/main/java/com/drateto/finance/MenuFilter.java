package com.drateto.finance;

/**
 * The hub's menu filter; Middle creates one on first use and keeps it.
 */
class MenuFilter {
}
