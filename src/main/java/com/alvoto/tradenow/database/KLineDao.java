/*
 * Stores and loads candlestick bars in SQLite, with one table per time unit, named by the timeunit
 * argument. Each bar's prices, volume, open interest and moving averages are written from its text
 * fields and read back into both its numeric and text fields. A bar loaded by queryBars can
 * therefore be saved again by saveBars. Every write runs in a transaction on the helper's writable
 * database.
 */
package com.alvoto.tradenow.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvoto.tradenow.bean.KLineBar;
import com.alvoto.tradenow.util.InstrumentDbHelper;

import java.util.ArrayList;
import java.util.List;

public final class KLineDao {

    /**
     * Returns the bars for one instrument and type from the given time unit's table, oldest first
     * by milliscond; an empty list comes back when no row matches.
     */
    public static ArrayList<KLineBar> queryBars(InstrumentDbHelper idh, String instrumentID,
                                                      String timeunit, String type) {

        ArrayList<KLineBar> barList = new ArrayList<KLineBar>();
        SQLiteDatabase db = idh.getReadableDatabase();
        // The table name is joined into the SQL text while instrument and type are bound as
        // parameters; distinct drops rows identical in every column.
        Cursor cursor = db.rawQuery("SELECT distinct * from "+ timeunit +" where instrumentid = ? and type = ? order by milliscond",
                new String[]{String.valueOf(instrumentID), String.valueOf(type)});
        if (cursor.moveToFirst())
        {
            do
            {
                KLineBar record = new KLineBar();
                // Prices and averages are parsed from stored text with Float.valueOf, so a stored
                // value that is not a number throws here.
                record.setValueQ(Float.valueOf(cursor.getString(cursor.getColumnIndex("closeprice"))));
                record.setValueP(Float.valueOf(cursor.getString(cursor.getColumnIndex("openprice"))));
                record.setValueN(Float.valueOf(cursor.getString(cursor.getColumnIndex("highestprice"))));
                record.setValueO(Float.valueOf(cursor.getString(cursor.getColumnIndex("lowestprice"))));
                record.setTextB(cursor.getString(cursor.getColumnIndex("timeunit")));
                record.setTextC(cursor.getString(cursor.getColumnIndex("tradingday")));
                record.setValueS(cursor.getInt(cursor.getColumnIndex("volume")));//volume
                record.setValueR(cursor.getInt(cursor.getColumnIndex("openinterest")));
                record.setTextA(cursor.getString(cursor.getColumnIndex("milliscond")));
                record.setValueU(Float.valueOf(cursor.getString(cursor.getColumnIndex("ma10"))));
                record.setValueT(Float.valueOf(cursor.getString(cursor.getColumnIndex("ma5"))));
                record.setValueV(Float.valueOf(cursor.getString(cursor.getColumnIndex("ma20"))));
                record.setValueW(Float.valueOf(cursor.getString(cursor.getColumnIndex("ma60"))));

                // The same columns are also kept as raw strings, which saveBars writes back
                // unchanged.
                record.setTextH(cursor.getString(cursor.getColumnIndex("volume")));
                record.setTextI(cursor.getString(cursor.getColumnIndex("openinterest")));
                record.setTextG(cursor.getString(cursor.getColumnIndex("closeprice")));
                record.setTextF(cursor.getString(cursor.getColumnIndex("openprice")));
                record.setTextD(cursor.getString(cursor.getColumnIndex("highestprice")));
                record.setTextE(cursor.getString(cursor.getColumnIndex("lowestprice")));
                record.setTextK(cursor.getString(cursor.getColumnIndex("ma10")));
                record.setTextL(cursor.getString(cursor.getColumnIndex("ma20")));
                record.setTextM(cursor.getString(cursor.getColumnIndex("ma60")));
                record.setTextJ(cursor.getString(cursor.getColumnIndex("ma5")));

                // Every loaded bar gets these same name and level values.
                record.setName("success");
                record.setLevel(200);
                barList.add(record);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return  barList;
    }
    /**
     * Clears every row of one time unit's table but keeps the table itself.
     */
    public static void deleteTable(InstrumentDbHelper idh, String timeunit)
    {
        SQLiteDatabase db = idh.getWritableDatabase();
        db.beginTransaction();
        // 删除表中的所有内容
        db.delete(timeunit, null, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes, from each listed time unit table, rows of the given type whose tradingday is less
     * than the given one.
     */
    public static void deleteByTradingDay(InstrumentDbHelper idh, String tradingday, String type, List<String> timeunits)
    {
        SQLiteDatabase db = idh.getWritableDatabase();
        db.beginTransaction();
        for (String timeunit : timeunits) {
            // A failing delete on one table is printed and skipped, so the other tables are still
            // cleared and the transaction still commits.
            try {
                db.delete(timeunit, "tradingday<? and type=?", new String[]{String.valueOf(tradingday),type});
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Replaces one instrument's bars of one type in a time unit table. The delete uses the first
     * bar's timeunit, so an empty list throws at get(0) before any transaction begins.
     */
    public static void saveBars(InstrumentDbHelper idh, ArrayList<KLineBar> barList, String instrumentid, String timeunit, String type)
    {
        SQLiteDatabase db = idh.getWritableDatabase();
        String[] delps = {instrumentid,barList.get(0).getTextB(),type};
        db.beginTransaction();
        // Old rows for this instrument, time unit and type are replaced inside the same
        // transaction as the inserts.
        db.delete(timeunit,"instrumentid=? and timeunit=? and type=?",delps);
        //最后一根不一定是完整K线故此删除
        for(int m = 0;m < barList.size() - 1;m++)
        {
            // With five bars, m runs 0 to 3 and the fifth is left out; a single bar inserts
            // nothing after the delete.
            KLineBar record = barList.get(m);
            ContentValues values = new ContentValues();
            values.put("instrumentid", instrumentid);
            values.put("milliscond", record.getTextA());
            values.put("highestprice", record.getTextD());
            values.put("ma5", record.getTextJ());
            values.put("ma10", record.getTextK());
            values.put("ma20", record.getTextL());
            values.put("ma60", record.getTextM());
            values.put("openprice", record.getTextF());
            values.put("closeprice", record.getTextG());
            values.put("lowestprice", record.getTextE());
            values.put("openinterest", record.getTextI());
            values.put("timeunit", record.getTextB());
            values.put("tradingday", record.getTextC());
            values.put("volume", record.getTextH());
            values.put("type",type);
            db.insert(timeunit, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
