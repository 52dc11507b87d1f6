/*
 * Declares a package-private class with no members or behavior.
 */
package com.drateto.login;

class EmptyMarker {
}
