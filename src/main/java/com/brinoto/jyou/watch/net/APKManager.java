/*
 * Asks the server for update information about the installed build and returns the raw reply text
 * from Utils.executeHttpPost without parsing it.
 */
package com.brinoto.jyou.watch.net;

import com.brinoto.jyou.watch.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class APKManager {
	
	/**
	 * 获取更新的APK信息
	 * @param versionCode
	 * @param brand
	 * @param manufacture
	 * @param packageName
	 * @return
	 */
	
	public static String getUpdateApk(int versionCode,String brand,String manufacture,String packageName) {
		
		// The m field selects the server action; the other four fields are copied from the
		// arguments, with the version code sent as decimal text, e.g. 12 becomes "12".
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/api.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "GetUpdateApkUrl"));
		nameValues.add(new BasicNameValuePair("apkVersion", String.valueOf(versionCode)));
		nameValues.add(new BasicNameValuePair("apkBrand", brand));
		nameValues.add(new BasicNameValuePair("apkManufacture", manufacture));
		nameValues.add(new BasicNameValuePair("apkPackageName", packageName));
		
		return Utils.executeHttpPost(httpPost, nameValues);
	}
	
	
}
