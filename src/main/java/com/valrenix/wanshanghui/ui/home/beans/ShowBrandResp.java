package com.valrenix.wanshanghui.ui.home.beans;

/**
 * Reply to the brand showcase list: a cover list of the same shape as CaseResp.
 */
public class ShowBrandResp extends CaseResp {
}
