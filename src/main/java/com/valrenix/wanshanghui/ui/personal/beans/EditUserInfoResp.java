package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply to a user info edit or a password reset; only code and msg are read.
 */
public class EditUserInfoResp extends BaseResp {
}
