// Stand-in for Flyco TabLayout's CustomTabEntity: one tab's title and its selected/unselected icons (0 = none).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
