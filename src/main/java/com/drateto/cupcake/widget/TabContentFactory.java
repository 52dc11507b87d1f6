package com.drateto.cupcake.widget;

/**
 * Builds a tab's content view for its tag (createTabContent).
 */
public interface TabContentFactory extends android.widget.TabHost.TabContentFactory {
}
