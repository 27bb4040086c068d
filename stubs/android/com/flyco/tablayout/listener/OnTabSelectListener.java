// Stand-in for Flyco TabLayout's OnTabSelectListener: told when a tap selects a tab or taps the selected one again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
