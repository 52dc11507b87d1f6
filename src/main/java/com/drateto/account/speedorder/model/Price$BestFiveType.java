package com.drateto.account.speedorder.model;

/**
 * Which side of the best five quotes matched this price; NONE when neither did.
 */
public enum Price$BestFiveType {

    NONE, BUY, SELL
}
