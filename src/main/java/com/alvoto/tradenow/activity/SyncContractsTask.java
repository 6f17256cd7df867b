/*
 * Background sync of the user's optional contracts. It queries the server with the account and a
 * fixed type of 3 and parses the reply into instruments. When parsing yields a list, it replaces
 * every row of the instrument table with them in one transaction. It then posts 0x101, which the
 * login handler shows as a success toast, whether or not the list was null.
 */
package com.alvoto.tradenow.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.alvoto.tradenow.bean.OptionalInstrument;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.ResponseParser;
import com.alvoto.tradenow.util.InstrumentDbHelper;

import java.util.List;

//更新本地合约操作
final class SyncContractsTask implements Runnable {
	final String account;
	final int type;

	final ELoginActivity activity;

	SyncContractsTask(final ELoginActivity activity, final String account) {
		this.activity = activity;
		this.account = account;
		type = 3;
	}

	@Override
	public final void run() {
		// With no handler, nothing is fetched or written and no message is sent.
		if (activity.handler != null) {
			final Message message = activity.handler.obtainMessage();
			final String responseText = TradeApi.queryByNameAndOper(account, type);
			final List<OptionalInstrument> items = ResponseParser.parseInstrumentList(responseText);
			if (items != null) {
				final InstrumentDbHelper helper = InstrumentDbHelper.getInstance(activity);
				final SQLiteDatabase db = helper.getWritableDatabase();
				db.beginTransaction();
				// The delete and all inserts commit together at setTransactionSuccessful, and each
				// row gets status "1".
				db.execSQL("delete from " + InstrumentDbHelper.getTableName());
				for (OptionalInstrument item : items) {
					final ContentValues values = new ContentValues();
					values.put(InstrumentDbHelper.getNameColumn(), item.getValue());
					values.put(InstrumentDbHelper.getProductNameColumn(), item.getProduct());
					values.put(InstrumentDbHelper.getExchangeIdColumn(), item.getExchange());
					values.put(InstrumentDbHelper.getStatusColumn(), "1");
					db.insert(InstrumentDbHelper.getTableName(), null, values);
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			message.what = 0x101;
			activity.handler.sendMessage(message);
		}
	}
}
