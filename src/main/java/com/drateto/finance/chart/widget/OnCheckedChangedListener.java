package com.drateto.finance.chart.widget;

/**
 * 当状态改变后执行的监听器。
 */
public interface OnCheckedChangedListener {

    /**
     * 当状态改变后执行，返回当前状态。
     * @param switchButton 切换按钮
     * @param checked 是否选择
     */
    void onCheckedChanged(SwitchButton switchButton, boolean checked);
}
