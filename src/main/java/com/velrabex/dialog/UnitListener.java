/*
 * A single callback that receives a UnitWrapper through onUnitSelected.
 */
package com.velrabex.dialog;

import com.velrabex.wrapper.UnitWrapper;

public interface UnitListener {
    public void onUnitSelected(UnitWrapper unitWrapper);
}
