/*
 * Keeps a static handle to the running application so any class can get a Context without being
 * passed one. It also opens one shared DaoSession over the inspection.db file the first time it is
 * requested, and every later caller reuses it.
 */
package com.drararen.inspection;

import android.app.Application;
import android.content.Context;

import com.drararen.inspection.db.dao.DaoMaster;
import com.drararen.inspection.db.dao.DaoSession;

/**
 * 应用入口：提供全局 Context 和草稿数据库的 DaoSession
 */
public class InspectionApplication extends Application {
    private static final String DB_NAME = "inspection.db";
    private static InspectionApplication instance;
    private DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext dereferences this field, so it only works after onCreate has run.
        instance = this;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * 整个应用共用一个 DaoSession，第一次调用时打开数据库文件
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        // Casting the application context means the passed Context must belong to this app; the
        // session is stored on that single application object.
        InspectionApplication app = (InspectionApplication) context.getApplicationContext();
        // The method is synchronized, so two threads asking at once cannot both see null and open
        // the database twice.
        if (app.mDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, DB_NAME);
            app.mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return app.mDaoSession;
    }
}
