package com.valrenix.wanshanghui.ui.home.beans;

/**
 * Reply to the project showcase list (cover list of type 51): the same shape as CaseResp.
 */
public class ShowProResp extends CaseResp {
}
