/*
 * Owns chat.db, whose single table user_sql holds the rows that UserSqlBean.save adds. queryAll
 * reads them back ordered by time, oldest first. The helper opens through MApplication.getContext,
 * so it needs the Application's onCreate to have run first.
 */
package com.belnevio.chat.constant;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnevio.chat.MApplication;
import com.belnevio.chat.bean.UserSqlBean;

import java.util.ArrayList;
import java.util.List;

// the app's database: the visitors that UpdateDataService records
public class UserDbHelper extends SQLiteOpenHelper {

    public interface UserDbCallback<T> {
        void onResult(T result);
    }

    public UserDbHelper() {
        super(MApplication.getContext(), "chat.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_sql (userId INTEGER, headShow TEXT, nickName TEXT, age TEXT, sex TEXT,"
                + " isCrown TEXT, isLv TEXT, isDiamond TEXT, isVip TEXT, time INTEGER)");
    }

    /**
     * Runs only if the version passed to the constructor is raised above 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(Object[] values) {
        // The ten values bind by position to the table's ten columns, in the order
        // UserSqlBean.save builds them.
        getWritableDatabase().execSQL("INSERT INTO user_sql VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values);
    }

    public void queryAll(UserDbCallback<List<UserSqlBean>> callback) {
        List<UserSqlBean> users = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM user_sql ORDER BY time", null);
        while (c.moveToNext()) {
            // Columns are read by index, relying on SELECT * returning them in CREATE TABLE order.
            users.add(new UserSqlBean(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getLong(9)));
        }
        c.close();
        // The callback runs synchronously on the caller's thread, after the cursor is closed. An
        // empty table yields an empty list, not null.
        callback.onResult(users);
    }
}
