/*
 * Username and password kept together; toString prints the password first, then the username.
 */
package com.drararen.inspection.model;

public class Register {
    public String username;
    public String password;
    @Override
    public String toString() {
        return "Register{" +
                "password='" + password + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
