/*
 * Holds only an int status code and a text info field.
 */
package com.drararen.inspection.model;

public class CreateTaskModel {
    public int status;
    public String info;
    @Override
    public String toString() {
        return "CreateTaskModel{" +
                "info='" + info + '\'' +
                ", status=" + status +
                '}';
    }
}
