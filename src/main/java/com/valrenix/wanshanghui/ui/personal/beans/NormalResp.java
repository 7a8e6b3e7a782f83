package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Plain reply (likes, comments, favourites, uploads): only code and msg are read.
 */
public class NormalResp extends BaseResp {
}
