package com.brinoto.jyou.watch.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Common parent of the app's screens; a support FragmentActivity so pages can be fragments.
 */
public class BaseActivity extends FragmentActivity {
}
