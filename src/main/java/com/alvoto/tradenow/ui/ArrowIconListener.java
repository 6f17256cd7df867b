/*
 * Swaps the images on a ProductListFragment's leftArrow and rightArrow as an ArrowStateCallback
 * source reports its edges: reaching an edge puts the 02 drawable on that side's arrow, and
 * leaving it puts back the 01 drawable. Each callback changes only one arrow, so the two sides
 * switch independently.
 */
package com.alvoto.tradenow.ui;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.ArrowStateCallback;

final class ArrowIconListener implements ArrowStateCallback {

	final ProductListFragment fragment;

	ArrowIconListener(ProductListFragment productlistfragment) {
		fragment = productlistfragment;
	}

	@Override
	public final void onAtLeftEdge() {
		fragment.leftArrow.setImageDrawable(fragment.getResources().getDrawable(
				R.drawable.arrowleft02));
	}

	@Override
	public final void onLeftEdgeLeft() {
		fragment.leftArrow.setImageDrawable(fragment.getResources().getDrawable(
				R.drawable.arrowleft01));
	}

	@Override
	public final void onAtRightEdge() {
		fragment.rightArrow.setImageDrawable(fragment.getResources().getDrawable(
				R.drawable.arrowright02));
	}

	@Override
	public final void onRightEdgeLeft() {
		fragment.rightArrow.setImageDrawable(fragment.getResources().getDrawable(
				R.drawable.arrowright01));
	}
}
