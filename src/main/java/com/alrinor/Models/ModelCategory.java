/*
 * Holds one category's name and icon value, set by the constructor and read through two getters.
 */
package com.alrinor.Models;

public class ModelCategory {

    String name, icon;

    public ModelCategory(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
