/*
 * Groups seven string values, including a token, that are set together through one constructor.
 * The fields stay public and can be changed afterwards.
 */
package com.drararen.inspection.model;

/**
 * 任务上传文件
 */
public class TaskFile {

    public String login_id;
    public String user_id;
    public String send_task_user_id;
    public String start_at;
    public String end_at;
    public String loc_str_id;
    public String token;
    /**
     * All seven parameters are Strings, so passing them in the wrong order still compiles. The
     * order is login_id, user_id, send_task_user_id, start_at, end_at, loc_str_id, token.
     */
    public TaskFile(String login_id, String user_id, String send_task_user_id, String start_at, String end_at, String loc_str_id, String token) {
        this.login_id = login_id;
        this.user_id = user_id;
        this.send_task_user_id = send_task_user_id;
        this.start_at = start_at;
        this.end_at = end_at;
        this.loc_str_id = loc_str_id;
        this.token = token;
    }
    /**
     * Prints all seven fields, starting with end_at.
     */
    @Override
    public String toString() {
        return "TaskFile{" +
                "end_at='" + end_at + '\'' +
                ", login_id='" + login_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", send_task_user_id='" + send_task_user_id + '\'' +
                ", start_at='" + start_at + '\'' +
                ", loc_str_id='" + loc_str_id + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
