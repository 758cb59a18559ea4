/*
 * A lazy singleton around the task table. getInstance builds the instance on the first call,
 * taking the DaoSession from InspectionApplication and the TaskEntityDao from that session; later
 * calls return the same instance. Each method forwards a single TaskEntity, or the whole table, to
 * the DAO or the session.
 */
package com.drararen.inspection.dbpresenter;

import android.content.Context;

import com.drararen.inspection.InspectionApplication;
import com.drararen.inspection.db.dao.DaoSession;
import com.drararen.inspection.db.dao.TaskEntityDao;
import com.drararen.inspection.db.entity.TaskEntity;

import java.util.List;

/**
 *@desc 获取任务单类
 */
public class TaskDBService {
    private static TaskDBService instance;
    private static Context appContext;
    private TaskEntityDao taskEntityDao;
    private DaoSession mDaoSession;

    public static TaskDBService getInstance(Context context) {
        if (instance == null) {
            instance = new TaskDBService();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession =  InspectionApplication.getDaoSession(context);
            instance.taskEntityDao = instance.mDaoSession.getTaskEntityDao();
        }
        return instance;
    }
    /**
     *@desc 添加数据
     */
    public void addTask(TaskEntity taskEntity) {
        // insertOrReplace overwrites a stored row with the same key instead of failing on the
        // duplicate.
        taskEntityDao.insertOrReplace(taskEntity);
    }
    /**
     *@desc 删除一条数据
     */
    public void deleteTask(TaskEntity taskEntity) {
        taskEntityDao.delete(taskEntity);
    }
    /**
     *@desc 删除全部数据
     */
    public void deleteAllTask() {
        taskEntityDao.deleteAll();
    }
    /**
     *@desc 修改数据
     */
    public void upDataTask(TaskEntity taskEntity){
        // Unlike the other methods, this goes through the session rather than taskEntityDao; the
        // session picks the DAO by the entity's class.
        mDaoSession.update(taskEntity);
    }

    /**
     *@desc 获取全部任务数据
     */
    public List<TaskEntity> getAllTask() {
        return taskEntityDao.loadAll();
    }

}
