package com.drateto.securities.object;

/**
 * The kind of screen the trading screens lay out for: a phone lists, a pad shows tables.
 */
public enum Device {
    phone, pad;

    public boolean isPad() {
        return this == pad;
    }

    public boolean isTableMode() {
        return isPad();
    }
}
