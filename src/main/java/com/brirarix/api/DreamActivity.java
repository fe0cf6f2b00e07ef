/*
 * Shows the main layout, then reports through DreamAPI with the update path off, so only the stat
 * submission runs.
 */
package com.brirarix.api;

import android.app.Activity;
import android.os.Bundle;

public class DreamActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// 广告业务
		DreamAPI d = new DreamAPI();
		d.submit(getBaseContext(), false);
	}
}
