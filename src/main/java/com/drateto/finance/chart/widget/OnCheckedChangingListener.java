package com.drateto.finance.chart.widget;

/**
 * 当状态即将改变时执行的监听器。
 */
public interface OnCheckedChangingListener {

    /**
     * 当改变即将执行时，由此方法决定是否执行或取消。
     *
     * @param switchButton 切换按钮
     * @param checked 是否选择
     * @return 是否执行
     */
    boolean onCheckedChanging(SwitchButton switchButton, boolean checked);
}
