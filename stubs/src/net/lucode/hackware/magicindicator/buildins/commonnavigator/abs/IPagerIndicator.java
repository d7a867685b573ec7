/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served here): the mark
 * under the selected tab.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {

    /** The selected tab spans left..right (pixels of the tab strip). */
    void onPageSelected(int left, int right);
}
