/*
 * Checks the game's Omniture tracking from the outside: each test launches the app's launcher
 * activity, calls Omniture's Init and Track methods, then reads back the hits that the ADMS
 * library writes to the Android log under tag ADMS. A hit is logged only while the library is
 * online, has a started activity and has debug logging on, so tracking tests call init() first.
 * lastHit() turns the newest log line into a map of URL and fields for whole-hit comparisons.
 */
package com.bravivel;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OmnitureTest {
	/**
	 * The library builds this from scheme, tracking server, "/b/ss/" and report suite, so it
	 * matches Init's "suite" and "metrics.test" with SSL on.
	 */
	private static final String URL = "https://metrics.test/b/ss/suite";
	private Activity activity;
	private Omniture omniture;

	@Before
	public void launch() throws Exception {
		// The shared instance outlives a test in Robolectric's sandbox: start each from a new one.
		Field instance = Omniture.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The field is static, so the receiver argument is null.
		instance.set(null, null);
		Omniture.OnStopActivity();
		activity = UnityScriptsExample.launch();
		omniture = Omniture.GetInstance();
	}

	private void init() {
		assertTrue(omniture.Init("suite", "metrics.test", true, true));
	}

	private static List<ShadowLog.LogItem> hits() {
		return ShadowLog.getLogsForTag("ADMS");
	}

	private static Map<String, String> lastHit() {
		String line = hits().get(hits().size() - 1).msg;
		// Map.of is immutable, so it is copied before the fields are added.
		Map<String, String> hit = new HashMap<>(Map.of("url", line.substring(0, line.indexOf(' '))));
		for (String field : line.substring(line.indexOf('{') + 1, line.length() - 1).split(", "))
			hit.put(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1));
		return hit;
	}

	@Test
	public void launchKeepsScreenOnAndStartsMeasurement() {
		assertEquals("com.pf.GetGilbert.TemplateActivity", activity.getClass().getName());
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		init();
		omniture.TrackEvent(1, "");
		assertEquals(1, hits().size());
	}

	@Test
	public void initConfiguresOnlyOnce() {
		init();
		// The second call returns false, and the hit below still goes to the first suite and
		// server.
		assertFalse(omniture.Init("other", "elsewhere.test", false, false));
		omniture.TrackEvent(1, "");
		assertEquals(Map.of("url", URL, "events", "event1"), lastHit());
	}

	@Test
	public void trackAppStateSetsBaseVariablesForOneHit() {
		init();
		assertTrue(omniture.TrackAppState("menu:play"));
		Map<String, String> hit = lastHit();
		for (int n = 1; n <= 6; n++)
			assertEquals("D=c" + n, hit.get("v" + n));
		assertEquals(String.join(":", hit.get("c1"), hit.get("c2"), hit.get("c3"), hit.get("c4"), "menu:play"), hit.get("pageName"));
		assertEquals("menu", hit.get("c5"));
		assertEquals("play", hit.get("c6"));
		assertEquals("value", hit.get("c.contextKey"));
		// This hit carries no props or eVars, so the base variables lasted one hit only.
		omniture.TrackEvent(2, "");
		assertEquals(Map.of("url", URL, "events", "event2"), lastHit());
	}

	@Test
	public void trackEventSplitsPropsContextDataAndLinks() {
		init();
		assertTrue(omniture.TrackEvent(12, "prop7=level2|score=300||lives=3"));
		assertEquals(Map.of("url", URL, "events", "event12", "c7", "level2", "v7", "D=c7", "c.score", "300", "c.lives", "3"), lastHit());
		omniture.TrackEvent(40, "pev1=shop||item=hat");
		// A pev1 entry makes a link hit: pe is "lnk_o", and the link name pev2 repeats the URL
		// "shop".
		assertEquals(Map.of("url", URL, "events", "event40", "pe", "lnk_o", "pev1", "shop", "pev2", "shop", "c.item", "hat"), lastHit());
	}

	@Test
	public void trackTimedTouchMapsDurationsToEvents() {
		init();
		// Four is below the lowest bound, so nothing is tracked.
		assertFalse(omniture.TrackTimedTouch(4, "prop8=tap", ""));
		assertTrue(hits().isEmpty());
		// Each bound maps to its own event: 5 gives event43 and 60 gives event47.
		int[] lowerBounds = {5, 15, 30, 45, 60};
		for (int i = 0; i < lowerBounds.length; i++) {
			assertTrue(omniture.TrackTimedTouch(lowerBounds[i], "prop8=tap", ""));
			Map<String, String> hit = lastHit();
			assertEquals("event" + (43 + i), hit.get("events"));
			assertEquals("tap", hit.get("c8"));
		}
	}

	@Test
	public void nothingIsTrackedBeforeInit() {
		assertFalse(omniture.TrackAppState("menu"));
		assertFalse(omniture.TrackEvent(1, ""));
		assertFalse(omniture.TrackTimedTouch(20, "", ""));
		assertTrue(hits().isEmpty());
	}
}
