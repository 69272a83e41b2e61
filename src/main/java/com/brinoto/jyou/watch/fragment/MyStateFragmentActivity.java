/*
 * Shows today's date in the locale's long format and either the logged-in user's name or a no-user
 * note. The same refresh runs when the view is built and whenever the user-change broadcast
 * arrives while the view exists.
 */
package com.brinoto.jyou.watch.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinoto.jyou.R;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.utils.PreferenceManager;

import java.text.DateFormat;
import java.util.Date;

/**
 * Page 0: today's date and who is logged in; a login elsewhere refreshes it through
 * ACTION_CHANGE_USER_ID.
 */
public class MyStateFragmentActivity extends Fragment {
	private TextView dateText;
	private TextView userText;

	private BroadcastReceiver userReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initDate();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_state, container, false);
		dateText = (TextView) view.findViewById(R.id.state_date);
		userText = (TextView) view.findViewById(R.id.state_user);
		// Registered with each new view and unregistered in onDestroyView, so the receiver only
		// runs while dateText and userText belong to a live view.
		getActivity().registerReceiver(userReceiver, new IntentFilter(Constants.ACTION_CHANGE_USER_ID));
		initDate();
		return view;
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(userReceiver);
		super.onDestroyView();
	}

	public void initDate() {
		dateText.setText(DateFormat.getDateInstance(DateFormat.LONG).format(new Date()));
		// An empty net id means no user is logged in; the stored name is read only otherwise.
		if (PreferenceManager.getUserNetId().equals("")) {
			userText.setText(R.string.state_no_user);
		} else {
			userText.setText(getString(R.string.state_user, PreferenceManager.getString(Constants.USER_NAME)));
		}
	}
}
