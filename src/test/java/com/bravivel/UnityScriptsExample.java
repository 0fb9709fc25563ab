package com.bravivel;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Plays the game's Unity scripts, which call Omniture through JNI: each call prints its hit. */
@RunWith(RobolectricTestRunner.class)
public class UnityScriptsExample {
	/** Starts the app as Android does: the launcher intent's activity, created and started. */
	static Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pf.GetGilbert");
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).create().start().get();
	}

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		launch();
		Omniture omniture = Omniture.GetInstance();
		omniture.Init("gilbertsuite", "metrics.example.com", true, true);
		omniture.TrackAppState("menu:play");
		omniture.TrackEvent(12, "prop7=level2|score=300");
		omniture.TrackEvent(40, "pev1=shop||item=hat");
		omniture.TrackTimedTouch(20, "prop8=tap", "");
	}
}
