package com.alvoto.tradenow.component;

/**
 * States of the panel's slide animation.
 */
enum AnimationState {
	/**
	 * 动画尚未开始
	 */
	ABOUT_TO_ANIMATE, 
	
	/**
	 * 正在动画期间
	 */
	ANIMATING, 
	
	/**
	 * 已准备好处理新的触摸手势
	 */
	READY, 
	
	/**
	 * 拖拽跟随状态
	 */
	TRACKING, 
	
	/**
	 * 飞出状态
	 */
	FLYING, 
	
	/**
	 * 点击状态
	 */
	CLICK,
}
