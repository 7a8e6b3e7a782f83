package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply to a password recovery by SMS code; only code and msg are read.
 */
public class FindPwdResp extends BaseResp {
}
