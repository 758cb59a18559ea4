/*
 * Login reply held entirely as strings: a session token, a role, a user id, a name, a group number
 * and three hx_ account fields. Only token has a getter and setter; every other field is reached
 * directly as a public field.
 */
package com.drararen.inspection.model;

/**
 * 用户登录对象
 */
public class LoginInfo {
    public String token;
    public String role_id;
    public String hx_userName;
    public String hx_password;
    public String hx_nickName;
    public String user_id;
    public String name;
    public String group_num;

    /**
     * Prints all eight fields, starting with group_num.
     */
    @Override
    public String toString() {
        return "LoginInfo{" +
                "group_num='" + group_num + '\'' +
                ", token='" + token + '\'' +
                ", role_id='" + role_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", hx_userName='" + hx_userName + '\'' +
                ", hx_password='" + hx_password + '\'' +
                ", hx_nickName='" + hx_nickName + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
