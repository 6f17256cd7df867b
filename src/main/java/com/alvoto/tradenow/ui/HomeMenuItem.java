package com.alvoto.tradenow.ui;

import android.graphics.drawable.Drawable;

/**
 * 菜单项目
 * 
 */
public final class HomeMenuItem {

	// 标题
	public String title;
	// 图标
	public Drawable icon;
 
}
