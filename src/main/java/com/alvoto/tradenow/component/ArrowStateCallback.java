package com.alvoto.tradenow.component;

/**
 * Told by ProductScrollView when its content reaches or leaves the left and right edges.
 */
public interface ArrowStateCallback {
	/**
	 * Reaching and leaving each edge are separate calls, so each arrow can be toggled on its own.
	 */
	void onAtLeftEdge();

	void onLeftEdgeLeft();

	void onAtRightEdge();

	void onRightEdgeLeft();
}
