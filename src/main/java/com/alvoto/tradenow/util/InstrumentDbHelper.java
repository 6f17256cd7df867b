/*
 * Owns the SQLite file that stores saved instruments and K-line tables, shared as one helper
 * through getInstance. onCreate builds the instrument table, three fixed-period K-line tables and
 * one table per product key. onUpgrade runs when the stored version is below nowversion and
 * rebuilds the instrument table with an exchange column. InstrumentHelper reaches the table and
 * column names through the static getters.
 */
package com.alvoto.tradenow.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Iterator;

/**
 * <p>
 * Description: 这是合约的数据库对象，维护数据库版本对合约的数据的更新，建立和更新数据库表
 */
public final class InstrumentDbHelper extends SQLiteOpenHelper {
    //数据库版本
    private static final int nowversion = 8;

    // 数据库实例
    private static InstrumentDbHelper instance = null;

    //数据库名
    private final static String DB_NAME = "simnowdata.db";

    //表名
    private final String tableName = "myinstrument";
    // 合约名，产品名，交易所，合约状态字段
    public static String columnName = "name";
    public static String columnProductName = "product_name";
    public static String columnStatus = "status";
    public static String columnExchangeId = "exchangeid";

    /**
     * 合约数据库私有初始化方法
     *
     * @param context 应用上下文
     */
    private InstrumentDbHelper(Context context) {
        // Passing nowversion makes SQLiteOpenHelper call onCreate for a new file and onUpgrade
        // when the file's stored version is lower, for example 7 to 8.
        super(context, DB_NAME, null, nowversion);
    }

    /**
     * 单例模式
     *
     * @param context 应用上下文
     * @return
     */
    public static synchronized InstrumentDbHelper getInstance(Context context) {
        // Synchronized so that concurrent first calls build only one helper; once it exists, later
        // context arguments are ignored.
        if (instance == null) {
            instance = new InstrumentDbHelper(context);
        }
        return instance;
    }

    /**
     * 关闭数据库
     */
    public static void closeInstance() {
        // Closes the shared helper's database and clears the reference, so the next getInstance
        // builds a new helper.
        instance.close();
        instance = null;
    }

    /**
     * 获取表名
     *
     * @return String
     */
    public static String getTableName() {
        return "myinstrument";
    }

    /**
     * 获取合约字段
     *
     * @return String
     */
    public static String getNameColumn() {
        // columnName is static, so this reads the class field and does not depend on instance
        // having been created; the other column getters work the same way.
        return instance.columnName;
    }

    /**
     * 获取产品名字段
     *
     * @return String
     */
    public static String getProductNameColumn() {
        return instance.columnProductName;
    }

    /**
     * 获取合约状态字段
     *
     * @return String
     */
    public static String getStatusColumn() {
        return instance.columnStatus;
    }

    /**
     * 获取交易所字段
     *
     * @return String
     */
    public static String getExchangeIdColumn() {
        return instance.columnExchangeId;
    }

    /**
     * 创建合约数据表
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // In instrument rows, name, product name and exchange id are required; status is a
        // one-character code and may be null.
        db.execSQL("create table IF NOT EXISTS "
                + tableName
                + "("
                + columnName
                + " varchar(20) not null, "
                + columnProductName
                + " varchar(20) not null,"
                + columnExchangeId
                + " varchar(8) not null, "
                + columnStatus + " char(1))");
        // 建立k线数据表
        db.execSQL("CREATE TABLE IF NOT EXISTS k_day (instrumentid varchar(10) not null,highestprice num,milliscond num,ma5 num,ma10 num,ma20 num,ma60 num,openinterest num,timeunit varchar(30),volume num,lowestprice num,openprice num,closeprice num,tradingday num,type varchar(5));");
        // k_day, k_month and k_week share one column layout, which the per-product tables below
        // also use.
        db.execSQL("CREATE TABLE IF NOT EXISTS k_month (instrumentid varchar(10) not null,highestprice num,milliscond num,ma5 num,ma10 num,ma20 num,ma60 num,openinterest num,timeunit varchar(30),volume num,lowestprice num,openprice num,closeprice num,tradingday num,type varchar(5));");
        db.execSQL("CREATE TABLE IF NOT EXISTS k_week (instrumentid varchar(10) not null,highestprice num,milliscond num,ma5 num,ma10 num,ma20 num,ma60 num,openinterest num,timeunit varchar(30),volume num,lowestprice num,openprice num,closeprice num,tradingday num,type varchar(5));");

        // Per-product tables are made only at first creation and only for keys present at that
        // moment; with a null map none are made. For example, a key rb gives the table rb_f.
        if (AppState.productMap != null) {
            Iterator<String> iterator = AppState.productMap.keySet().iterator();
            while (iterator.hasNext()) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + iterator.next() + "_f (instrumentid varchar(10) not null,highestprice num,milliscond num,ma5 num,ma10 num,ma20 num,ma60 num,openinterest num,timeunit varchar(30),volume num,lowestprice num,openprice num,closeprice num,tradingday num,type varchar(5));");
            }
        }
    }

    /**
     * 数据库更新，给数据表新增字段<br/>
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Ignores oldVersion and newVersion: every upgrade runs the same copy, drop and recreate
        // steps on the instrument table only, and leaves the K-line tables as they are.
        db.execSQL("create table IF NOT EXISTS " + tableName + "_bak (" + columnName
                + " varchar(20) not null, " + columnProductName + " varchar(20) not null, " + columnStatus
                + " char(1)) ");
        db.execSQL("insert into " + tableName + "_bak select name, product_name, status from " + tableName
                + ";");
        db.execSQL("drop table " + tableName);
        db.execSQL("create table IF NOT EXISTS " + tableName + "(" + columnName
                + " varchar(20) not null, " + columnProductName + " varchar(20) not null," + columnExchangeId
                + " varchar(8) not null, " + columnStatus + " char(1))");
        // Every carried-over row gets exchange id shfe and status '1', replacing the status copied
        // into the backup table.
        String exchangeId = "shfe";
        db.execSQL("insert into " + tableName + " select name, product_name, '" + exchangeId
                + "','1' from " + tableName + "_bak;");
        // The backup is dropped only after the rows are copied back, so at each step the rows
        // exist in at least one of the two tables.
        db.execSQL("drop table " + tableName + "_bak");
    }
}
