package com.welnotix.crypto;

/**
 * Empty: this package declares no attribute resources.
 */
public final class R$attr {
}
