/*
 * Carries a single username string; toString wraps it as MessageCode{username='...'}.
 */
package com.drararen.inspection.model;

public class MessageCode {
    public String username;

    @Override
    public String toString() {
        return "MessageCode{" +
                "username='" + username + '\'' +
                '}';
    }
}
