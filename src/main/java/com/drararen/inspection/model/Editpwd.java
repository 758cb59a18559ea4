/*
 * Username and password pair; toString prints the password first.
 */
package com.drararen.inspection.model;

public class Editpwd {
    public String username;
    public String password;
    @Override
    public String toString() {
        return "Editpwd{" +
                "password='" + password + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
