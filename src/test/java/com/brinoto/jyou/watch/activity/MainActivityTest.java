/*
 * Drives MainActivity under Robolectric and checks that the five-cell grid, the ViewPager, the
 * action bar title and the commit button stay in step. setUp builds a fresh activity for each test
 * after Phone.setUp. It then idles the main looper so that work posted during setup has run before
 * the grid is read. A cell counts as highlighted when its icon was created from the on-drawable
 * and its label uses grid_text_color_2.
 */
package com.brinoto.jyou.watch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoto.jyou.R;
import com.brinoto.jyou.stubs.JYouRunner;
import com.brinoto.jyou.stubs.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(JYouRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private GridView grid;

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling the main looper runs messages posted while the activity was set up before the
		// grid is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		grid = (GridView) activity.findViewById(R.id.gridView);
	}

	@Test
	public void launcherShowsTheFiveGridNamesAndPageZeroTitle() {
		// The launch intent of the package must resolve to MainActivity.
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		int[] names = { R.string.mystate, R.string.sleep, R.string.sport, R.string.record, R.string.setting };
		// One grid child per name, five in all, with labels in this order.
		assertEquals(names.length, grid.getChildCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(activity.getString(names[i]), name(i).getText().toString());
		}
		assertEquals(activity.getString(R.string.mystate), text(R.id.action_bar_title));
		assertHighlighted(0, R.drawable.my_state_button_on);
	}

	@Test
	public void gridTapAndSwipeKeepPageHighlightTitleAndBarButtonInStep() {
		// Tapping cell 2 must also move the pager to page 2, return cell 0 to its plain icon and
		// colour, and hide the commit button.
		tap(2);
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		assertHighlighted(2, R.drawable.sport_button_on);
		assertEquals(R.drawable.my_state_button, icon(0));
		assertEquals(activity.getResources().getColor(R.color.grid_text_color_1), name(0).getCurrentTextColor());
		assertEquals(activity.getString(R.string.sport), text(R.id.action_bar_title));
		assertFalse(activity.findViewById(R.id.action_bar_commit).isShown());

		// Page 4 shows the commit button with the help image, and cell 2 drops back to its plain
		// icon.
		tap(4);
		assertHighlighted(4, R.drawable.setting_button_on);
		assertEquals(R.drawable.sport_button, icon(2));
		assertCommitButton(R.drawable.help);

		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertHighlighted(0, R.drawable.my_state_button_on);
		assertEquals(R.drawable.setting_button, icon(4));
		assertEquals(activity.getString(R.string.mystate), text(R.id.action_bar_title));
		assertCommitButton(R.drawable.my_state_information_upload_icon);
	}

	@Test
	public void helpButtonOnPageFourOpensTheHelpAddress() {
		tap(4);
		// On page 4 the commit button must start a VIEW intent for the fixed help address.
		activity.findViewById(R.id.action_bar_commit).performClick();
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals("http://www.help.example/faq/faq1_b.htm?from=singlemessage&isappinstalled=0", help.getDataString());
	}

	@Test
	public void backKeySendsTheAppHomeAndKeepsTheActivity() {
		// Only a down event is sent; the activity must start the home screen and must not finish.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(activity.isFinishing());
	}

	private void tap(int position) {
		// The position is passed as both position and id, then the looper is idled so the effects
		// of the click can be read.
		grid.performItemClick(grid.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TextView name(int position) {
		return (TextView) grid.getChildAt(position).findViewById(R.id.grid_name);
	}

	private int icon(int position) {
		ImageView icon = (ImageView) grid.getChildAt(position).findViewById(R.id.grid_icon);
		// getCreatedFromResId gives the drawable resource the icon was loaded from, which is
		// compared with R.drawable ids.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void assertHighlighted(int position, int iconOn) {
		assertEquals(iconOn, icon(position));
		// A highlighted label uses grid_text_color_2, while the tap test checks grid_text_color_1
		// on a cell that lost the highlight.
		assertEquals(activity.getResources().getColor(R.color.grid_text_color_2), name(position).getCurrentTextColor());
	}

	private void assertCommitButton(int drawable) {
		View commit = activity.findViewById(R.id.action_bar_commit);
		// isShown is true only when the view and all its ancestors are visible.
		assertTrue(commit.isShown());
		assertEquals(drawable, shadowOf(((ImageView) commit).getDrawable()).getCreatedFromResId());
	}
}
