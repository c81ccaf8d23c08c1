/*
 * Mutable holder for one saved preset. The stored fields identify the preset and point at its
 * image, while three flags describe how the presets grid draws it. Because the constructor takes
 * no arguments, every field starts as null, 0 or false until it is set.
 */
package com.garlaza.garlaza.bean;

/**
 * A camera preset saved for one device: the columns id, devId, imagePath, name and serNum are
 * stored by PrePoint_Table; addItem, edit and select only drive the presets grid.
 */
public class PrePoint {

    private String id;
    private String devId;
    private String imagePath;
    private String name;
    /**
     * A plain int, so a preset whose number was never set reads as 0.
     */
    private int serNum;

    private boolean addItem;
    private boolean edit;
    private boolean select;

    /**
     * Leaves every field unset; callers fill the preset field by field through the setters.
     */
    public PrePoint() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSerNum() {
        return serNum;
    }

    public void setSerNum(int serNum) {
        this.serNum = serNum;
    }

    public boolean isAddItem() {
        return addItem;
    }

    public void setAddItem(boolean addItem) {
        this.addItem = addItem;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
