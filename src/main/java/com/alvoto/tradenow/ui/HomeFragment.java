/*
 * Builds the home screen: an image carousel that cycles without end, with a dot indicator; a
 * two-tab news pager with a sliding cursor; and a paged grid of menu entries that horizontal
 * flings switch. onCreateView sets the cursor geometry first, then calls initViews to create
 * slides and dots, then wires listener and handler objects that each hold this fragment and read
 * or write its package-private fields. The carousel loop runs through AutoSlideHandler until
 * onDestroyView clears slidingEnabled. showNextMenuPage and showPreviousMenuPage move menuPage and
 * rebind the shared MenuAdapter, which reads it.
 */
package com.alvoto.tradenow.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.MainActivity;
import com.alvoto.tradenow.adapter.AutoSlideAdapter;
import com.alvoto.tradenow.activity.GuidePagerAdapter;
import com.alvoto.tradenow.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public final class HomeFragment extends Fragment {

	/* 定义手势检测器实例 */
	GestureDetector gestureDetector;

	/**
	 * Kept for MenuAdapter, which inflates each menu cell with it.
	 */
	LayoutInflater inflater;

	/* 菜单项 */
	ArrayList<HomeMenuItem> menuItems = new ArrayList<HomeMenuItem>();
	/* 当前菜单页号，初始为-1 */
	int menuPage = -1;

	/**
	 * Cast from getActivity in onCreateView; used as the context for views, preferences and tab
	 * switching.
	 */
	MainActivity mainActivity;

	/* 菜单页面切换 */
	ViewSwitcher viewSwitcher;
	/* Fragment的根视图 */
	private View rootView;

	/**
	 * Holds one dot per slide image; the enabled dot marks the image shown.
	 */
	LinearLayout dotLayout;

	ViewPager viewPager;
	/* Tab视图的集合 */
	private List<View> tabViews;

	/* 自动滚动轮播 */
	ViewPager autoSlidePager;
	/**
	 * Its size is the modulus that maps the pager's huge virtual positions to real images.
	 */
	List<ImageView> slideImages;

	/* 小黑点当前所在的索引0代表第一个点 */
	int currentDot = 0;

	/**
	 * Gate for AutoSlideHandler's rescheduling; cleared in onDestroyView to end the loop.
	 */
	boolean slidingEnabled = false;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this fragment, so
	 * its messages run on that thread.
	 */
	private Handler autoSlideHandler = new AutoSlideHandler(this);

	private TextView newsInfo;
	private TextView optionalNews;

	ImageView cursor;
	// 滚动条原始位置
	int cursorOffset = 0;
	int cursorWidth;

	/* 当前tab的索引，0代表第一个tab */
	int currentTab = 0;

	/**
	 * 菜单页面总页数
	 */
	int pageCount;

	/**
	 * One adapter is shared by both grids of the view switcher; it reads menuPage to decide which
	 * items to serve.
	 */
	BaseAdapter menuAdapter = new MenuAdapter(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		slidingEnabled = false;
		// Both steps are needed: removing messages drops the queued tick, and the cleared flag
		// stops a tick that is already running from queuing another.
		autoSlideHandler.removeMessages(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.main_fragment, null, false);
		this.inflater = inflater;
		mainActivity = (MainActivity) getActivity();

		/*----------------------------动态设置tab头部滚动条--------------------------------------------*/
		cursor = (ImageView) rootView.findViewById(R.id.cursor);

		final Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_tab_news);
		cursorWidth = tempBitmap.getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		// 计算滚动条偏移量
		cursorOffset = (screenWidth / 2 - cursorWidth) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		// Shifts the drawn image by the offset so the cursor starts under the first tab.
		cursor.setImageMatrix(matrix);

		/* ----------------------------初始化视图----------------------------------------------- */
		initViews();

		// 设置自动轮播的适配器
		autoSlidePager.setAdapter(new AutoSlideAdapter(
				slideImages));
		autoSlidePager.setOnPageChangeListener(new AutoSlidePageListener(this));
		// 假设Integer.MAX_VALUE / 2 % count == 1 那么将不会显示第一页
		int base = Integer.MAX_VALUE / 2;
		// Rounds down to a multiple of the image count so the start page maps to image 0: with 6
		// images, 1073741823 % 6 = 3, giving 1073741820. Starting mid-range leaves room to swipe
		// backwards a long way.
		int currentPage = base - (base % slideImages.size());
		autoSlidePager.setCurrentItem(currentPage, false);

		// Matches currentDot's initial 0 and the image chosen above.
		dotLayout.getChildAt(0).setEnabled(true);
		// The carousel advances one page every 3 seconds until the view is destroyed.
		slidingEnabled = true;
		autoSlideHandler.sendEmptyMessageDelayed(0, 3000);

		viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
		// 将Tab视图循环添加到容器中
		tabViews = new ArrayList<View>();
		LayoutInflater mLayoutInflaters = getActivity().getLayoutInflater();
		tabViews.add(mLayoutInflaters.inflate(R.layout.tab_newsinfo_lay1, null));
		tabViews.add(mLayoutInflaters.inflate(R.layout.tab_optionalnews_lay2,
				null));
		// Two tabs, indices 0 and 1, which CursorPageListener and both TabClickListener instances
		// rely on.
		viewPager.setAdapter(new GuidePagerAdapter(mainActivity,
				tabViews));
		viewPager.setCurrentItem(0);
		// Created only after cursorWidth and cursorOffset are set, because the listener computes
		// its tab distance in its constructor.
		viewPager.setOnPageChangeListener(new CursorPageListener(this));

		/*--------------------------侧滑事件监听-----------------------------------------------------*/
		gestureDetector = new GestureDetector(getActivity(),
				new PageFlingListener(this));

		/*--------------------------菜单项-----------------------------------------------*/
		Drawable icon = getResources().getDrawable(R.drawable.icon);
		HomeMenuItem tm = new HomeMenuItem();
		icon = getResources().getDrawable(R.drawable.icon08);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.hot_plate);
		tm.icon = icon;
		// Items are appended in order and that order fixes grid position: the first eight form
		// page 0.
		menuItems.add(tm);

		icon = getResources().getDrawable(R.drawable.icon07);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.price_ranking);
		tm.icon = icon;
		menuItems.add(tm);

		icon = getResources().getDrawable(R.drawable.icon06);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.metal_index);
		tm.icon = icon;
		menuItems.add(tm);

		icon = getResources().getDrawable(R.drawable.icon05);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.futures_exchange);
		tm.icon = icon;
		menuItems.add(tm);
		/**
		 * 基础菜单，内容增加和减少不影响代码
		 */
		icon = getResources().getDrawable(R.drawable.icon04);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.laws_regulations);
		tm.icon = icon;
		menuItems.add(tm);

		icon = getResources().getDrawable(R.drawable.icon02);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.market_research);
		tm.icon = icon;
		menuItems.add(tm);

		icon = getResources().getDrawable(R.drawable.icon03);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.options_trading);
		tm.icon = icon;
		menuItems.add(tm);

		icon = getResources().getDrawable(R.drawable.icon01);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.sim_of_edu);
		tm.icon = icon;
		menuItems.add(tm);

		icon = getResources().getDrawable(R.drawable.icon07);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.financial_experts);
		tm.icon = icon;
		menuItems.add(tm);

		icon = getResources().getDrawable(R.drawable.icon05);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.delivery_warehouse);
		tm.icon = icon;
		menuItems.add(tm);

		icon = getResources().getDrawable(R.drawable.icon03);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.foreign_futures);
		tm.icon = icon;
		menuItems.add(tm);

		icon = getResources().getDrawable(R.drawable.icon01);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.spot_market);
		tm.icon = icon;
		menuItems.add(tm);

		icon = getResources().getDrawable(R.drawable.icon02);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.decision_analysis);
		tm.icon = icon;
		menuItems.add(tm);

		icon = getResources().getDrawable(R.drawable.icon04);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.stock_fund);
		tm.icon = icon;
		menuItems.add(tm);

		icon = getResources().getDrawable(R.drawable.icon06);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.lottery);
		tm.icon = icon;
		menuItems.add(tm);

		icon = getResources().getDrawable(R.drawable.icon08);
		tm = new HomeMenuItem();
		tm.title = getString(R.string.feedback);
		tm.icon = icon;
		// After this last item, the page count is a ceiling division by 8, so these 16 items give
		// 2 full pages, while 17 would give 3.
		menuItems.add(tm);
		/** 获得页面总数量 **/
		pageCount = menuItems.size() % 8 == 0 ? menuItems.size() / 8 : menuItems
				.size() / 8 + 1;

		mainActivity.getWindowManager();

		// The config preference isFirstEnter_Main defaults to true, so the guide shows on the
		// first run, and HomeFirstEnterRunnable then sets it false.
		SharedPreferences prefer = mainActivity.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		boolean isFirst = prefer.getBoolean("isFirstEnter_Main", true);
		if (isFirst) {
			// Posted to the view's queue so it runs later on the UI thread instead of during
			// onCreateView.
			rootView.post(new HomeFirstEnterRunnable(this, prefer));
		}

		return rootView;
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Sizes the carousel container to one ninth of the screen height, e.g. 213 pixels on a
		// 1920-pixel-tall screen.
		LinearLayout ll_autoNavigation = (LinearLayout) rootView
				.findViewById(R.id.ll_autoNavigation);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_autoNavigation.getLayoutParams();
		layoutParams.height=DisplayUtils.getScreenHeight(mainActivity)/9; //获取窗体高度的1/9
		ll_autoNavigation.setLayoutParams(layoutParams);
		autoSlidePager = (ViewPager) rootView
				.findViewById(R.id.autoSlideViewPager);
		dotLayout = (LinearLayout) rootView.findViewById(R.id.ll_dotLayout);
		slideImages = new ArrayList<ImageView>();
		int[] autoResIds = new int[] { R.drawable.auto_slide_1,
				R.drawable.auto_slide_2, R.drawable.auto_slide_3,
				R.drawable.auto_slide_4, R.drawable.auto_slide_5,
				R.drawable.auto_slide_6 };
		LinearLayout.LayoutParams lp_fffl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Creates one image and one dot per resource id, so the six ids give six carousel pages
		// and six dots; AutoSlidePageListener indexes dots by position modulo the image count, so
		// the two counts must stay equal.
		for (int i = 0; i < autoResIds.length; i++) {
			ImageView imgView = new ImageView(mainActivity);
			imgView.setLayoutParams(layoutParams);
			imgView.setBackgroundResource(autoResIds[i]);
			slideImages.add(imgView);

			View dotView = new View(mainActivity);
			dotView.setBackgroundResource(R.drawable.point_background);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					20, 20);
			lp.leftMargin = 5; // 点的左边距
			dotView.setLayoutParams(lp);
			// Every dot starts disabled; onCreateView enables the first after this returns.
			dotView.setEnabled(false);
			dotLayout.addView(dotView);
		}
		newsInfo = (TextView) rootView.findViewById(R.id.newsInfo);
		optionalNews = (TextView) rootView.findViewById(R.id.optionalNews);
		// Tapping a header switches the news pager to that tab index.
		newsInfo.setOnClickListener(new TabClickListener(this, 0));
		optionalNews.setOnClickListener(new TabClickListener(this, 1));
	}

	/**
	 * 切换到下一菜单页面，如果当前为最后一页则什么也不做。
	 */
	public void showNextMenuPage() {
		// menuPage starts at -1, so the first call shows page 0; with pageCount 2, the valid pages
		// are 0 and 1.
		if (menuPage < pageCount - 1) {
			// Incremented before binding, because MenuAdapter reads menuPage for its count and its
			// items.
			menuPage++;
			// 设置切换动画，从右边进入，左边退出
			viewSwitcher.setInAnimation(getActivity(), R.anim.slide_right_in);
			viewSwitcher.setOutAnimation(getActivity(), R.anim.slide_left_out);
			// 获取下一个需要显示的GridView，并设置showNext()显示。
			((GridView) viewSwitcher.getNextView()).setAdapter(menuAdapter);
			((GridView) viewSwitcher.getNextView())
					.setOnTouchListener(new GestureTouchListener(this));

			((GridView) viewSwitcher.getNextView())
					.setOnItemClickListener(new MenuItemClickListener(this));
			// Swaps in the grid just bound; its touch listener routes flings back to this
			// fragment, and item taps go to MenuItemClickListener.
			viewSwitcher.showNext();
		}
	}

	/**
	 * 切换到上一菜单页面，如果当前为第一页则什么也不做。
	 */
	public void showPreviousMenuPage() {
		// Stops at page 0; decrementing before rebinding makes the adapter serve the previous
		// page's items.
		if (menuPage > 0) {
			menuPage--;
			// 设置切换动画，从左边进入，右边退出
			viewSwitcher.setInAnimation(getActivity(),
					android.R.anim.slide_in_left);
			viewSwitcher.setOutAnimation(getActivity(),
					android.R.anim.slide_out_right);
			// 获取下一个需要显示的GridView，并设置showPrevious()显示。
			((GridView) viewSwitcher.getNextView()).setAdapter(menuAdapter);
			// With two children, getNextView returns the hidden grid, which showPrevious then
			// displays.
			viewSwitcher.showPrevious();
		}
	}
}
