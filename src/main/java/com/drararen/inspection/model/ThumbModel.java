/*
 * Thumb state: a boxed flag and thumb_num plus a list of entries, which DynamicModel.hasFavort
 * reads to decide whether any thumbs exist.
 */
package com.drararen.inspection.model;

import java.util.List;

/**
 * 点赞的对象
 */
public class ThumbModel {
    public Integer flag;
    public Integer thumb_num;
    public List<DyThumbModel> thumbList;

    @Override
    public String toString() {
        return "ThumbModel{" +
                "flag=" + flag +
                ", thumb_num=" + thumb_num +
                ", thumbList=" + thumbList +
                '}';
    }
}
