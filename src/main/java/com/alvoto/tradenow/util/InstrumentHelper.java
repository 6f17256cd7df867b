/*
 * Static helpers over the instrument table and the shared lookup maps. The insert, delete and
 * three list methods each fetch the shared InstrumentDbHelper for the activity and build SQL from
 * its table and column names. The list methods copy each row into a list, mapping columns onto
 * fields of bean types. normalizeSymbol and getInstrumentIds read AppState maps instead, and
 * parseTime turns a timestamp string into epoch milliseconds.
 */
package com.alvoto.tradenow.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvoto.tradenow.bean.ConnectionInfo;
import com.alvoto.tradenow.bean.ProductGroup;
import com.alvoto.tradenow.bean.QuoteInfo;
import com.alvoto.tradenow.bean.SortableItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Description: 合约工具类
 */
@SuppressLint("SimpleDateFormat")
public final class InstrumentHelper {

    /**
     * 向数据库添加合约
     *
     * @param activity
     * @param productName_value
     * @param name_value
     * @param status_value
     * @param exchangeid_value
     * @return int：0代表已存在，1代表插入成功
     */
    public static int insertInstrument(Activity activity, String productName_value,
                                       String name_value, String status_value, String exchangeid_value) {
        // Stays 0 when a row with this name already exists, so a repeated insert changes nothing.
        int re = 0;
        InstrumentDbHelper dbHelper = InstrumentDbHelper.getInstance(activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + InstrumentDbHelper.getTableName() + " where "
                + InstrumentDbHelper.getNameColumn() + "=?", new String[]{name_value});
        // Any matching row counts. The check is on name only, so the same name with a different
        // exchange is still rejected.
        if (cursor.getCount() <= 0) {
            // A second handle taken from the same helper; the insert uses it rather than the
            // handle the query ran on.
            SQLiteDatabase dbb = dbHelper.getReadableDatabase();
            ContentValues values = new ContentValues();
            dbb.beginTransaction(); // 手动设置开始事务
            values.put(InstrumentDbHelper.getNameColumn(), name_value);
            values.put(InstrumentDbHelper.getProductNameColumn(), productName_value);
            values.put(InstrumentDbHelper.getStatusColumn(), status_value);
            values.put(InstrumentDbHelper.getExchangeIdColumn(), exchangeid_value);
            dbb.insert(InstrumentDbHelper.getTableName(), null, values);
            dbb.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            dbb.endTransaction(); // 处理完成
            re = 1;
        }
        // The cursor is closed on both paths, after an insert and when the name is already
        // present.
        cursor.close();
        return re;
    }

    /**
     * 规范合约代码大小写
     *
     * @param code 合约代码
     */
    public static String normalizeSymbol(String code) {
        // Requires AppState.instrumentInfoMap to be set; codes that are not in the map come back
        // unchanged.
        QuoteInfo info = AppState.instrumentInfoMap.get(code);
        if (info != null) {
            // 郑商所和中金所的合约代码转为大写
            String exchange = info.getExchange();
            // Exchange ids are compared case-sensitively against lower-case values. For example,
            // ab123 on exchange czce becomes AB123, while codes on other exchanges keep their
            // case.
            if (exchange.equals("czce") || exchange.equals("cffex")) {
                code = code.toUpperCase();
            }
        }
        return code;
    }


