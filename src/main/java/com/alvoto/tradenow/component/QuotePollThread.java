package com.alvoto.tradenow.component;

import android.os.Message;

import com.alvoto.tradenow.bean.SummaryRecord;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ResponseParser;
import com.alvoto.tradenow.util.ThemeColors;

final class QuotePollThread extends Thread 
{
	final QuotePanel owner;
	
	QuotePollThread(QuotePanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run(){
		try 
		{
			do 
			{
				Message message = this.owner.handler.obtainMessage();
				
				// 获取指定合约的数据
		    	String body = TradeApi.fetchPositions(this.owner.code);
		    	
		    	//解析指定行情摘要
		    	SummaryRecord quote = ResponseParser.parseQuoteSummary(body);

		    	// If parsing fails the message keeps what 0, the callback ignores it and the last
		    	// quote stays for any update still queued.
		    	if (quote != null ) 
		    	{
		    		this.owner.quote = quote;
		    		message.what = 23434;
		    	}
		    	
		    	this.owner.handler.sendMessage(message);
		    	
				//每次刷新结束后休眠一段时间
				Thread.sleep(ThemeColors.refreshInterval);
			} while(!this.owner.stopRequested && AppState.networkConnected && AppState.serverReachable);
			
			// Marks the panel stopped however the loop ended.
			this.owner.stopRequested = true;
		}
		catch(InterruptedException e) 
		{
			e.printStackTrace();
		}
	}
}
