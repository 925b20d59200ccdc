package com.welsalin.stairwaytoheaven;

import android.app.Activity;
import android.os.Bundle;

import com.base.instance.BaseInstance;

/**
 * The start: sets up the helpers that the game engine calls. The engine itself is not part of
 * this project.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Afterwards BaseInstance.app is this activity and BaseInstance.instance is set, as
		// MainActivityTest checks.
		BaseInstance.configure(this);
	}
}
