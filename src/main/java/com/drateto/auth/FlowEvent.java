package com.drateto.auth;

/**
 * Plain event holder with an int type fixed when it is built, plus settable data and extra ints
 * that default to 0. FlowManagerRdx posts these events to its listener through a handler.
 */
public class FlowEvent {
    private int type;
    private int data;
    private int extra;
    
    public FlowEvent(int type) {
        this.type = type;
    }
    
    public int getType() {
        return type;
    }
    
    public void setData(int data) {
        this.data = data;
    }
    
    public int getData() {
        return data;
    }
    
    public void setExtra(int extra) {
        this.extra = extra;
    }
    
    public int getExtra() {
        return extra;
    }
}
