/*
 * A button click handler that does nothing itself, so pressing the button leaves only the dialog's
 * own dismissal.
 */
package com.alvoto.tradenow.ui;

import android.content.DialogInterface;

/**
 * 对话框退出监听
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
	/** 当前实例 */
	final PendingOrderFragment host;

	/**
	 * 构造方法
	 */
	DialogDismissListener(PendingOrderFragment self) {
		host = self;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
