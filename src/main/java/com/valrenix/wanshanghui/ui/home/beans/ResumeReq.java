package com.valrenix.wanshanghui.ui.home.beans;

/**
 * One entry of the resume array sent with an invitation.
 */
public class ResumeReq {

    /**
     * Named with the underscore because the field name becomes the key that is sent.
     */
    private String end_time;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
