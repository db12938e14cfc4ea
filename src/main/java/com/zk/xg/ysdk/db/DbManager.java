/*
 * Shares one database among its users: the first open opens it, the last close closes it.
 */
package com.zk.xg.ysdk.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbManager {
    private static DbManager sInstance;
    private final SQLiteOpenHelper mHelper;
    private SQLiteDatabase mDatabase;
    /**
     * Opens not yet matched by a close; the database is opened when this goes to 1 and closed when
     * it falls back to 0.
     */
    private int mOpenCounter;

    private DbManager(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    /**
     * Only the first helper is kept and later calls are ignored; getInstance returns null until
     * this has run.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (sInstance == null) {
            sInstance = new DbManager(helper);
        }
    }

    public static synchronized DbManager getInstance() {
        return sInstance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        if (mOpenCounter == 1) {
            mDatabase = mHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Each close must follow a matching openDatabase; the last one closes the shared handle,
        // and the next open gets a new one from the helper.
        mOpenCounter--;
        if (mOpenCounter == 0) {
            mDatabase.close();
        }
    }
}
