/*
 * One selectable problem: a boxed model_id, a fault_name, and an isSelect flag that starts false.
 */
package com.drararen.inspection.model;

/**
 * 任务问题的对象
 */
public class TaskProblemModel {
    public Integer model_id;
    public String fault_name;
    public boolean isSelect;
    @Override
    public String toString() {
        return "TaskProblemModel{" +
                "model_id=" + model_id +
                ", fault_name='" + fault_name + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
