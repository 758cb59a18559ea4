/*
 * Pairs a replyer name with reply content; toString shows the content before the replyer.
 */
package com.drararen.inspection.model;

public class ReplayerModel {

    public String replyer;
    public String content;
    @Override
    public String toString() {
        return "ReplayerModel{" +
                "content='" + content + '\'' +
                ", replyer='" + replyer + '\'' +
                '}';
    }
}
