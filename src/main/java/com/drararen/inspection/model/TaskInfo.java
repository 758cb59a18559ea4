/*
 * Task summary fields; the hasVoice and hasRemark flags are stored separately from voiceLength and
 * remark.
 */
package com.drararen.inspection.model;

public class TaskInfo {
    public boolean hasVoice;
    public boolean hasRemark;
    public String task_send_time;
   public String task_position;
    public String task_sender;
    public String remark;
    public int voiceLength;
    public int task_num;
}
