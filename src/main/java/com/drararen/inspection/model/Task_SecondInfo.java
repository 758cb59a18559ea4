/*
 * Standalone selectable child entry with ids, a name, an address, a child id and a checked flag
 * that can be toggled or set directly.
 */
package com.drararen.inspection.model;

/**
 * 任务选择的对象
 */
public class Task_SecondInfo {
    public int parent_id;
    public int location_id;
    public String loc_name;
    public String address;
    public String childid;

    public boolean isChecked;

    public Task_SecondInfo() {
        super();
    }

    /**
     * Sets only address, childid and isChecked; parent_id and location_id stay 0, and loc_name
     * stays null.
     */
    public Task_SecondInfo(String address, String childid, boolean ischecked) {
        super();
        this.address = address;
        this.childid = childid;
        this.isChecked = ischecked;
    }

    public void toggle() {
        this.isChecked = !this.isChecked;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Prints only address, childid and isChecked.
     */
    @Override
    public String toString() {
        return "Task_SecondInfo{" +
                "address='" + address + '\'' +
                ", childid='" + childid + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
