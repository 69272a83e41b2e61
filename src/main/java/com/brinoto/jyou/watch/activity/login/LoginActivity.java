/*
 * Collects credentials, checks them locally, and hands the request to LoginThread or RegistThread,
 * which report back through handler using msg.what codes. The network is checked before any
 * request. While a request runs, setEditEnabledFalse locks the inputs and shows a waiting label.
 * Each failure code unlocks them through setEditEnabledTrue, while each success code brings
 * MainActivity forward and finishes this screen. The skip link returns to MainActivity without
 * logging in.
 */
package com.brinoto.jyou.watch.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinoto.jyou.R;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.JYouApplication;
import com.brinoto.jyou.watch.activity.BaseActivity;
import com.brinoto.jyou.watch.activity.MainActivity;
import com.brinoto.jyou.watch.service.VerifyEmailOwnerThread;
import com.brinoto.jyou.watch.thread.netThread.LoginThread;
import com.brinoto.jyou.watch.thread.netThread.RegistThread;
import com.brinoto.jyou.watch.utils.NetConnection;
import com.brinoto.jyou.watch.utils.PreferenceManager;
import com.brinoto.jyou.watch.utils.UtilView;
import com.brinoto.jyou.watch.utils.Utils;
import com.brinoto.jyou.watch.view.MyActionBar;

/**
 * One screen for both login and registration; the mode is chosen by the parity of
 * toggleCount.
 */
