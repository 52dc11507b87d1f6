package com.drateto.finance.chart.widget;

/**
 * 变更监听器接口。
 */
public interface OnValuesChangedListener {

    /**
     * 当值改变后执行，传入当前变动项目的索引值。
     * @param index 项目索引
     * @param values 索引对应的值
     */
    void onValuesChanged(int index, int... values);
}
