/*
 * Unity player activity that keeps the screen on and forwards onStart and onStop to Omniture, so
 * the analytics session follows visibility; the stop hook runs before the superclass call.
 */
package com.bravivel.goldfish;

import android.os.Bundle;
import android.view.WindowManager;

import com.bravivel.Omniture;
import com.unity3d.player.UnityPlayerActivity;

public class TemplateActivity extends UnityPlayerActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
	}

	@Override
	protected void onStart(){
		super.onStart();
		Omniture.GetInstance().OnStartActivity(this);
	}

	@Override
	protected void onStop(){
		Omniture.GetInstance().OnStopActivity();
		super.onStop();
	}

}
