/*
 * Wraps the shared ADMS_Measurement instance in a lazily created singleton for analytics.
 * OnStartActivity stores the activity statically and must run before Init. Init configures the
 * report suite once and sets the initiated flag. Until then each boolean tracking method does
 * nothing and returns false. Each tracking call sets props and eVars, sends one hit, then clears
 * the variables.
 */
package com.bravivel;

import android.app.Activity;

import com.adobe.adms.measurement.ADMS_Measurement;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class Omniture {
private static Omniture instance=null;
private static Activity parentActivity=null;
private boolean initiated=false;

public static Omniture GetInstance()
{
	if (instance==null)
		instance=new Omniture();
	return instance;
}

/**
 * Sets props 1 to 4 to fixed names with eVars 1 to 4 mirroring them, then writes each colon part
 * of _initView to prop 5 onward; "level2:shop" gives prop5 "level2" and prop6 "shop". The argument
 * must be non-null.
 */
void ADMS_SetBaseVariables(String _initView)
{
	
	if (initiated){
	    ADMS_Measurement s = ADMS_Measurement.sharedInstance(parentActivity);	
		s.setEvar(1,"D=c1");
		s.setEvar(2,"D=c2");
		s.setEvar(3,"D=c3");
		s.setEvar(4,"D=c4");
		s.setProp(1,"napp");
		s.setProp(2,"pfsnacks");
		s.setProp(3,"goldfishkids");
		s.setProp(4,"getgilbert");
		if (_initView.length()>0){
			String[] tokens = _initView.split(":");
			
			int indexer=5;
			int i=0;
					
			//If we are passing a finer details about the current view do it here
			while (i<tokens.length){
				s.setEvar(indexer   , "D=c" + Integer.toString( indexer));
				s.setProp(indexer   , tokens[i]);				
				
				i++;
				indexer++;
			}		
		}
	}
}

boolean Init(String _rsid, String _account, boolean _secured, boolean _debug) {
	if (!initiated) {	
		ADMS_Measurement s = ADMS_Measurement.sharedInstance(parentActivity);
		s.configureMeasurement(_rsid, _account);
		s.setSSL(_secured);
		s.setDebugLogging(_debug);
		s.startActivity(parentActivity);
		
		s.setOnline();
		s.setOfflineTrackingEnabled(false);

		initiated=true;
		return true;
	}	
	return false;
}

/**
 * Sends a state hit named by the four fixed parts plus _screenName, whose colon parts also fill
 * props 5 onward.
 */
boolean TrackAppState (String _screenName)
{
	if (initiated) {
		Hashtable<String,Object> contextData = new Hashtable<String,Object>(); 
		contextData.put("contextKey","value");
		ADMS_SetBaseVariables(_screenName);
		
		ADMS_Measurement s = ADMS_Measurement.sharedInstance();    		
		s.trackAppState("napp:pfsnacks:goldfishkids:getgilbert:" + _screenName, contextData); 
		s.clearVars();
		return true;
	}
	return false;
}

/**
 * Under 5 sends nothing; 5–14 gives event 43, 15–29 gives 44, 30–44 gives 45, 45–59 gives 46, 60
 * or more gives 47; for example 37 sends event45.
 */
boolean  TrackTimedTouch(int _time, String _successEvents, String _failEvents)
{
	if (initiated && (_time>=5)) {
		if (_time>=60)
			TrackEvent(47,_successEvents);
		else if (_time>=45)
			TrackEvent(46,_successEvents);
		else if (_time>=30)
			TrackEvent(45,_successEvents);
		else if (_time>=15)
			TrackEvent(44,_successEvents);
		else
			TrackEvent(43,_successEvents);
		return true;
	}
	return false;
}

boolean TrackEvent(int _num, String  _props) {	
	if (initiated) {
		// StringTokenizer splits on each '|' separately and skips empty pieces.
		StringTokenizer st = new StringTokenizer(_props, "||");
		StringTokenizer keyValue;
				
		ADMS_Measurement s = ADMS_Measurement.sharedInstance();  
		Hashtable<String,Object> contextData=null;
		
		String token;
		String first;
		String pev1;
		
		while (st.hasMoreTokens()){
			token= st.nextToken();
			if (token.length()==0)
				continue;
			keyValue = new StringTokenizer(token,"=");
			// "prop12=blue" sets prop 12 to "blue" and eVar 12 to its mirror; Integer.decode reads
			// a leading 0 as octal, and splitting on the first '=' keeps later ones in the value.
			if (token.indexOf("prop")==0 ) {
				first=keyValue.nextToken();
				first=first.substring("prop".length());
				Integer indexer=Integer.decode(first);
				s.setEvar(indexer,"D=c"+Integer.toString(indexer));
			    s.setProp(indexer,token.split("=",2)[1]);
			    continue;
			}
			
			//If we are going to call trackEvent but still have to collect context data for the event
			if (contextData == null)
			{
				contextData = new Hashtable<String,Object>();
			}

			contextData.put(keyValue.nextToken(), token.split("=",2)[1]);
		}
		
		//calling trackEvents, with context data if any was collected
		String event="event"+Integer.toString(_num);
		if (contextData!=null){
			
			// Event 40 goes out as a link hit named by the removed pev1 entry, with the event
			// passed in the variables table.
			if (_num==40) //need to handle trackLink differently
			{
				pev1=(String)contextData.get("pev1");
				contextData.remove("pev1");
		        Hashtable<String,Object> variables = new Hashtable<String,Object>();		      
		        variables.put("events", event);		           
		        s.trackLink(pev1,"o",pev1,contextData,variables);
			}
			else
			{
				s.trackEvents(event,contextData);
			}
		} 
		else{
			s.trackEvents(event);
		}
		
		s.clearVars();
		return true;
	}
	return false;
}

public static void OnStartActivity(Activity act) {
	parentActivity = act;
	
	ADMS_Measurement s = ADMS_Measurement.sharedInstance(act);
	s.startActivity(act);
	
}
public static void OnStopActivity(){
	parentActivity=null;
    ADMS_Measurement s = ADMS_Measurement.sharedInstance();
    s.stopActivity();
}
}
