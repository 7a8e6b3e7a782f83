package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply to an invitation or a file delete: only the code and the message.
 */
public class InviteResp extends BaseResp {
}
