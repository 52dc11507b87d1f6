/*
 * Touch callback; RealTimeDiagramView calls onTouched and always passes zero.
 */
package com.drateto.finance.diagram;

public interface DiagramListener
{
    void onTouched(int x);
}
