package com.garlaza.garlaza.bean;

/**
 * One entry of a filter popup (a device name or an alarm type) and whether it is the chosen one.
 */
public class SelectDev {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
