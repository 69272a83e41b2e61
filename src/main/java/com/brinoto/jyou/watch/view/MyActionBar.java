/*
 * Inflates its own layout into this LinearLayout and keeps the three children in fields, so
 * callers change the bar only through its setters. The bar itself listens to clicks on the back
 * and commit views and forwards each click to one OnActionBarListener. With no listener set,
 * clicks do nothing.
 */
package com.brinoto.jyou.watch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinoto.jyou.R;

/**
 * The app's title bar: a back view on the left, the title, and a commit image on the right.
 * Clicks on the back view and the commit image go to the OnActionBarListener.
 */
public class MyActionBar extends LinearLayout implements View.OnClickListener {
	private TextView backView;
	private TextView titleView;
	private ImageView commitView;
	private OnActionBarListener listener;

	public interface OnActionBarListener {
		void onActionBarCommitClicked();

		void onActionBarBackClicked();
	}

	public MyActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Centres the inflated children vertically within the height of the bar.
		setGravity(Gravity.CENTER_VERTICAL);
		// Inflating with this as root attaches the views of the layout as children, which
		// findViewById below needs.
		LayoutInflater.from(context).inflate(R.layout.my_action_bar, this);
		backView = (TextView) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		commitView = (ImageView) findViewById(R.id.action_bar_commit);
		backView.setOnClickListener(this);
		commitView.setOnClickListener(this);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void showBatterOrBackView(boolean show) {
		// INVISIBLE keeps the space of the view, so the title does not move when the back view
		// hides.
		backView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	public void showCommitView(int resId) {
		commitView.setImageResource(resId);
		commitView.setVisibility(View.VISIBLE);
	}

	public void hidenCommitView() {
		// As with the back view, the hidden commit image still takes its space.
		commitView.setVisibility(View.INVISIBLE);
	}

	public void setOnActionBarListener(OnActionBarListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		// Only the back and commit views have this listener, so any click not from the back view
		// counts as a commit click.
		if (v == backView) {
			listener.onActionBarBackClicked();
		} else {
			listener.onActionBarCommitClicked();
		}
	}
}
