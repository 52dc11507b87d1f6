/*
 * Empty package-private class with no fields or methods.
 */
package com.drateto.finance.widget.view;

class Placeholder {

}
