/*
 * Supplies a tab's title and its two icons to FlycoTabLayout through CustomTabEntity, and fixes
 * all three when the tab is built.
 */
package com.evroro.kc.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A bottom tab with a title and an icon for each state.
 */
public class ImageTabEntity implements CustomTabEntity {
    private String title;
    /**
     * selectedIcon and unselectedIcon are int icon values; the tab layout reads one or the other
     * through the getters below.
     */
    private int selectedIcon;
    private int unselectedIcon;

    /**
     * There are no setters, so a tab's look stays fixed once it is built.
     */
    public ImageTabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
