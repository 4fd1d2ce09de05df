package com.quavevio.blockpro.menu;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.quavevio.blockpro.R;

/**
 * The options screen. Its preferences are stored in the default shared preferences, where Const
 * reads them.
 */
public class Options extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keys such as sensitivity and vibrate are defined by this resource.
		addPreferencesFromResource(R.xml.options);
	}
}
