/*
 * Stand-in for MagicIndicator's IPagerTitleView
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs), written for this project from
 * the app's calls: a title in the strip, told when it is selected or deselected, and how far the
 * indicator is on its way out of it (leave) or into it (enter) while it slides.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * In the library, onLeave and onEnter also take a leftToRight flag.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent runs from 0 (indicator on this title) to 1 (indicator gone). */
    void onLeave(int index, int totalCount, float leavePercent);

    /** enterPercent runs from 0 (indicator away) to 1 (indicator on this title). */
    void onEnter(int index, int totalCount, float enterPercent);
}
