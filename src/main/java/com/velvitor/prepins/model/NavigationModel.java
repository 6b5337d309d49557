package com.velvitor.prepins.model;

/**
 * One entry of the navigation drawer menu: its title and the drawable resource id of its icon.
 */
public class NavigationModel {

    String name;
    int icon;

    public NavigationModel(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
