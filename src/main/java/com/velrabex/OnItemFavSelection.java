/*
 * Callback that hands a listener a list of calculator info wrappers.
 */
package com.velrabex;

import com.velrabex.wrapper.CalculatorInfoWrapper;

import java.util.ArrayList;

public interface OnItemFavSelection {

	public void onitemselect(ArrayList<CalculatorInfoWrapper> list);
}
