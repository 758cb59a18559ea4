/*
 * A name with an isCheack flag that reads false until it is set.
 */
package com.drararen.inspection.model;

public class TaskDetailInfo {
    public String name;
    public boolean isCheack;
}
