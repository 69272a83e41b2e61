/*
 * The main screen keeps a five-cell bottom grid and a five-page ViewPager of fragments in step.
 * Tapping a cell moves the pager. Each page change then goes through onPageSelected and
 * changeGridView, which swap icon and text colour in the shared controlList and set the action bar
 * title and commit button. On API 18 and up it checks for BLE and starts WatchService, and it
 * starts that service again on every resume. The commit button acts on currentGridPosition: page 0
 * requests an upload or sends the user to log in, and page 4 opens a help page. The back key sends
 * the app to the home screen without finishing.
 */
package com.brinoto.jyou.watch.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.brinoto.ble.MyBluetoothManager;
import com.brinoto.jyou.R;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.activity.login.LoginActivity;
import com.brinoto.jyou.watch.adapter.GridAdapter;
import com.brinoto.jyou.watch.adapter.MyPageAdapter;
import com.brinoto.jyou.watch.fragment.DataCountFragmentActivity;
import com.brinoto.jyou.watch.fragment.MyStateFragmentActivity;
import com.brinoto.jyou.watch.fragment.SettingFragmentActivity;
import com.brinoto.jyou.watch.fragment.SleepFragmentActivity;
import com.brinoto.jyou.watch.fragment.SportFragmentActivity;
import com.brinoto.jyou.watch.service.WatchService;
import com.brinoto.jyou.watch.service.androidService.JYouNormalDataSyncService;
import com.brinoto.jyou.watch.utils.NetConnection;
import com.brinoto.jyou.watch.utils.PreferenceManager;
import com.brinoto.jyou.watch.view.MyActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, MyActionBar.OnActionBarListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance has been
	 * created or the last one was destroyed.
	 */
	public static MainActivity mainActivity;// 定义一个静态变量
	/**
	 * The highlighted grid cell and shown page. Only changeGridView updates it, and
	 * onActionBarCommitClicked reads it to choose an action.
	 */
	private int currentGridPosition = 0;
	private GridView gridView;
	private GridAdapter gridAdapter;
	private List<Fragment> fragmentList;
	private ViewPager viewPager;
	private MyPageAdapter myPagerAdapter;
	private MyStateFragmentActivity myStatus;
	private SleepFragmentActivity sleepStrace;
	private SportFragmentActivity sportStrace;
	private Fragment dataCount;
	private SettingFragmentActivity mySetting;
	private MyActionBar mActionBar;

	/**
	 * One map per cell, read by GridAdapter; changeGridView edits these maps in place and then
	 * notifies the adapter.
	 */
	static ArrayList<HashMap<String, Object>> controlList;

	/**
	 * This array and the two icon arrays below are indexed by position 0 to 4 and must follow the
	 * order of fragments added in initViewPager.
	 */
	private static final int[] controlNames = new int[] {
			R.string.mystate,
			R.string.sleep,
			R.string.sport,
			R.string.record,
			R.string.setting
	};
	private static final int[] controlIcons = new int[] {
			R.drawable.my_state_button,
			R.drawable.sleep_button,
			R.drawable.sport_button, 
			R.drawable.statistics_button,
			R.drawable.setting_button
	};
	private static final int[] controlIconOns = new int[] {
			R.drawable.my_state_button_on,
			R.drawable.sleep_button_on,
			R.drawable.sport_button_on,
			R.drawable.statistics_button_on,
			R.drawable.setting_button_on
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// If startBleService calls finish(), onCreate still runs on and builds the grid and pager,
		// because finish() does not return from here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {//蓝牙兼容处理
			startBleService();
		}
		mainActivity = this;
		initGridView();
		initViewPager();//viewpager的初始化
		setActionBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {//蓝牙兼容处理
			startService(new Intent(this, WatchService.class));
		}
	}

	private void setActionBar(){
		mActionBar = (MyActionBar) findViewById(R.id.main_titlebar);
		// Starts on page 0's title to match the first cell's highlight and the pager's first item.
		mActionBar.setTitle(controlNames[0]);
		mActionBar.showBatterOrBackView(true);
		mActionBar.showCommitView(R.drawable.my_state_information_upload_icon);
		mActionBar.setOnActionBarListener(this);
	}

	private void initGridView(){
		gridView = (GridView) findViewById(R.id.gridView);
		controlList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < controlNames.length; i++) {
			final HashMap<String, Object> item = new HashMap<String, Object>();
			item.put(Constants.CONTROLNAME, controlNames[i]);
			// Only cell 0 starts with the "on" icon and highlight colour, which matches
			// currentGridPosition's initial 0.
			if (i == 0) {
				item.put(Constants.CONTROLICON, controlIconOns[i]);
				item.put(Constants.CONTROLTEXTCOLOR, R.color.grid_text_color_2);
			} else {
				item.put(Constants.CONTROLICON, controlIcons[i]);
				item.put(Constants.CONTROLTEXTCOLOR, R.color.grid_text_color_1);
			}
			controlList.add(item);
		}
		gridAdapter = new GridAdapter(MainActivity.this, controlList);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(MainActivity.this);
		// A transparent selector hides the grid's press highlight; the selected look comes only
		// from the icon and colour swap.
		gridView.setSelector(new ColorDrawable(0));
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		fragmentList = new ArrayList<Fragment>();
		myStatus = new MyStateFragmentActivity();
		sleepStrace = new SleepFragmentActivity();
		sportStrace = new SportFragmentActivity();
		dataCount = new DataCountFragmentActivity();
		mySetting = new SettingFragmentActivity();

		fragmentList.add(myStatus);
		fragmentList.add(sleepStrace);
		fragmentList.add(sportStrace);
		fragmentList.add(dataCount);
		fragmentList.add(mySetting);
		
		// With five pages, a limit of 5 keeps every page's fragment retained once created instead
		// of destroying the off-screen ones.
		viewPager.setOffscreenPageLimit(5);
		viewPager.setCurrentItem(0);
		myPagerAdapter = new MyPageAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(myPagerAdapter);
		// Both swipes and setCurrentItem calls from onItemClick reach onPageSelected, so the grid
		// highlight is updated in one place.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Fragments are refreshed only on a tap, not on a swipe. Tapping the cell that is already
		// shown refreshes it without any page change. Position 3 has no refresh call.
		viewPager.setCurrentItem(position);
		if (position == 0) {
			myStatus.initDate();
		}
		if (position == 1) {
			sleepStrace.initData();
		}
		if (position == 2) {
			sportStrace.initData();
		}
		if (position == 4) {
			mySetting.flushMac();
		}
	}

	/**
	 * The new cell is highlighted first, then the old one is cleared, then the index is stored.
	 * For example, going from 0 to 2 gives item 2 controlIconOns[2], gives item 0 controlIcons[0],
	 * and sets currentGridPosition to 2. The commit button shows the upload icon on page 0 and the
	 * help icon on page 4, and is hidden on pages 1 to 3.
	 */
	private void changeGridView(int position) {
		HashMap<String, Object> nextGrid = controlList.get(position);
		nextGrid.put(Constants.CONTROLICON, controlIconOns[position]);
		nextGrid.put(Constants.CONTROLTEXTCOLOR, R.color.grid_text_color_2);
		HashMap<String, Object> currentGrid = controlList
				.get(currentGridPosition);
		currentGrid.put(Constants.CONTROLICON, controlIcons[currentGridPosition]);
		currentGrid.put(Constants.CONTROLTEXTCOLOR, R.color.grid_text_color_1);
		currentGridPosition = position;
		gridAdapter.notifyDataSetChanged();
		mActionBar.setTitle(controlNames[position]);
		if (position == 0) {
			mActionBar.showCommitView(R.drawable.my_state_information_upload_icon);
		} else if (position == 4) {
			mActionBar.showCommitView(R.drawable.help);
		} else {
			mActionBar.hidenCommitView();
		}
		gridView.clearChildFocus(gridView.getFocusedChild());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		changeGridView(position);
		mActionBar.setTitle(controlNames[position]);
	}

	@Override
	public void onActionBarCommitClicked() {
		// The broadcast goes out before the network check, so it is sent even when offline. An
		// empty stored user net id counts as not logged in and opens LoginActivity instead of the
		// sync service.
		if (currentGridPosition == 0) {
			sendBroadcast(new Intent(Constants.ACTION_READ_HISTORY_SLEEP_COUNT));
			boolean NetState = NetConnection
					.isConnectionAvailable(getApplicationContext()); // 网络是否连接
			if (NetState) {
				if (!PreferenceManager.getUserNetId().equals("")) {
					Toast.makeText(this, R.string.upload_data_to_net,
							Toast.LENGTH_SHORT).show();
					// 开启上传数据
					getApplication().startService(new Intent(this,
							JYouNormalDataSyncService.class));
				} else {
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
					Toast.makeText(this, R.string.check_login, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, R.string.net_not_conn,Toast.LENGTH_SHORT).show();
			}
		}
		// A separate check, since the two positions exclude each other.
		if (currentGridPosition == 4) {// 点击设置里面的帮助
			Uri uri = Uri.parse("http://www.help.example/faq/faq1_b.htm?from=singlemessage&isappinstalled=0");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}
	}

	@Override
	public void onActionBarBackClicked() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mainActivity = null;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExit = false;
		// Returning true for BACK stops the default handling from finishing the activity; the home
		// intent sends the task to the background instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			isExit = true;
		}else{
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	 }

	public void exit() {
		 Intent i = new Intent(Intent.ACTION_MAIN); 
		 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 i.addCategory(Intent.CATEGORY_HOME);
		 startActivity(i);
	}

	/**
	 * 检查手机是否支持蓝牙
	 */
	public void startBleService() {
		// 是否支持蓝牙
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// BluetoothAdapter通过BluetoothManager初始化所有和蓝牙操作相关
		final BluetoothAdapter mBluetoothAdapter = MyBluetoothManager
				.getBluetoothAdapter();
		// 检测是否支持
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, R.string.error_bluetooth_not_supported,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		} else {
			startService(new Intent(this, WatchService.class));
		}
	}
}
