/*
 * Stand-in for MagicIndicator's IPagerIndicator
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs), written for this project from
 * the app's calls: the mark drawn under the titles, given the titles' bounds and the scroll position.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The library's version takes a PositionData list instead of Rect and adds
 * onPageScrollStateChanged.
 */
public interface IPagerIndicator {

    /** Bounds of each title, in the coordinates of the strip that holds the titles. */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
