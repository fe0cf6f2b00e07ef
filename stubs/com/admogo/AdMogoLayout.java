package com.admogo;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the AdsMogo banner SDK's AdMogoLayout, which no registry serves. It fetches and
 * shows no ads: it is a plain dark strip with the word "Ad" and the key it was given.
 */
public class AdMogoLayout extends LinearLayout {

	public AdMogoLayout(Activity activity, String key) {
		super(activity);
		setBackgroundColor(Color.DKGRAY);
		TextView text = new TextView(activity);
		text.setTextColor(Color.WHITE);
		text.setText("Ad " + key);
		addView(text);
	}
}
