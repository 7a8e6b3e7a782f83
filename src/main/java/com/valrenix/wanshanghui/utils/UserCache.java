/*
 * A shared static list of user info responses, which ExitPresenter empties on logout.
 */
package com.valrenix.wanshanghui.utils;

import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;

import java.util.ArrayList;
import java.util.List;

public class UserCache {
    public static List<UserInfoResp> UserDataCache = new ArrayList<UserInfoResp>();
}
