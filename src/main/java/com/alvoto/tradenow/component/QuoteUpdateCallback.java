/*
 * Handles two message codes. 23434 comes from the poll thread and copies owner.quote into the
 * bound views, then sets text colours, the trend icon and a background flash. 17 comes from
 * RefreshTask and resets those backgrounds. Each 23434 update starts a RefreshTask, so every flash
 * is undone roughly 500 ms later. Any other code, such as the 0 a failed parse leaves in the
 * message, falls to default and changes nothing.
 */
package com.alvoto.tradenow.component;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ThemeColors;

/**
 * 在主线程中根据子线程获取的行情摘要更新面板，并在价格变化时短暂闪烁背景色。
 */
final class QuoteUpdateCallback implements Handler.Callback 
{
	final QuotePanel owner;
	
	QuoteUpdateCallback(QuotePanel owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message message){
		switch(message.what) 
		{
			default:
				break;

			// owner.quote is read when the message is handled, not when it was sent. If the poll
			// thread has stored a newer quote since then, the newer one is shown.
			case 23434: 
			{
				//最新价
				this.owner.latestText.setText(this.owner.quote.getValue5());
				
				//最高价
				this.owner.highText.setText(this.owner.quote.getValue3());
				
				//最低价
				this.owner.lowText.setText(this.owner.quote.getValue4());
				
				//涨跌幅
				this.owner.upDownText.setText(this.owner.quote.getValue2());
				
				//变化量
				this.owner.changeText.setText("" + this.owner.quote.getValue6());
				
				//交易品种名
				if(this.owner.nameText != null) {
					// Only nameText is null-checked here. The other views are used directly and
					// need bindView to have run.
					this.owner.nameText.setText(this.owner.quote.getValue1());
				}
				
				//涨跌图标更换
				if (!this.owner.quote.getValue2().contains("-")) 
				{
					//涨跌幅为0时显示白色且不显示图标
					if(this.owner.quote.getValue2().startsWith("0")
							&& Double.valueOf(this.owner.quote.getValue2().split("/")[0]).doubleValue() == 0.0) 
					{
						// This branch runs when getValue2 has no minus sign, starts with 0, and
						// its text before any slash parses to zero. For example, "0.00" gives 0.0
						// and lands here, while "0.5" goes to the else branch. Text that does not
						// parse as a number throws NumberFormatException.
						this.owner.latestText.setTextColor(Color.WHITE);
						this.owner.upDownText.setTextColor(Color.WHITE);
						this.owner.trendIcon.setImageDrawable(null);
					}
					else
					{
						//正常情况，上涨了
						this.owner.latestText.setTextColor(ThemeColors.downColor);
						this.owner.upDownText.setTextColor(ThemeColors.downColor);
						
						// A selectedIndex of 0 selects the icon0 drawables, and any other value
						// selects the icon1 set. The falling branch below follows the same rule.
						if(AppState.selectedIndex == 0)
							this.owner.trendIcon.setImageDrawable(this.owner.trendIcon.getResources().getDrawable(R.drawable.icon0rise));
						else
							this.owner.trendIcon.setImageDrawable(this.owner.trendIcon.getResources().getDrawable(R.drawable.icon1rise));
					}
				} 
				else 
				{
					//正常情况，下跌了
					this.owner.latestText.setTextColor(ThemeColors.upColor);
					this.owner.upDownText.setTextColor(ThemeColors.upColor);

					if(AppState.selectedIndex == 0)
						this.owner.trendIcon.setImageDrawable(this.owner.trendIcon.getResources().getDrawable(R.drawable.icon0fall));
					else
						this.owner.trendIcon.setImageDrawable(this.owner.trendIcon.getResources().getDrawable(R.drawable.icon1fall));
				}
				
				//涨跌反映到界面变换色
				if(AppState.selectedIndex == 0) 
				{
					// With index 0, a price rise flashes red2 and a fall flashes green1. Any other
					// index swaps the two.
					this.owner.downColorRes = R.color.green1;
					this.owner.upColorRes = R.color.red2;
				}
				else 
				{
					this.owner.downColorRes = R.color.red2;
					this.owner.upColorRes = R.color.green1;
				}
				
				//最新价比上次更新的价格高了，要在界面上把背景闪一下
				if(Float.valueOf(this.owner.quote.getValue5()) > this.owner.lastPrice && this.owner.lastPrice != -1) 
				{
					// The new latest price is compared with lastPrice before lastPrice is
					// overwritten. For example, a previous 10.5 and a new 10.6 flash upColorRes.
					// Equal prices, or a lastPrice of -1, leave the backgrounds unchanged. A
					// non-numeric getValue5 throws NumberFormatException.
					this.owner.latestText.setBackgroundColor(this.owner.latestText.getResources().getColor(this.owner.upColorRes));
					this.owner.upDownText.setBackgroundColor(this.owner.latestText.getResources().getColor(this.owner.upColorRes));
					this.owner.trendIcon.setBackgroundColor(this.owner.latestText.getResources().getColor(this.owner.upColorRes));
				} 
				//最新价比上次更新的价格低了，要在界面上把背景闪一下
				else if(Float.valueOf(this.owner.quote.getValue5()) < this.owner.lastPrice && this.owner.lastPrice != -1) 
				{
					this.owner.latestText.setBackgroundColor(this.owner.latestText.getResources().getColor(this.owner.downColorRes));
					this.owner.upDownText.setBackgroundColor(this.owner.latestText.getResources().getColor(this.owner.downColorRes));
					this.owner.trendIcon.setBackgroundColor(this.owner.latestText.getResources().getColor(this.owner.downColorRes));
				}
				
				//稍后恢复背景色
		        Thread t = new Thread(new RefreshTask(this));
		        // A new thread is started on every update, even when nothing flashed. It posts the
		        // reset message 17 after 500 ms.
		        t.start();
				
		        /* 记下本次更新的价格，供下次更新时对比 */
				this.owner.lastPrice = Float.valueOf(this.owner.quote.getValue5());
			}
			break;

			// Restores the three flashed views to the fixed rgb(27, 27, 27) background, whatever
			// they showed before.
			case 17: 
			{
				//恢复背景色
				this.owner.latestText.setBackgroundColor(Color.rgb(27, 27, 27));
				this.owner.upDownText.setBackgroundColor(Color.rgb(27, 27, 27));
				this.owner.trendIcon.setBackgroundColor(Color.rgb(27, 27, 27));
			}
			break;
		}
		
		// Returning false lets the plain Handler's own handleMessage run as well, and that method
		// does nothing by default.
		return false;
	}
}
