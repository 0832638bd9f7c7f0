/*
 * Stand-in for the banner view of Google's ads library, which no registry here serves and which
 * is not rebuilt. It inflates from a layout like the real view and, once loadAd is called, shows
 * a plain placeholder in place of an ad. No ad is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView here, while the library's AdView is a ViewGroup.
 */
public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		setText("Ad");
	}
}
