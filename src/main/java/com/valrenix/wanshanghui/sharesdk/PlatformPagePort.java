/*
 * Portrait variant of PlatformPage: onCreate requests portrait orientation before the parent's
 * onCreate runs, and newAdapter supplies a PlatformPageAdapterPort built over the given item list.
 */
package com.valrenix.wanshanghui.sharesdk;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {


    public PlatformPagePort(OnekeyShareThemeImpl themeImpl) {
        super(themeImpl);
    }

    @Override
    public void onCreate() {
        //强制竖屏
        requestPortraitOrientation();
        //执行父类onCreate()，显示主要部分
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> objectArrayList) {
        return new PlatformPageAdapterPort(this,objectArrayList);
    }
}
