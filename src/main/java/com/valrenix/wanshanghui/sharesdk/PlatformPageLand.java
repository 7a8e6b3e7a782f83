/*
 * Landscape variant of PlatformPage: onCreate requests landscape orientation before the parent's
 * onCreate runs, and newAdapter supplies a PlatformPageAdapterLand built over the given item list.
 */
package com.valrenix.wanshanghui.sharesdk;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {

    public PlatformPageLand(OnekeyShareThemeImpl themeImpl) {
        super(themeImpl);
    }

    @Override
    public void onCreate() {
        //强制横屏
        requestLandscapeOrientation();
        //启动父类onCreate()
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> objectArrayList) {
        return new PlatformPageAdapterLand(this,objectArrayList);
    }
}
