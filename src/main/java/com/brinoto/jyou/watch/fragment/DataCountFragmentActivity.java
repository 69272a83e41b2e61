/*
 * Builds a plain-text list of the logged-in user's step, sleep and heart records. A worker thread
 * fetches the first page of each kind from the server in turn and formats one line per record. It
 * then hands the whole text to a main-thread Handler, which shows it.
 */
package com.brinoto.jyou.watch.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinoto.jyou.R;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.net.BrinoToManager;
import com.brinoto.jyou.watch.utils.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page 3: the logged-in user's records that the server holds, loaded again each time the page
 * becomes the current one.
 */
public class DataCountFragmentActivity extends Fragment {
	/**
	 * Rows asked for per kind, so up to 60 lines in all.
	 */
	private static final int PAGE_ROW = 20;
	private TextView recordText;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			recordText.setText((String) msg.obj);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_data_count, container, false);
		recordText = (TextView) view.findViewById(R.id.record_list);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Visibility can be reported before onCreateView has run; the null check skips loading
		// then, since there is no view to fill.
		if (isVisibleToUser && recordText != null) {
			loadRecords();
		}
	}

	private void loadRecords() {
		final String userNetId = PreferenceManager.getUserNetId();
		// With no stored net id nothing is fetched, and the no-user text is shown instead.
		if (userNetId.equals("")) {
			recordText.setText(R.string.state_no_user);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				StringBuilder text = new StringBuilder();
				try {
					JSONArray steps = list(BrinoToManager.findAllStepInfo(userNetId, 1, PAGE_ROW, 0));
					for (int i = 0; i < steps.length(); i++) {
						JSONObject step = steps.getJSONObject(i);
						text.append(getString(R.string.record_step, step.getString("createTime"),
								step.getInt("stepData"), step.getInt("calories"))).append('\n');
					}
					JSONArray sleeps = list(BrinoToManager.findAllSleepInfo(userNetId, 1, PAGE_ROW, 0));
					for (int i = 0; i < sleeps.length(); i++) {
						JSONObject sleep = sleeps.getJSONObject(i);
						// Any sleepType other than FULL_SLEEP is labelled as light sleep.
						int type = sleep.getInt("sleepType") == Constants.FULL_SLEEP ? R.string.record_deep_sleep
								: R.string.record_light_sleep;
						text.append(getString(type, sleep.getString("createTime"), sleep.getInt("sleepTime"))).append('\n');
					}
					JSONArray hearts = list(BrinoToManager.findAllHeartInfo(userNetId, 1, PAGE_ROW, 0));
					for (int i = 0; i < hearts.length(); i++) {
						JSONObject heart = hearts.getJSONObject(i);
						text.append(getString(R.string.record_heart, heart.getString("createTime"),
								heart.getString("heartData"))).append('\n');
					}
				} catch (Exception e) {
					// A failure in any kind skips the later kinds, but lines already built are
					// still shown.
					e.printStackTrace();
				}
				// Empty text, from no records or an early failure, shows record_empty instead of a
				// blank view.
				handler.obtainMessage(0, text.length() == 0 ? getString(R.string.record_empty) : text.toString())
						.sendToTarget();
			}
		}.start();
	}

	/**
	 * A null reply reads as no records; otherwise the reply must be a JSON object with a "list"
	 * array, or the parse throws into the caller's catch.
	 */
	private static JSONArray list(String json) throws Exception {
		return json == null ? new JSONArray() : new JSONObject(json).getJSONArray("list");
	}
}
