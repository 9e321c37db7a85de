/*
 * Caches pending log batches in an SQLite table and tracks which have been uploaded. Each row
 * holds one JSON array string plus a pending flag: saveDataToDB inserts a pending row, getLogData
 * reads up to six pending rows oldest first and flattens their array elements, setIsUpLoad flags
 * those same six rows as uploaded, and cleanLogData deletes every flagged row. getDBCount reports
 * how many rows are still pending. The intended cycle is read, upload, mark, clean; marking before
 * reading would skip rows.
 */
package com.lorreno.opensdk.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorreno.common.log.LCLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 缓存待上报日志的数据库
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = "LCOpenSDK_SQLiteOpenHelper";

    /**
     * Schema version 1; onUpgrade has an empty body, so raising the version leaves an existing
     * table unchanged.
     */
    private static final String DB_NAME = "log_cache.db";
    private static final String TABLE_NAME = "t_log_cache";

    /**
     * isUpLoaded is 0 for pending rows and 1 for rows marked uploaded; log_content holds a JSON
     * array string.
     */
    private static final String TABLE_CREATE_SQL = "create table t_log_cache" +
            "(log_id integer primary key autoincrement, log_content text, modify_time integer, isUpLoaded integer" +
            ")";
    private static final String[] TABLE_COLUMNS = {"log_id", "log_content", "modify_time", "isUpLoaded"};

    private static volatile DBHelper dbHelper;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @SuppressLint("MissingPermission")
    public static DBHelper getInstance() {
        // 通过反射获取 Application Context
        Context context = null;
        try {
            // Reflection on ActivityThread.currentApplication gets the application Context without
            // a caller passing one in; if it fails, the exception is printed and context stays
            // null.
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Context is used only to build the instance the first time; later calls still run the
        // reflection but discard the result.
        if (dbHelper == null) {
            synchronized (DBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new DBHelper(context);
                }
            }
        }

        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE_SQL);
    }

    /**
     * 升级数据库时使用
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存日志
     */
    public int saveDataToDB(String data) {
        LCLogger.d(TAG, "========> saveLogData to DataBase =========");
        SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE_COLUMNS[1], data);  // log_content
        // New rows always start pending, with the insert time in milliseconds as modify_time.
        contentValues.put(TABLE_COLUMNS[3], 0);     // isUpLoaded
        contentValues.put(TABLE_COLUMNS[2], System.currentTimeMillis());    // modify_time

        long insertRow = sqliteDatabase.insert(TABLE_NAME, null, contentValues);
        // Each method opens and closes its own database handle instead of keeping one open.
        sqliteDatabase.close();
        // insert returns -1 on failure, so the result is 1 for a stored row and 0 otherwise.
        return insertRow != -1 ? 1 : 0;
    }


    /**
     * 读取未上报的日志，每次最多读取6条记录
     */
    public List<String> getLogData() throws JSONException {
        LCLogger.d(TAG, "========> getLogData from DataBase =========");
        List<String> result = new ArrayList<String>();
        SQLiteDatabase sqliteDatabase = this.getReadableDatabase();
        // Selects every pending row in log_id order, so the first 6 match the rows setIsUpLoad marks.
        Cursor cursor = sqliteDatabase.query(TABLE_NAME, null, TABLE_COLUMNS[3] + " = ?", new String[]{"0"}, null, null, TABLE_COLUMNS[0]);
        String dataLog = null;
        int count = 0;
        // Rows are counted as they are read, and the seventh row stops the loop. For example, 8
        // pending rows of 3 elements each give 18 strings taken from the first 6 rows.
        while (cursor.moveToNext()) {
            count++;
            if (count <= 6) {  // 只加载6条数据
                dataLog = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[1])); // log_content
                // A row that is not a valid JSON array throws JSONException out of this method.
                JSONArray dataArr = new JSONArray(dataLog);
                for (int i = 0; i < dataArr.length(); i++) {
                    result.add(dataArr.getString(i));
                }
            } else {
                LCLogger.d(TAG, "========> getLogData from DataBase: has reached the limits =========");
                break;
            }
        }
        cursor.close();
        sqliteDatabase.close();
        return result;
    }

    /**
     * 清除已上报的缓存日志
     */
    public void cleanLogData() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Only rows flagged 1 are deleted; pending rows are kept whatever their age.
        int delCount = sqLiteDatabase.delete(TABLE_NAME, TABLE_COLUMNS[3] + " = ?", new String[]{"1"});
        LCLogger.d(TAG, "========> cleanLogData from DataBase =========, delCount = " + delCount);
        sqLiteDatabase.close();
    }

    /**
     * 查询isUpLoaded = 0的数据总数
     */
    public int getDBCount() {
        int i = 0;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // count(1) over pending rows; moveToFirst guards the read, so i stays 0 if no result row
        // comes back.
        Cursor cursor = sqLiteDatabase.rawQuery("select count(1) from " + TABLE_NAME + " where " + TABLE_COLUMNS[3] + "=?", new String[]{"0"});
        if (cursor.moveToFirst()) {
            i = cursor.getInt(0);
        }
        LCLogger.d(TAG, "========> getCount from DataBase =========, totalCount = " + i);
        cursor.close();
        return i;
    }

    /**
     * 将未上报的数据标记为已上报，isUpLoaded = 1
     */
    public int setIsUpLoad() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TABLE_COLUMNS[3], 1);
        // Marks only the first 6 pending rows by log_id, the same rows getLogData returned. Those
        // rows then become eligible for cleanLogData.
        int updateCount = sqLiteDatabase.update(TABLE_NAME, cv, TABLE_COLUMNS[0] + " IN (select " + TABLE_COLUMNS[0]
                + " from " + TABLE_NAME + " where " + TABLE_COLUMNS[3] + " = ? order by " + TABLE_COLUMNS[0]
                + " limit 6)", new String[]{"0"});
        // Returns between 0 and 6, the number of rows changed from pending to uploaded.
        LCLogger.d(TAG, "========> setIsUpLoad to DataBase =========, setUpLoadCount = " + updateCount);
        return updateCount;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

}
