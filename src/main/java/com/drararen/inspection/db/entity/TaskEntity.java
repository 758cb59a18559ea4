/*
 * Holds one recorded inspection problem as a plain mutable bean. It carries the location (id,
 * name, number), the point it belongs to, the chosen fault, and its attachments as text, voice,
 * pictures and video. TaskDBService passes these objects to TaskEntityDao to insert, update,
 * delete and load them. Media and time values such as upload_time and the voice duration are all
 * held as Strings, and nothing here checks their format.
 */
package com.drararen.inspection.db.entity;

/**
 * There is no equals or hashCode override, so two entities with identical fields count as
 * different objects in collections.
 */
public class TaskEntity {

    //任务Id
    private Integer loc_id;
    //地点名称
    private String loc_name;
    //编号
    private Integer loc_num;
    //巡检问题
    private String task_pointName;
    //巡检地点ID
    private String task_pointId;
    // 上传时间
    private String upload_time;
    //任务问题ID
    private String task_fault_id;
    //任务问题主题
    private String task_fault_name;
    //文字方式的备注
    private String task_fault_remark_word;
    //语音方式的备注
    private String task_fault_remark_voice;
    //语音===时长
    private String task_fault_remark_voice_time;
    //多张图片
    private String task_picture;
    //视频存储路径
    private String task_video;

    /**
     * Leaves every field null; callers then fill the fields through the setters.
     */
    public TaskEntity() {
    }
    /**
     * Sets only task_pointId. The Integer fields loc_id and loc_num stay null, so unboxing them
     * without a check throws NullPointerException.
     */
    public TaskEntity(String task_pointId){
        this.task_pointId = task_pointId;
    }

    /**
     * Parameters follow the field declaration order. Many neighbouring parameters are Strings, so
     * swapping two of them, for example task_fault_id and task_fault_name, still compiles and
     * stores each value in the wrong field.
     */
    public TaskEntity(Integer loc_id, String loc_name, Integer loc_num, String task_pointName, String task_pointId,
                        String upload_time, String task_fault_id, String task_fault_name, String task_fault_remark_word,
                        String task_fault_remark_voice, String task_fault_remark_voice_time, String task_picture, String task_video) {
        this.loc_id = loc_id;
        this.loc_name = loc_name;
        this.loc_num = loc_num;
        this.task_pointName = task_pointName;
        this.task_pointId = task_pointId;
        this.upload_time = upload_time;
        this.task_fault_id = task_fault_id;
        this.task_fault_name = task_fault_name;
        this.task_fault_remark_word = task_fault_remark_word;
        this.task_fault_remark_voice = task_fault_remark_voice;
        this.task_fault_remark_voice_time = task_fault_remark_voice_time;
        this.task_picture = task_picture;
        this.task_video = task_video;
    }

    /**
     * loc_id and loc_num are Integer rather than int, so their getters return null when the fields
     * are unset.
     */
    public Integer getLoc_id() {
        return loc_id;
    }

    public void setLoc_id(Integer loc_id) {
        this.loc_id = loc_id;
    }

    public String getLoc_name() {
        return loc_name;
    }

    public void setLoc_name(String loc_name) {
        this.loc_name = loc_name;
    }

    public Integer getLoc_num() {
        return loc_num;
    }

    public void setLoc_num(Integer loc_num) {
        this.loc_num = loc_num;
    }

    public String getTask_pointName() {
        return task_pointName;
    }

    public void setTask_pointName(String task_pointName) {
        this.task_pointName = task_pointName;
    }

    public String getTask_pointId() {
        return task_pointId;
    }

    public void setTask_pointId(String task_pointId) {
        this.task_pointId = task_pointId;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public String getTask_fault_id() {
        return task_fault_id;
    }

    public void setTask_fault_id(String task_fault_id) {
        this.task_fault_id = task_fault_id;
    }

    public String getTask_fault_name() {
        return task_fault_name;
    }

    public void setTask_fault_name(String task_fault_name) {
        this.task_fault_name = task_fault_name;
    }

    public String getTask_fault_remark_word() {
        return task_fault_remark_word;
    }

    public void setTask_fault_remark_word(String task_fault_remark_word) {
        this.task_fault_remark_word = task_fault_remark_word;
    }

    public String getTask_fault_remark_voice() {
        return task_fault_remark_voice;
    }

    public void setTask_fault_remark_voice(String task_fault_remark_voice) {
        this.task_fault_remark_voice = task_fault_remark_voice;
    }

    /**
     * The duration is a String; this class enforces no unit or format for it.
     */
    public String getTask_fault_remark_voice_time() {
        return task_fault_remark_voice_time;
    }

    public void setTask_fault_remark_voice_time(String task_fault_remark_voice_time) {
        this.task_fault_remark_voice_time = task_fault_remark_voice_time;
    }

    /**
     * All pictures share this one String, and this class does not define how several are joined.
     */
    public String getTask_picture() {
        return task_picture;
    }

    public void setTask_picture(String task_picture) {
        this.task_picture = task_picture;
    }

    public String getTask_video() {
        return task_video;
    }

    public void setTask_video(String task_video) {
        this.task_video = task_video;
    }

    @Override
    public String toString() {
        // Quotes the String fields but not the Integer ones. For example, a null loc_name prints
        // as loc_name='null', while a null loc_id prints as loc_id=null.
        return "TaskEntity{" +
                "loc_id=" + loc_id +
                ", loc_name='" + loc_name + '\'' +
                ", loc_num=" + loc_num +
                ", task_pointName='" + task_pointName + '\'' +
                ", task_pointId='" + task_pointId + '\'' +
                ", upload_time='" + upload_time + '\'' +
                ", task_fault_id='" + task_fault_id + '\'' +
                ", task_fault_name='" + task_fault_name + '\'' +
                ", task_fault_remark_word='" + task_fault_remark_word + '\'' +
                ", task_fault_remark_voice='" + task_fault_remark_voice + '\'' +
                ", task_fault_remark_voice_time='" + task_fault_remark_voice_time + '\'' +
                ", task_picture='" + task_picture + '\'' +
                ", task_video='" + task_video + '\'' +
                '}';
    }
}
