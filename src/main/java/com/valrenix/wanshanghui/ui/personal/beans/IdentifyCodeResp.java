package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply to a request for an SMS code; msg is shown to the user.
 */
public class IdentifyCodeResp extends BaseResp {
}
