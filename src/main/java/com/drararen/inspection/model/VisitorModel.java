/*
 * Holds one token string; toString prints it as VisitorModel{token='...'}.
 */
package com.drararen.inspection.model;

public class VisitorModel {

    public String token;

    @Override
    public String toString() {
        return "VisitorModel{" +
                "token='" + token + '\'' +
                '}';
    }
}
