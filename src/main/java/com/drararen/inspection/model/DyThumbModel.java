/*
 * Holds one like, linking a user id and name to the dynamic post it was given on. All fields are
 * public, and toString prints all three.
 */
package com.drararen.inspection.model;

/**
 * 点赞的人：对哪条动态（execute_id）点的赞
 */
public class DyThumbModel {
    public int execute_id;
    public int user_id;
    public String name;

    /**
     * execute_id has a setter but no getter, so readers use the public field.
     */
    public void setExecute_id(int execute_id) {
        this.execute_id = execute_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "DyThumbModel{" +
                "execute_id=" + execute_id +
                ", user_id=" + user_id +
                ", name='" + name + '\'' +
                '}';
    }
}
