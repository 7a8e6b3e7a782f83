/*
 * Holds the title text and integer image reference for one grid cell. Both values are set together
 * through the only constructor, so there is no no-argument way to create one.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

public class GridResp extends BaseResp {

    private String titleStr;
    // resource id of the grid item's image
    private int url;

    /**
     * Declaring this constructor removes Java's default no-argument one, so any code that builds
     * instances reflectively must supply both values.
     */
    public GridResp(String titleStr, int url) {

        this.titleStr = titleStr;
        this.url = url;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }
}