    /**
     * 从数据库获取查询合约
     *
     * @return List<String>
     */
    @SuppressLint("DefaultLocale")
    public static List<String> getInstrumentNames(Activity activity) {
        List<String> commonAll = new ArrayList<String>();
        InstrumentDbHelper dbHelper = InstrumentDbHelper.getInstance(activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // DISTINCT applies to whole rows, and there is no ORDER BY, so the list comes back in
        // whatever order SQLite returns.
        Cursor cursor = db.rawQuery("SELECT distinct * from " + InstrumentDbHelper.getTableName(), null);
        // moveToFirst is false on an empty table, which gives an empty list; otherwise the first
        // row is read here and the remaining rows in the loop.
        if (cursor.moveToFirst()) {
            commonAll.add(cursor.getString(cursor.getColumnIndex(InstrumentDbHelper.columnName)));
            while (cursor.moveToNext()) {
                commonAll.add(cursor.getString(cursor.getColumnIndex(InstrumentDbHelper.columnName)));
            }
        }
        cursor.close();
        return commonAll;
    }

    /**
     * 从数据库中删除合约
     *
     * @param activity
     * @param name_value 合约名
     */
    public static boolean deleteInstrument(Activity activity, String name_value) {
        // Never changes, so the result is true even when no row matched name_value.
        boolean re = true;
        InstrumentDbHelper dbHelper = InstrumentDbHelper.getInstance(activity);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = InstrumentDbHelper.getNameColumn() + "=?";
        String[] whereArgs = {name_value};
        // Deletes every row with this name inside one committed transaction.
        db.beginTransaction(); // 手动设置开始事务
        db.delete(InstrumentDbHelper.getTableName(), whereClause, whereArgs);
        db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction(); // 处理完成
        return re;
    }

    /**
     * 查询得到合约状态列表
     *
     * @param activity
     * @return List<ConnectionInfo>
     */
    public static List<ConnectionInfo> getInstrumentStatuses(Activity activity) {
        List<ConnectionInfo> commonAll = new ArrayList<ConnectionInfo>();
        InstrumentDbHelper dbHelper = InstrumentDbHelper.getInstance(activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT distinct * from " + InstrumentDbHelper.getTableName(), null);
        if (cursor.moveToFirst()) {
            // Each row maps name to password, product name to name, and status to version of a
            // ConnectionInfo.
            ConnectionInfo ci = new ConnectionInfo();
            ci.setPassword(cursor.getString(cursor.getColumnIndex(InstrumentDbHelper.columnName)));
            ci.setName(cursor.getString(cursor.getColumnIndex(InstrumentDbHelper.columnProductName)));
            ci.setVersion(cursor.getString(cursor.getColumnIndex(InstrumentDbHelper.columnStatus)));
            commonAll.add(ci);
            while (cursor.moveToNext()) {
                ci = new ConnectionInfo();
                ci.setPassword(cursor.getString(cursor.getColumnIndex(InstrumentDbHelper.columnName)));
                ci.setName(cursor.getString(cursor.getColumnIndex(InstrumentDbHelper.columnProductName)));
                ci.setVersion(cursor.getString(cursor.getColumnIndex(InstrumentDbHelper.columnStatus)));
                commonAll.add(ci);
            }
        }
        cursor.close();
        return commonAll;
    }

    /**
     * 根据品种查询得到合约代码列表
     *
     * @param key
     * @return
     */
    public static List<String> getInstrumentIds(String key) {
        List<String> keys = new ArrayList<>();
        // A key absent from productMap leaves group null, and getItems then throws
        // NullPointerException. The codes keep the group's item order.
        ProductGroup group = AppState.productMap.get(key);
        List<QuoteInfo> items = group.getItems();
        for (int i = 0; i < items.size(); i++) {
            keys.add(items.get(i).getCode());
        }
        return keys;
    }

    /**
     * 将yyyyMMdd HH:mm:ss格式的时间转为毫秒，"--"或解析失败时返回-1
     *
     * @param timeStr
     */
    public static long parseTime(String timeStr) {
        // A new formatter is built per call and parses in the device's default time zone; the
        // input needs one space between the date part and the time part.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        Date date;
        long time = -1L;
        try {
            if (!"--".equals(timeStr)) {
                date = format.parse(timeStr);
                time = date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 查询得到合约信息列表，包含合约代码，合约名，交易所三个属性
     *
     * @param activity
     * @return List<SortableItem>
     */
    public static List<SortableItem> getInstrumentInfos(Activity activity) {
        List<SortableItem> commonAll = new ArrayList<SortableItem>();
        InstrumentDbHelper dbHelper = InstrumentDbHelper.getInstance(activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT distinct * from " + InstrumentDbHelper.getTableName(), null);
        if (cursor.moveToFirst()) {
            // Each row maps name to sort key, product name to remark, and exchange id to title.
            SortableItem sItem = new SortableItem();
            sItem.setSortKey(cursor.getString(cursor.getColumnIndex(InstrumentDbHelper.columnName)));
            sItem.setRemark(cursor.getString(cursor.getColumnIndex(InstrumentDbHelper.columnProductName)));
            sItem.setTitle(cursor.getString(cursor.getColumnIndex(InstrumentDbHelper.columnExchangeId)));
            commonAll.add(sItem);
            while (cursor.moveToNext()) {
                sItem = new SortableItem();
                sItem.setSortKey(cursor.getString(cursor.getColumnIndex(InstrumentDbHelper.columnName)));
                sItem.setRemark(cursor.getString(cursor.getColumnIndex(InstrumentDbHelper.columnProductName)));
                sItem.setTitle(cursor.getString(cursor.getColumnIndex(InstrumentDbHelper.columnExchangeId)));
                commonAll.add(sItem);
            }
        }
        cursor.close();
        return commonAll;
    }
}
