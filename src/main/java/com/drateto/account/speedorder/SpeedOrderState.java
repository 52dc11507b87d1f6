/*
 * Mutable holder with public fields and no logic. The constructor sets the defaults: the stock
 * market, enabled, an empty item list, no user detail, and all other flags false.
 */
package com.drateto.account.speedorder;

import com.drateto.account.speedorder.model.SpeedOrderMarket;
import com.drateto.securities.object.UserDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class SpeedOrderState {
    public boolean isBusy;
    public boolean isCancelled;
    public boolean isConfirmed;
    public boolean isEnabled;
    public boolean isLoaded;
    public boolean isLocked;
    /**
     * A raw List, so element types are not checked at compile time.
     */
    public List itemList;
    public SpeedOrderMarket market;
    public UserDetailInfo userDetail;

    public SpeedOrderState() {
        this.market = SpeedOrderMarket.STOCK;
        this.isLoaded = false;
        this.isBusy = false;
        this.isEnabled = true;
        this.itemList = new ArrayList();
        this.userDetail = null;
        this.isLocked = false;
        this.isConfirmed = false;
        this.isCancelled = false;
    }
}
