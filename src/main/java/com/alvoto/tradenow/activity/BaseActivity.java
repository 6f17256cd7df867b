/*
 * Gives subclasses a fixed lifecycle template: onCreate sets up the action bar, then calls
 * initView followed by initData, and onDestroy calls releaseResources after the platform teardown.
 * Because onCreate never sets a content view, initView must set one before initData looks up any
 * views.
 */
package com.alvoto.tradenow.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alvoto.simnow.activity.R;

/**
 * 基础Activity，子类可以实现切换aty无非是重写了onCreate方法，而这个方法主要是写方法执行初始化View和data的代码；
 * 为例做统一封装，于是提取到一个抽象类中，这个抽象类也负责当Activity destroy时释放资源。<br>
 * 子类所需要做的仅仅是分别在initView和initData方法中写初始化操作（前者初始化界面布局等，后者初始化字段的值），<br>
 * 写完初始化代码后，无需重写onCreate方法，只需从oncreate中调用即可。
 */
public abstract class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(
				getBaseContext().getResources().getDrawable(
						R.drawable.titlebackground));
		// initView runs first, so views found there are already available when initData runs.
		initView();
		initData();
	}
	/**
	 * 初始化界面布局等的代码写在这里
	 */
	public abstract void initView();
	/**
	 * 初始化和界面关联的字段的代码写在这里
	 */
	public abstract void initData();
	/**
	 * 释放字段占用资源代买写在这里
	 */
	public abstract void releaseResources();
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}
}
