package com.drateto.securities.object;

import android.content.Context;

import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.ParamBuilder;

/**
 * The signature a signed trade confirm carries: the user's ID and the time, signed with the
 * user's stored certificate ("" when there is none to sign with).
 */
public class SignData {
    public static String create(Context context, UserInfo user) {
        return AccountPrefs.sign(context, ACCInfo.getInstance().getTPProdID(), user.getID(),
                user.getID() + ParamBuilder.formatTime(System.currentTimeMillis()));
    }
}
