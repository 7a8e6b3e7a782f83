/*
 * Stand-in for Banner 1.4's OnBannerListener (com.youth.banner.listener), written for this project
 * from the app's calls: told the position of a tapped image.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
