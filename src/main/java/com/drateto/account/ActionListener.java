/*
 * Single-method callback; execute takes no input and returns nothing.
 */
package com.drateto.account;

public interface ActionListener {
   void execute();
}
