// Stand-in for Adobe's ADMS measurement library, which no registry serves, written from Omniture's
// calls alone. It builds each hit as the library would, but contacts no server: a hit goes out
// while online with an activity started, and with debug logging on it is written to the Android
// log (tag ADMS) as its URL and sorted fields.
package com.adobe.adms.measurement;

import android.app.Activity;
import android.util.Log;

import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

public class ADMS_Measurement {
	private static final ADMS_Measurement instance = new ADMS_Measurement();
	private final Map<String, Object> vars = new TreeMap<>();
	private String reportSuiteId, trackingServer;
	private boolean ssl, debugLogging, online, offlineTrackingEnabled;
	private Activity activity;

	public static ADMS_Measurement sharedInstance(Activity activity) { return instance; }
	public static ADMS_Measurement sharedInstance() { return instance; }

	public void configureMeasurement(String reportSuiteId, String trackingServer) {
		this.reportSuiteId = reportSuiteId;
		this.trackingServer = trackingServer;
	}
	public void setSSL(boolean ssl) { this.ssl = ssl; }
	public void setDebugLogging(boolean debugLogging) { this.debugLogging = debugLogging; }
	public void setOnline() { online = true; }
	public void setOfflineTrackingEnabled(boolean enabled) { offlineTrackingEnabled = enabled; }
	public void startActivity(Activity activity) { this.activity = activity; }
	public void stopActivity() { activity = null; }

	public void setProp(int n, String value) { vars.put("c" + n, value); }
	public void setEvar(int n, String value) { vars.put("v" + n, value); }
	public void clearVars() { vars.clear(); }

	public void trackAppState(String pageName, Hashtable<String, Object> contextData) {
		send(contextData, Map.of("pageName", pageName));
	}
	public void trackEvents(String events) { trackEvents(events, null); }
	public void trackEvents(String events, Hashtable<String, Object> contextData) {
		send(contextData, Map.of("events", events));
	}
	public void trackLink(String linkURL, String linkType, String linkName,
			Hashtable<String, Object> contextData, Hashtable<String, Object> variables) {
		Map<String, Object> fields = new TreeMap<>(variables);
		fields.put("pe", "lnk_" + linkType);
		fields.put("pev1", linkURL);
		fields.put("pev2", linkName);
		send(contextData, fields);
	}

	private void send(Map<String, Object> contextData, Map<String, Object> fields) {
		if (!online || activity == null || !debugLogging)
			return;
		Map<String, Object> hit = new TreeMap<>(vars);
		hit.putAll(fields);
		if (contextData != null)
			contextData.forEach((key, value) -> hit.put("c." + key, value));
		Log.i("ADMS", (ssl ? "https://" : "http://") + trackingServer + "/b/ss/" + reportSuiteId + " " + hit);
	}
}
