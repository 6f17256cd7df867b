/*
 * Sends the star rating and comment text to the server off the main thread. It posts the parsed
 * reply to the owner's handler as code 3, or code 2 when the request throws a protocol or I/O
 * error.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.ResultParser;

final class RatingSubmitTask implements Runnable {

	final RatingSubmitClickListener owner;

	RatingSubmitTask(RatingSubmitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		String result;

		try {
			// The rating bar and the text field are read from this background thread after the
			// click has started it.
			result = TradeApi.submitScore(
					this.owner.ratingBar.getRating(),
					this.owner.activity.commentInput.getText().toString());

			final RankedCode resultCode = ResultParser
					.parseResult(result);
			// parseResult never returns null; a failed reply gives code -1.
			Message message = this.owner.handler.obtainMessage(
					3, resultCode);
			this.owner.handler.sendMessage(message);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			owner.handler
			.sendEmptyMessage(2);
		} catch (IOException e) {
			e.printStackTrace();
			owner.handler
			.sendEmptyMessage(2);
		}
	}
}
