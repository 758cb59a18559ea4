/*
 * Serializable task record with string times and coordinates, boxed Integer rank and ids, voice
 * clip fields, and a list of nested TaskModel location entries. toString prints every field and
 * nests the output of each TaskModel.
 */
package com.drararen.inspection.model;

import java.io.Serializable;
import java.util.List;

/**
 * 巡检员任务对象
 */
public class MyTaskModel implements Serializable {
    public String created_at;
    public String name;
    public String loc_name;
    public String start_at;
    public String end_at;
    public String remark;
    public String lat;
    public String lng;
    public Integer rank;
    /**
     * Integer rather than int, so null marks a missing value instead of 0.
     */
    public Integer location_id;
    public Integer task_id;

    /**
     * Non-static inner class: each instance needs an enclosing MyTaskModel, and serializing one
     * also serializes that outer object.
     */
    public class TaskModel implements Serializable {
        public String loc_id;
        public String pointName;

        @Override
        public String toString() {
            return "TaskModel{" +
                    "loc_id='" + loc_id + '\'' +
                    ", pointName='" + pointName + '\'' +
                    '}';
        }
    }

    public String voice_path;
    public String tf_length;

    public List<TaskModel> taskLocList;

    @Override
    public String toString() {
        return "MyTaskModel{" +
                "created_at='" + created_at + '\'' +
                ", name='" + name + '\'' +
                ", loc_name='" + loc_name + '\'' +
                ", start_at='" + start_at + '\'' +
                ", end_at='" + end_at + '\'' +
                ", remark='" + remark + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", rank=" + rank +
                ", location_id=" + location_id +
                ", task_id=" + task_id +
                ", voice_path='" + voice_path + '\'' +
                ", tf_length='" + tf_length + '\'' +
                ", taskLocList=" + taskLocList +
                '}';
    }
}
