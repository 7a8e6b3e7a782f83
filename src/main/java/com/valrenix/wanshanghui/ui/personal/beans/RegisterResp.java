package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply to a registration; only code and msg are read.
 */
public class RegisterResp extends BaseResp {
}
