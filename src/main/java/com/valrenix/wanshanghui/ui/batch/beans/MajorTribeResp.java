package com.valrenix.wanshanghui.ui.batch.beans;

/**
 * Reply with one page of major tribes (professional circles): the same shape as LocalTribeResp.
 */
public class MajorTribeResp extends LocalTribeResp {
}
