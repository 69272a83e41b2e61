/*
 * Shows the saved watch MAC and turns a tap on the update entry into a version-check broadcast.
 */
package com.brinoto.jyou.watch.fragment;

import android.content.Intent;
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
 * Page 4: the bound watch's MAC, and the entry that asks ApkUpdateService for a new version.
 */
public class SettingFragmentActivity extends Fragment implements View.OnClickListener {
	private TextView macText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting, container, false);
		macText = (TextView) view.findViewById(R.id.setting_mac);
		view.findViewById(R.id.setting_update).setOnClickListener(this);
		flushMac();
		return view;
	}

	/**
	 * Reads the saved MAC each time it is called, so callers can run it again after a watch is
	 * bound.
	 */
	public void flushMac() {
		macText.setText(getString(R.string.setting_mac, PreferenceManager.getString(Constants.WATCH_MAC)));
	}

	@Override
	public void onClick(View v) {
		// Sent as a broadcast, so whichever receiver listens for CHECK_UPDATE_VERSION does the
		// check; the true extra marks the request as coming from this button.
		Intent intent = new Intent(Constants.CHECK_UPDATE_VERSION);
		intent.putExtra(Constants.PRESS_TO_UPDATE_VERSION, true);
		getActivity().sendBroadcast(intent);
	}
}
