/*
 * Collects a user name, email and new password for a reset. A click checks the network and that no
 * field is blank. A worker thread then asks the server whether the name and the email each exist,
 * requests the reset and sets the new password. The thread only picks a result code, and the
 * Handler turns it into a toast on the main thread and closes the screen on success.
 */
package com.brinoto.jyou.watch.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brinoto.jyou.R;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.activity.BaseActivity;
import com.brinoto.jyou.watch.logic.UserJsonParse;
import com.brinoto.jyou.watch.utils.NetConnection;
import com.brinoto.jyou.watch.utils.UtilView;
import com.brinoto.jyou.watch.view.MyActionBar;

/**
 * Resets a forgotten password: the user name and email must belong to one user.
 */
public class ForgetActivity extends BaseActivity implements
		View.OnClickListener, MyActionBar.OnActionBarListener {
	private EditText userNameEdit;
	private EditText emailEdit;
	private EditText passWordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_activity);
		MyActionBar actionBar = (MyActionBar) findViewById(R.id.forget_titlebar);
		actionBar.setTitle(R.string.forget_password);
		actionBar.showBatterOrBackView(true);
		actionBar.setOnActionBarListener(this);
		userNameEdit = (EditText) findViewById(R.id.forget_name_edit);
		emailEdit = (EditText) findViewById(R.id.forget_email_edit);
		passWordEdit = (EditText) findViewById(R.id.forget_password_edit);
		findViewById(R.id.forget_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Values are trimmed, so input of only spaces counts as blank below.
		final String userName = userNameEdit.getText().toString().trim();
		final String email = emailEdit.getText().toString().trim();
		final String password = passWordEdit.getText().toString().trim();
		// The network check comes first, so with no connection the blank-field toast is never
		// shown.
		if (!NetConnection.isConnectionAvailable(getApplicationContext())) {
			Toast.makeText(this, R.string.net_not_conn, Toast.LENGTH_SHORT).show();
		} else if (userName.equals("") || email.equals("") || password.equals("")) {
			Toast.makeText(this, R.string.login_error, Toast.LENGTH_SHORT).show();
		} else {
			new Thread() {
				@Override
				public void run() {
					int what;
					// The name and the email are looked up separately, and the first missing one
					// decides the code.
					if (!UserJsonParse.isExistByUserName(userName)) {
						what = Constants.DONOT_FIND_USER;
					} else if (!UserJsonParse.isExistByEmail(email)) {
						what = Constants.DONOT_FIND_EMAIL;
					} else if (UserJsonParse.requestResetPassword(userName, email)
							&& UserJsonParse.resetPassword(userName, email, password, getApplicationContext())) {
						// Reached only when both calls succeed; && means resetPassword runs only
						// after requestResetPassword returned true.
						what = Constants.RESET_PWD_IS_OK;
					} else {
						what = Constants.ERROR_MSG_RESET_PWD_FAIL;
					}
					handler.sendEmptyMessage(what);
				}
			}.start();
		}
	}

	/**
	 * Created with the activity on the main thread, so its messages run there and may touch views
	 * and call finish().
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.DONOT_FIND_USER:
				UtilView.showToast(getApplicationContext(), R.string.find_not_username);
				break;
			case Constants.DONOT_FIND_EMAIL:
				UtilView.showToast(getApplicationContext(), R.string.find_not_email);
				break;
			case Constants.RESET_PWD_IS_OK:
				UtilView.showToast(getApplicationContext(), R.string.reset_password_ok);
				// Only success closes the screen; every other code leaves the fields filled for
				// another try.
				finish();
				break;
			default:
				UtilView.showToast(getApplicationContext(), R.string.reset_password_fail);
				break;
			}
		}
	};

	/**
	 * The action bar's commit button does nothing here; the form is sent by forget_btn.
	 */
	@Override
	public void onActionBarCommitClicked() {
	}

	@Override
	public void onActionBarBackClicked() {
		finish();
	}
}
