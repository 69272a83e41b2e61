/*
 * Shows the deep and light sleep values that WatchService saved from the watch's last sleep frame,
 * plus their sum.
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
 * Page 1: the deep, light and total sleep of the last night the watch reported.
 */
public class SleepFragmentActivity extends Fragment {
	private TextView deepText;
	private TextView lightText;
	private TextView totalText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sleep, container, false);
		deepText = (TextView) view.findViewById(R.id.sleep_deep);
		lightText = (TextView) view.findViewById(R.id.sleep_light);
		totalText = (TextView) view.findViewById(R.id.sleep_total);
		initData();
		return view;
	}

	public void initData() {
		// Max with 0 turns a negative stored value into 0, so the sum is never less than either
		// part.
		int deep = Math.max(0, PreferenceManager.getInt(Constants.SLEEP_DEEP, 0));
		int light = Math.max(0, PreferenceManager.getInt(Constants.SLEEP_LIGHT, 0));
		deepText.setText(getString(R.string.sleep_deep, deep));
		lightText.setText(getString(R.string.sleep_light, light));
		// The total is the sum of the two clamped values; for example, 300 deep and 120 light give
		// 420.
		totalText.setText(getString(R.string.sleep_total, deep + light));
	}
}
