/*
 * Gathers small helpers that share no state: hiding the soft keyboard, posting a form and reading
 * the answer body, formatting dates with Constants.DATA_FORMAT, and building the verification mail
 * text from a string resource. Each date call makes its own SimpleDateFormat, so formatters are
 * never shared between calls or threads.
 */
package com.brinoto.jyou.watch.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brinoto.jyou.R;
import com.brinoto.jyou.watch.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class Utils {

	/**
	 * 隐藏软键盘
	 */
	public static void hidInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token of the view picks the window whose keyboard is hidden, and flag 0 sets
		// no conditions on hiding.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Posts the pairs as a UTF-8 form through the system's proxy setting. Returns the body of a
	 * 200 answer, null on any other answer or error.
	 */
	public static String executeHttpPost(HttpPost httpPost, List<NameValuePair> nameValues) {
		// A new client is built and closed for every call, so no connection is reused between
		// posts.
		CloseableHttpClient client = HttpClients.createSystem();
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValues, "UTF-8"));
			HttpResponse response = client.execute(httpPost);
			// The body is read before the status is checked, so the entity is consumed on every
			// answer; only a 200 returns it.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return body;
			}
		} catch (Exception e) {
			Log.e("executeHttpPost", e.toString());
		} finally {
			// Errors while closing are ignored, so they cannot replace the result already chosen.
			try {
				client.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	public static String formatDate(Date date) {
		// Locale.US keeps the digits and names of the output fixed, whatever the device language.
		return new SimpleDateFormat(Constants.DATA_FORMAT, Locale.US).format(date);
	}

	/**
	 * 一年前的此刻
	 */
	public static String getBeforeOneYear() {
		Calendar calendar = Calendar.getInstance();
		// Going back a year lets Calendar clamp the day when that month is shorter in the earlier
		// year.
		calendar.add(Calendar.YEAR, -1);
		return formatDate(calendar.getTime());
	}

	/**
	 * 验证邮箱的邮件正文
	 */
	public static String emailStyle(Context context, String date, String url, String userName) {
		// The arguments fill the placeholders of the resource in the order name, date, url, which
		// must match the format string.
		return context.getString(R.string.verify_email_content, userName, date, url);
	}
}
