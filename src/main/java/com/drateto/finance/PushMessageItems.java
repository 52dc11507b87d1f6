/*
 * Parallel arrays describing push-message items, all indexed the same way; allocate sets count and
 * replaces all four arrays with fresh ones, dropping earlier values.
 */
package com.drateto.finance;

class PushMessageItems 
{

    final PushMessageSettingPage owner;

    PushMessageItems(PushMessageSettingPage owner) {
            this.owner = owner;
    }	

    public int count;
    public String ids[];
    public String titles[];
    public boolean selected[];
    public boolean visible[];

    public void allocate(int size)
    {
            count = size;

            ids = new String[size];
            titles = new String[size];
            selected = new boolean[size];
            visible = new boolean[size];
    }	
}
