/*
 * Provides one shared ORMLite helper for the SQLite event database, creates the event table on
 * first open, and caches DAOs so repeated lookups reuse the same object. Any version upgrade drops
 * the event table and recreates it empty, which discards stored events.
 */
package com.quadatix.android.gatasdkbase.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库帮助文件
 */

public class EventDbHelper extends OrmLiteSqliteOpenHelper {
    /**
     * 数据库名称
     */
    private static final String DATABASE_NAME = "gaea.db";
    /**
     * 数据库版本号
     */
    private static final int DATABASE_VERSION = 36;

    private static EventDbHelper instance;

    /**
     * DAO cache keyed by the class's simple name, filled by getDao and emptied on close.
     */
    private Map<String, Dao> daos = new HashMap<>();

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    private EventDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Keeps the application context so the shared helper does not hold a short-lived one; only the
     * first call's context is used.
     */
    public static synchronized EventDbHelper getInstance(Context context) {
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (EventDbHelper.class) {
                if (instance == null) {
                    instance = new EventDbHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void close() {
        super.close();

        for (String key : daos.keySet()) {
            daos.remove(key);
        }
    }

    /**
     * Returns the cached DAO for the class's simple name, or asks ORMLite for one on the first
     * request and stores it.
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // 创建时传入class以创建表
            TableUtils.createTable(connectionSource, GATAEventBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // 先删除表，再调用onCreate()方法
            TableUtils.dropTable(connectionSource, GATAEventBean.class, true);
            // Dropping ignores errors, such as a missing table, so this recreation still runs.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
