/*
 * Stores account names with a password and a timestamp in the user table, and looks them up again.
 * A single instance is built on the first getInstance call. Its constructor registers a fresh
 * DbHelper with DbManager and makes sure a row named by CUR_ACCOUNT exists.
 * AccountHttpHelper.login writes the current account's name into that row's password column. Each
 * method opens the database through DbManager and closes it again before returning, so no handle
 * is held between calls.
 */
package com.zk.xg.ysdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zk.xg.ysdk.utils.TimeUtil;

public class UserDao {

    /**
     * Reserved account name for a slot row, not a real account; its password column holds the name
     * of the last saved account.
     */
    public final static String CUR_ACCOUNT = "cur";

    private static UserDao sInstance;

    private UserDao(Context context) {
        DbHelper dbHelper = new DbHelper(context);
        //第一次实例化UserDao会调用这个,之后getInstance时不会改变值,直到进程死亡
        DbManager.initializeInstance(dbHelper);

        // Seeds the slot once with an empty value so that later update calls on it find a row;
        // otherwise update would match 0 rows and return false.
        if (!findUserAccount(CUR_ACCOUNT)) {
            add(CUR_ACCOUNT, "");
        }

    }

    /**
     * Only the context from the first call is used; the argument of later calls is ignored.
     */
    public static UserDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserDao(context);
        }
        return sInstance;
    }

    public boolean add(String userAccount, String password) {
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("user_account", userAccount);
        values.put("password", password);
        values.put("time", TimeUtil.unixTime());
        long rowid = db.insert(DbHelper.TABLE_NAME_USER, null, values);
        values.clear();
        DbManager.getInstance().closeDatabase();
        // insert returns -1 when no row was written, so true means the row was stored.
        return rowid != -1;
    }

    public boolean delete(String userAccount) {
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        // Removes every row with that name; true when at least one row was deleted.
        int rownumber = db.delete(DbHelper.TABLE_NAME_USER, "user_account=?", new String[]{userAccount});
        DbManager.getInstance().closeDatabase();
        return rownumber != 0;
    }

    public boolean updateTime(String userAccount) {
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("time", TimeUtil.unixTime());
        // Touches the time of every matching row; false when no row has that name.
        int rownumber = db.update(DbHelper.TABLE_NAME_USER, values, "user_account=?", new String[]{userAccount});
        values.clear();
        DbManager.getInstance().closeDatabase();
        return rownumber != 0;
    }

    public boolean update(String userAccount, String password) {
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("password", password);
        values.put("time", TimeUtil.unixTime());
        int rownumber = db.update(DbHelper.TABLE_NAME_USER, values, "user_account=?", new String[]{userAccount});
        values.clear();
        DbManager.getInstance().closeDatabase();
        return rownumber != 0;
    }

    /**
     * Only the existence of a row matters; the password column is queried just to have a
     * projection.
     */
    public boolean findUserAccount(String userAccount) {

        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        Cursor cursor = db.query(DbHelper.TABLE_NAME_USER, new String[]{"password"}, "user_account=?", new String[]{userAccount}, null, null, null);
        if (cursor.moveToNext()) {
            cursor.close();
            DbManager.getInstance().closeDatabase();
            return true;
        }
        cursor.close();
        DbManager.getInstance().closeDatabase();
        return false;
    }

    /**
     * Returns an empty string for an unknown account; if several rows match, the first row the
     * cursor yields is used.
     */
    public String findPassword(String userAccount) {
        String password = "";
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        Cursor cursor = db.query(DbHelper.TABLE_NAME_USER, new String[]{"password"}, "user_account=?", new String[]{userAccount}, null, null, null);
        if (cursor.moveToNext()) {
            password = cursor.getString(0);

        }
        cursor.close();
        DbManager.getInstance().closeDatabase();
        return password;
    }

}
