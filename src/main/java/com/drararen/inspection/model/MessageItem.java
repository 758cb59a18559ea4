/*
 * Four string fields for one message row: image, time, text and user name.
 */
package com.drararen.inspection.model;

public class MessageItem {
    public String user_image;
    public String time;
    public String message;
    public String user_name;
}
