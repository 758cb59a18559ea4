/*
 * Serializable record of one comment, holding int ids, names, text, an add time and a sort number,
 * with a getter and setter for each field. The fields are also public, so the accessors and direct
 * field access read and write the same storage, and neither path checks the values.
 */
package com.drararen.inspection.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a member changes it and stops older serialized copies from being read back.
 */
public class DyCommentModel implements Serializable {
    /**
     * Kept as an unparsed string; any date handling is left to the caller.
     */
    public String add_time;
    /**
     * An int field that is never set reads 0, so a missing value and a real 0 cannot be told apart
     * here; the same holds for every int id below.
     */
    public int sort_num;
    public int user_id;
    public int discuss_user_id;
    public int discuss_from_user_id;
    public int discuss_id;
    public int execute_id; // 评论所对应的任务的执行id
    public int discuss_from_id;
    public String discuss_from_name;
    public String discuss_text;
    public String discuss_name;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getDiscuss_from_id() {
        return discuss_from_id;
    }

    public void setDiscuss_from_id(int discuss_from_id) {
        this.discuss_from_id = discuss_from_id;
    }

    public String getDiscuss_from_name() {
        return discuss_from_name;
    }

    public void setDiscuss_from_name(String discuss_from_name) {
        this.discuss_from_name = discuss_from_name;
    }

    public int getDiscuss_from_user_id() {
        return discuss_from_user_id;
    }

    public void setDiscuss_from_user_id(int discuss_from_user_id) {
        this.discuss_from_user_id = discuss_from_user_id;
    }

    public int getDiscuss_id() {
        return discuss_id;
    }

    public void setDiscuss_id(int discuss_id) {
        this.discuss_id = discuss_id;
    }

    public String getDiscuss_name() {
        return discuss_name;
    }

    public void setDiscuss_name(String discuss_name) {
        this.discuss_name = discuss_name;
    }

    public String getDiscuss_text() {
        return discuss_text;
    }

    public void setDiscuss_text(String discuss_text) {
        this.discuss_text = discuss_text;
    }

    public int getDiscuss_user_id() {
        return discuss_user_id;
    }

    public void setDiscuss_user_id(int discuss_user_id) {
        this.discuss_user_id = discuss_user_id;
    }

    public int getExecute_id() {
        return execute_id;
    }

    public void setExecute_id(int execute_id) {
        this.execute_id = execute_id;
    }

    public int getSort_num() {
        return sort_num;
    }

    public void setSort_num(int sort_num) {
        this.sort_num = sort_num;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Lists all eleven fields; the String ones are quoted and the int ones are not.
     */
    @Override
    public String toString() {
        return "DyCommentModel{" +
                "add_time='" + add_time + '\'' +
                ", sort_num=" + sort_num +
                ", user_id=" + user_id +
                ", discuss_user_id=" + discuss_user_id +
                ", discuss_from_user_id=" + discuss_from_user_id +
                ", discuss_id=" + discuss_id +
                ", execute_id=" + execute_id +
                ", discuss_from_id=" + discuss_from_id +
                ", discuss_from_name='" + discuss_from_name + '\'' +
                ", discuss_text='" + discuss_text + '\'' +
                ", discuss_name='" + discuss_name + '\'' +
                '}';
    }
}
