/*
 * Builds an AdMogoLayout banner for the given key, full width and content height, and pins it to
 * the bottom when isBottom is set. It then attaches the banner to the activity.
 */
package com.brirarix.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.admogo.AdMogoLayout;

public class MgAdUtils {
	public static void initAdsmogo(Activity pActivity, LinearLayout adLayout,
			String mgKey, boolean isBottom) {
		boolean useOffset = false;
		LinearLayout layout = null;
		AdMogoLayout adMogoLayoutCode = new AdMogoLayout(pActivity, mgKey);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (isBottom) {
			params.bottomMargin = 0;
			params.gravity = Gravity.BOTTOM;
		}
		if (useOffset) {
			layout.addView(adMogoLayoutCode, params);
		} else {
			// addContentView layers the banner over the activity's existing content instead of
			// replacing it, so bottom gravity places it at the foot of the window.
			pActivity.addContentView(adMogoLayoutCode, params);
		}

	}
}
