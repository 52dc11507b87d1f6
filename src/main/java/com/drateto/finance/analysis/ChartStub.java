/*
 * Declares an empty package-private class with no members.
 */
package com.drateto.finance.analysis;

class ChartStub {
}
