/*
 * Shows the step, calorie and heart-rate values that WatchService last saved from the watch's
 * frames. The values are read once when the view is built, and initData can be called again to
 * refresh them.
 */
package com.brinoto.jyou.watch.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinoto.jyou.R;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.utils.PreferenceManager;

/**
 * Page 2: the steps and calories the watch last reported, and its last heart rate.
 */
public class SportFragmentActivity extends Fragment {
	private TextView stepText;
	private TextView caloriesText;
	private TextView heartText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sport, container, false);
		stepText = (TextView) view.findViewById(R.id.sport_step);
		caloriesText = (TextView) view.findViewById(R.id.sport_calories);
		heartText = (TextView) view.findViewById(R.id.sport_heart);
		initData();
		return view;
	}

	public void initData() {
		// Each value is clamped at 0, so a negative stored number shows as 0 rather than with a
		// minus sign.
		stepText.setText(getString(R.string.sport_step, Math.max(0, PreferenceManager.getInt(Constants.CURRENT_STEP, 0))));
		caloriesText.setText(getString(R.string.sport_calories, Math.max(0, PreferenceManager.getInt(Constants.CURRENT_CALORIES, 0))));
		heartText.setText(getString(R.string.sport_heart, Math.max(0, PreferenceManager.getInt(Constants.HEART_RESULT, 0))));
	}
}
