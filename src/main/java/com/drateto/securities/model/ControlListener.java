/*
 * Three callbacks: a tag string reported for text or a selection, and a close event.
 */
package com.drateto.securities.model;

/**
 * 單式TAG控制項互動介面
 */
public interface ControlListener {
    void onControlText(String tag);

    void onControlSelected(String tag);

    void onControlClosed();
}