public class LoginActivity extends BaseActivity implements
		View.OnClickListener,MyActionBar.OnActionBarListener  {
	private MyActionBar actionBar;
	/**
	 * Index 0 is login and 1 is register, matching loginType and registType and the value of
	 * toggleCount%2.
	 */
	private static final int []titles = new int[]{R.string.login,R.string.regist}; 
	/**
	 * Button text shown while a request runs, indexed by loginType or registType. Since it matches
	 * neither entry of titles, a further press does nothing.
	 */
	private static final int []waitingTitles = new int[]{R.string.verification,R.string.regist_user}; 
	/**
	 * The commit-button icon for each mode, indexed by toggleCount%2.
	 */
	private static final int []titleViews = new int[]{R.drawable.my_state_create_icon,R.drawable.my_state_log_in_icon}; 
	/**
	 * The email and repeat-password rows are GONE in login mode (0) and VISIBLE in register mode
	 * (1).
	 */
	private static final int []visibles = new int[]{View.GONE,View.VISIBLE};
	private static final int []editHints = new int[]{R.string.username_hit,R.string.username_regist_hit};
	private Button loginBtn;
	private EditText userNameEdit;
	private EditText emailEdit;
	private EditText rePassWordEdit;
	private EditText passWordEdit ;
	private TextView mForgetText;
	private RelativeLayout mOverLogin, emailLayout, rePasswordLayout;
	public JYouApplication application;
	/**
	 * These two index waitingTitles when the inputs are locked.
	 */
	private int loginType = 0;
	private int registType = 1;
	String userNetId = null;
	String date = null;
	String oldUserNetId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_activity);
		application = (JYouApplication) getApplication();
		userNameEdit = (EditText) findViewById(R.id.login_name_edit);
		userNameEdit.setHint(R.string.username_hit);
		emailEdit = (EditText) findViewById(R.id.login_email_edit);
		passWordEdit = (EditText) findViewById(R.id.login_password_edit);
		rePassWordEdit = (EditText) findViewById(R.id.login_re_password_edit);
		mForgetText = (TextView) findViewById(R.id.forget_text);
		mForgetText.setOnClickListener(this);
		oldUserNetId = PreferenceManager.getUserNetId();
		mOverLogin = (RelativeLayout) findViewById(R.id.over_login);
		mOverLogin.setOnClickListener(this);
		emailLayout = (RelativeLayout) findViewById(R.id.email_layot);
		rePasswordLayout = (RelativeLayout) findViewById(R.id.re_password_layot);
		//Init Action Bar
		actionBar = (MyActionBar) findViewById(R.id.titlebar);
		actionBar.showBatterOrBackView(true);
		// toggleCount is still 0 here, so the screen always opens in login mode.
		actionBar.setTitle(getResources().getString(titles[toggleCount]));
		actionBar.showCommitView(titleViews[toggleCount] );
	
		loginBtn = (Button) findViewById(R.id.long_btn);
		loginBtn.setOnClickListener(this);
		actionBar.setOnActionBarListener(this);
	}
	
	/**
	 * Only grows; toggleCount%2 stays correct for as long as toggleCount does not overflow.
	 */
	private int toggleCount = 0; //全局类型标志位，toggleCount%2为0表示登陆，为1表示注册
	@Override
	public void onActionBarCommitClicked() {
		
		// Each press flips the mode and rewrites the button text that onClick matches on. For
		// example, going from 0 to 1 shows the register title, the email and repeat-password rows,
		// and the register hint; the next press, at 2, returns to login.
		toggleCount ++;
		actionBar.setTitle(getResources().getString(titles[toggleCount%2]));
		actionBar.showCommitView(titleViews[toggleCount%2] );
		loginBtn.setText(getResources().getString(titles[toggleCount%2]));
		emailLayout.setVisibility(visibles[toggleCount%2]);
		userNameEdit.setHint(editHints[toggleCount%2]);
		rePasswordLayout.setVisibility(visibles[toggleCount%2]);
	}

	@Override
	public void onActionBarBackClicked() {
		// Hides the soft keyboard before the screen closes.
		Utils.hidInput(getApplicationContext(),getWindow().getDecorView());
		this.finish();
	}
	@Override
	public void onClick(View v) {
		// The action is picked from the button text, not from toggleCount. While a request runs the
		// text comes from waitingTitles, so neither branch matches.
		if (v.getId() == R.id.long_btn){//登录注册按钮
			oldUserNetId = PreferenceManager.getUserNetId();
			// A missing connection stops only the login or register path; the forget and skip
			// links further down work offline.
			if (!NetConnection.isConnectionAvailable(getApplicationContext())) {
				Toast.makeText(this, R.string.net_not_conn, Toast.LENGTH_SHORT).show();
				return;
			}
			if (loginBtn.getText().toString().trim().equals(getApplicationContext().getResources().getString(titles[0]))){
				login();
			} else if (loginBtn.getText().toString().trim().equals(getApplicationContext().getResources().getString(titles[1]))){
				register();
			} 
		}
		if (v.getId() == R.id.forget_text){ //忘记密码
			Intent intent = new Intent(getApplicationContext(), ForgetActivity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.over_login){//跳过登录直接使用APP
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			// REORDER_TO_FRONT brings an existing MainActivity in the task to the front rather
			// than stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			this.finish();
		}
	}

	/**
	 * Checks run in order and the first failure shows its toast. The empty checks use raw text,
	 * and the rest use trimmed text. For example, "ab" fails the name check (fewer than 3
	 * characters); a password must have 6 to 15 characters, so 5 or 16 fails; the email needs an
	 * '@'; and both passwords must match after trimming.
	 */
	private void register(){
		userNameEdit.setHint(R.string.username_regist_hit);
		if (!userNameEdit.getText().toString().equals("")&&!passWordEdit.getText().toString().equals("")
				&&!emailEdit.getText().toString().equals("")&&!rePassWordEdit.getText().toString().equals("")) {
			if (userNameEdit.getText().toString().trim().length() < 3) {
				Toast.makeText(getApplicationContext(), R.string.regist_name_error, Toast.LENGTH_SHORT).show();
			} else if (passWordEdit.getText().toString().trim().length() < 6 || passWordEdit.getText().toString().trim().length() > 15) {
				Toast.makeText(getApplicationContext(), R.string.regist_password_error, Toast.LENGTH_SHORT).show();
			} else if (!emailEdit.getText().toString().trim().contains("@")){
				Toast.makeText(this, R.string.update_user_info_email, Toast.LENGTH_SHORT).show();
			} else if (!passWordEdit.getText().toString().trim().equals(rePassWordEdit.getText().toString().trim())) {
				Toast.makeText(this, R.string.password_unlike, Toast.LENGTH_SHORT).show();
			} else {
				final String userNameByRegist = userNameEdit.getText().toString()
						.trim();
				final String emailByRegist = emailEdit.getText().toString()
						.trim();
				final String passwordByRegist = passWordEdit.getText().toString()
						.trim();
				
				// Inputs are locked before the thread starts, so the disabled button cannot send a
				// second request.
				setEditEnabledFalse(registType);
				new RegistThread(this, handler, userNameByRegist, passwordByRegist, emailByRegist).start();
			}
		} else {
			Toast.makeText(getApplicationContext(), R.string.login_error, Toast.LENGTH_SHORT).show();
		}
	}

	private void login() {
		if (!userNameEdit.getText().toString().equals("")&&!passWordEdit.getText().toString().equals("")) {
			final String userNameForLogin = userNameEdit.getText().toString().trim();
			final String passwordForLogin = passWordEdit.getText().toString().trim();
			//判断当前是否有用户在用
			if (!"".equals(PreferenceManager.getString(Constants.USER_NET_ID))){
				UtilView.showToast(getApplicationContext(), R.string.re_login);
			} else {
				setEditEnabledFalse(loginType);
				new LoginThread(getApplicationContext(), handler, userNameForLogin, passwordForLogin).start();
			}
		} else {
			Toast.makeText(getApplicationContext(), R.string.login_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Created in a field initializer without a Looper argument, so it binds to the main looper and
	 * handleMessage runs on the UI thread for messages sent by the worker threads.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.LOGIN_STATUS_OK: //登录成功
				UtilView.showToast(getApplicationContext(), R.string.login_success);
				// The user-change broadcast goes out before MainActivity is brought forward.
				sendBroadcast(new Intent(Constants.ACTION_CHANGE_USER_ID));
				Intent intent = new Intent(getApplicationContext(),MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				LoginActivity.this.finish();
				break;
			case Constants.DONOT_FIND_EMAIN:
				UtilView.showToast(getApplicationContext(), R.string.find_not_email);
				setEditEnabledTrue(loginType);
				break;
			case Constants.DONOT_FIND_USERNAME:
				UtilView.showToast(getApplicationContext(), R.string.find_not_username);
				setEditEnabledTrue(loginType);
				break;
			case Constants.PASSWORD_IS_WRONG:
				UtilView.showToast(getApplicationContext(), R.string.password_error);
				setEditEnabledTrue(loginType);
				break;
			case Constants.REGIST_SUCCESS: //注册成功
				setEditEnabledTrue(registType);
				// The verification thread gets this same handler, and the activity finishes right
				// after starting it.
				new VerifyEmailOwnerThread(handler , getApplicationContext()).start(); //验证邮箱线程
				Intent intent1 = new Intent(getApplicationContext(),MainActivity.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent1);
				UtilView.showToast(getApplicationContext(),
						R.string.update_user_info);
				LoginActivity.this.finish();
				break;
			case Constants.ADD_USER_FAIL:
				setEditEnabledTrue(registType);  
				Toast.makeText(getApplicationContext(), R.string.add_user_failure, Toast.LENGTH_SHORT).show();
				break;
			case Constants.VERIFY_USERNAME_FAIL:
				setEditEnabledTrue(registType);
				Toast.makeText(getApplicationContext(), R.string.verify_username_fail, Toast.LENGTH_SHORT).show();
				break;
			case Constants.VERIFY_EMAIL_FAIL:
				setEditEnabledTrue(registType);
				Toast.makeText(getApplicationContext(), R.string.verify_email_fail, Toast.LENGTH_SHORT).show();
				break;	
			// Unknown codes are ignored and leave the inputs locked.
			default:
				break;
			}
		};

	};

	// 请求进行中：锁定输入框并把按钮显示为等待状态
	private void setEditEnabledFalse(int type){
		userNameEdit.setEnabled(false);
		emailEdit.setEnabled(false);
		passWordEdit.setEnabled(false);
		rePassWordEdit.setEnabled(false);
		loginBtn.setEnabled(false);
		// Opaque grey marks the button as busy until setEditEnabledTrue restores its drawable.
		loginBtn.setBackgroundColor(0xff888888);
		loginBtn.setText(waitingTitles[type]);
	}
	/**
	 * Restores the inputs, and the label from titles[toggleCount%2] puts the button back in the mode
	 * the screen shows now, which the bar button may have changed while the request ran.
	 */
	private void setEditEnabledTrue(int type){
		userNameEdit.setEnabled(true);
		passWordEdit.setEnabled(true);
		emailEdit.setEnabled(true);
		rePassWordEdit.setEnabled(true);
		loginBtn.setEnabled(true);
		loginBtn.setBackgroundResource(R.drawable.btn_color_bg);
		loginBtn.setText(titles[toggleCount % 2]);
	}
}
