/*
 * Person entry with a name, a job, and a boxed user_id and num, both of which read null when
 * absent rather than 0.
 */
package com.drararen.inspection.model;

/**
 * 任务人员对象
 */
public class TaskReleasePeople {
    public Integer user_id;
    public String name;
    public String job;
    public Integer num;

    @Override
    public String toString() {
        return "TaskReleasePeople{" +
                "job='" + job + '\'' +
                ", user_id=" + user_id +
                ", name='" + name + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
