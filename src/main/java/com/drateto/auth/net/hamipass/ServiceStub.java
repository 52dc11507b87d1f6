/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.drateto.auth.net.hamipass;

class ServiceStub {
}
