/*
 * Task record with boxed Integer ids and status, start and end times as strings, a location id
 * string, and a list of Leader_task locations. loc_str_id and loc_list both describe locations,
 * but nothing in this class keeps the two consistent.
 */
package com.drararen.inspection.model;

import java.util.List;

/**
 * 领导任务对象
 */
public class LeaderModel {

    public String created_time;
    public Integer task_id;
    public String name;
    public String start_time;
    public String end_time;
    public String loc_str_id;
    public String remark;
    public Integer status;
    public String loc_name;
    public String voice_path;
    public String tf_length;
    public List<Leader_task> loc_list;

    /**
     * Prints every field except tf_length, with loc_list nested through Leader_task's own output.
     */
    @Override
    public String toString() {
        return "LeaderModel{" +
                "created_time='" + created_time + '\'' +
                ", task_id=" + task_id +
                ", name='" + name + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", loc_str_id='" + loc_str_id + '\'' +
                ", remark='" + remark + '\'' +
                ", status=" + status +
                ", loc_name='" + loc_name + '\'' +
                ", voice_path='" + voice_path + '\'' +
                ", loc_list=" + loc_list +
                '}';
    }
}
