/*
 * Serializable location node for task selection, holding company and location data, a checked
 * flag, and a list of child nodes. The children use the inner Task_SecondInfo class, which inside
 * this file shadows the top-level class of the same name, so the list, the getters and the setters
 * all use the inner type. Each object keeps its own check state, so toggling a parent leaves its
 * children unchanged.
 */
package com.drararen.inspection.model;

import java.io.Serializable;
import java.util.List;

/**
 * 任务选择的对象
 */
public class Task_DetailInfo implements Serializable {
    public int company_id;
    public int location_id;
    public String loc_name;
    public int parent_id;
    public int level;
    public int sort;
    public String lng;
    public String lat;
    public String principal;
    public String telephone;
    public int point_num;
    public int task_id;
    public String historical_times;
    public String update_at;
    public String head_path;

    public List<Task_SecondInfo> childrenList; // 下级节点的集合
    public boolean isChecked; // 默认为false

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void toggle() {
        this.isChecked = !this.isChecked;
    }

    public boolean getChecked() {
        return isChecked;
    }

    /***
     * 获取设置下级节点集合
     */

    public List<Task_SecondInfo> getSecondinfo() {
        return this.childrenList;
    }

    public void setSecondinfo(List<Task_SecondInfo> secondinfo) {
        this.childrenList = secondinfo;
    }

    /**
     * Null-safe count: 0 when childrenList is null, otherwise its size.
     */
    public int getChildrenCount() {
        return childrenList != null ? childrenList.size() : 0;
    }

    /**
     * ChildPosition must lie in 0..getChildrenCount()-1, or the list throws
     * IndexOutOfBoundsException; if childrenList is null, the call throws NullPointerException.
     */
    public Task_SecondInfo getChildItem(int ChildPosition) {
        return childrenList.get(ChildPosition);
    }

    /**
     * childrenList must already be non-null, for example after setSecondinfo; this method never
     * creates the list.
     */
    public void addChildrenItem(Task_SecondInfo childItem) {
        childrenList.add(childItem);
    }

    @Override
    public String toString() {
        return "Task_DetailInfo{" +
                "company_id=" + company_id +
                ", location_id=" + location_id +
                ", loc_name='" + loc_name + '\'' +
                ", parent_id=" + parent_id +
                ", level=" + level +
                ", sort=" + sort +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", principal='" + principal + '\'' +
                ", telephone='" + telephone + '\'' +
                ", point_num=" + point_num +
                ", task_id=" + task_id +
                ", historical_times='" + historical_times + '\'' +
                ", update_at='" + update_at + '\'' +
                ", head_path='" + head_path + '\'' +
                ", secondinfo=" + childrenList +
                ", isChecked=" + isChecked +
                '}';
    }

    /**
     * Non-static inner class: each child holds a hidden reference to its Task_DetailInfo, so
     * serializing a child also serializes that parent and the parent's whole list.
     */
    public class Task_SecondInfo implements Serializable {
        public String loc_name;
        public int location_id;
        public int parent_id;

        public boolean isChecked;

        public void toggle() {
            this.isChecked = !this.isChecked;
        }

        public boolean getChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        @Override
        public String toString() {
            return "Task_SecondInfo{" +
                    "address='" + loc_name + '\'' +
                    ", location_id='" + location_id + '\'' +
                    ", isChecked=" + isChecked +
                    '}';
        }

    }
}
