/*
 * At process start, prepares the preference store and then starts the app-update check service.
 */
package com.brinoto.jyou.watch;

import android.app.Application;
import android.content.Intent;

import com.brinoto.jyou.watch.service.ApkUpdateService;
import com.brinoto.jyou.watch.utils.PreferenceManager;

public class JYouApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run first so the static preference helper is ready before any service or screen
		// reads it.
		PreferenceManager.init(this);
		// 开启APP更新检查
		startService(new Intent(this, ApkUpdateService.class));
	}
}
