/*
 * Builds, but does not show, a list dialog whose entries are each UnitWrapper's getUnit_to text,
 * and reports the tapped wrapper through UnitListener.onUnitSelected.
 */
package com.velrabex.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velrabex.wrapper.UnitWrapper;

import java.util.ArrayList;

/**
 * Lists the units a value can be entered in, in the given order (the base unit first). Choosing
 * one passes its UnitWrapper to the listener and closes the dialog.
 */
public class UnitDailog extends AlertDialog.Builder {

	public UnitDailog(final UnitListener unitListener, Context context, final ArrayList<UnitWrapper> units) {
		super(context);
		// Labels share the list's indices, so which in onClick selects the matching wrapper.
		String[] unitNames = new String[units.size()];
		for (int i = 0; i < units.size(); i++) {
			unitNames[i] = units.get(i).getUnit_to();
		}
		setItems(unitNames, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				unitListener.onUnitSelected(units.get(which));
			}
		});
	}
}
