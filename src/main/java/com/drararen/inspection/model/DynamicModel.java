/*
 * Holds one inspection feed entry: ids, status, names, image paths, a comment list, thumb data and
 * a voice clip path and length. Two helpers report whether the entry carries thumbs or comments.
 * toString nests the comment list and thumb model through their own toString.
 */
package com.drararen.inspection.model;

import java.util.List;

/**
 * 巡检动态的model
 */
public class DynamicModel {

    public String collection_flag;

    /**
     * Boxed Integer, so null marks an absent value, unlike the int ids in DyCommentModel.
     */
    public Integer execute_id;
    public Integer statu;
    public String remark;
    public String name;
    public String fault_name; // 巡检问题
    public String locName; // 被巡检节点名字
    public String head; // 巡检员头像
    public List<String> pathList; // 巡检动态的图片
    public List<DyCommentModel> commentList;
    public ThumbModel thumbModel;
    public String voice_path;

    /**
     * Stored as a string of its own; nothing here keeps it in step with commentList.size().
     */
    public String commentNum;
    public String execute_at;
    public String tf_length;

    @Override
    public String toString() {
        return "DynamicModel{" +
                "collection_flag='" + collection_flag + '\'' +
                ", execute_id=" + execute_id +
                ", statu=" + statu +
                ", remark='" + remark + '\'' +
                ", name='" + name + '\'' +
                ", fault_name='" + fault_name + '\'' +
                ", locName='" + locName + '\'' +
                ", head='" + head + '\'' +
                ", pathList=" + pathList +
                ", commentList=" + commentList +
                ", thumbModel=" + thumbModel +
                ", voice_path='" + voice_path + '\'' +
                ", commentNum='" + commentNum + '\'' +
                ", execute_at='" + execute_at + '\'' +
                ", tf_length='" + tf_length + '\'' +
                '}';
    }

    public String getCollection_flag() {
        return collection_flag;
    }

    public void setCollection_flag(String collection_flag) {
        this.collection_flag = collection_flag;
    }


    /**
     * True only when thumbModel's list is non-null and non-empty; thumbModel itself must be
     * non-null, or this call throws NullPointerException.
     */
    public boolean hasFavort() {
        return thumbModel.thumbList != null && !thumbModel.thumbList.isEmpty();
    }

    /**
     * Null-safe: a null commentList and an empty one both give false.
     */
    public boolean hasComment() {
        return commentList != null && !commentList.isEmpty();
    }

}
