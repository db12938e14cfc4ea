/*
 * Opens an SQLite database stored as a file on shared external storage, not in the app's private
 * folder, inside a folder named after the SDK's package name. Before the constructor calls
 * SQLiteOpenHelper, it works out that path and creates the folder if needed. It then passes the
 * full file path to SQLiteOpenHelper as the database name. onCreate builds the user table and the
 * AnalysisEvent table.
 */
package com.zk.xg.ysdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.zk.xg.ysdk.common.bean.SdkInfo;

import java.io.File;

class DbHelper extends SQLiteOpenHelper {

    public final static String TABLE_NAME_USER = "user";
    public final static String DB_NAME = "zk_user.db";
    private static final int DB_VERSION = 2;

    /**
     * Evaluated once, when the class loads, so SdkInfo must already hold the package name by then.
     */
    public final static String ZK_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + ".sdkvendor" + File.separator
            + SdkInfo.getInstance().getPackageName();
    /*数据库存放在SDCard中*/
    public final static String DB_SDCARD_PATH = ZK_PATH
            + File.separator + DB_NAME;


    DbHelper(Context context) {
        // Because the name is an absolute path, SQLiteOpenHelper opens that file instead of one in
        // the app's databases folder.
        super(context, getMyDatabaseName(), null, DB_VERSION);
    }

    /**
     * Creates any missing parent folders before the path is returned, so opening the file does not
     * fail on a missing directory.
     */
    private static String getMyDatabaseName() {
        File filePath = new File(ZK_PATH);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return DB_SDCARD_PATH;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema puts no unique constraint on user_account, which is why UserDao checks with
        // findUserAccount before adding.
        String sql = "create table if not exists " + TABLE_NAME_USER
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,user_account varchar(32) not null , password varchar(32) not null,"
                + "time int not null);";

        db.execSQL(sql);

        // Both statements use "if not exists", so running them against a file that already has
        // these tables leaves the tables unchanged.
        sql = "create table if not exists AnalysisEvent (id INTEGER PRIMARY KEY AUTOINCREMENT,createTime int not null , event varchar(64) not null, userName varchar(64) not null , isUploader bit(1) not null);";
        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    @Override
    protected void finalize() throws Throwable {

        // Closes any open database handle when the helper is finalized, before the superclass
        // finalizer runs.
        close();
        super.finalize();
    }
}
