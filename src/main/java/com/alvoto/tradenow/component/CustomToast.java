/*
 * Builds and shows a toast message with the given text. With an Activity context it inflates the
 * custom_toast layout and writes the text into that layout's toast_text view. With any other
 * context it uses the platform's standard long text toast. makeText only wraps the constructor,
 * and show passes straight through to the toast.
 */
package com.alvoto.tradenow.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvoto.simnow.activity.R;

public class CustomToast {
	private Toast mToast;

	public CustomToast(Context context, String strData) {
		// Only an Activity provides the layout inflater used here. The custom branch sets no
		// duration, so it keeps Toast's default duration, while the fallback asks for LENGTH_LONG.
		if (context instanceof Activity) {
			// 获取Toast实例
			mToast = new Toast(context);
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			View toastView = inflater.inflate(R.layout.custom_toast, null);// 获得自定义布局
			TextView tv = (TextView) toastView.findViewById(R.id.toast_text);
			tv.setText(strData);// 设置相应的信息

			mToast.setView(toastView);// 将布局加载到Toast的视图中

		} else
			mToast = Toast.makeText(context, strData, Toast.LENGTH_LONG);
	}

	public static CustomToast makeText(Context context, String strData) {
		return new CustomToast(context, strData);
	}

	public void show() {
		mToast.show();
	}

}
