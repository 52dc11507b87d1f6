/*
 * Class with no fields or methods, so it holds no state and has no behavior.
 */
package com.drateto.finance;

class EmptyStub {
}
