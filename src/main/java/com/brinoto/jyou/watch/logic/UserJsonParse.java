/*
 * Turns the server's JSON replies for account actions into booleans, ids or codes the app can act
 * on, and copies successful logins and profile fetches into local preferences. Each method makes
 * one BrinoToManager request, which returns the reply text or null, and treats an integer "status"
 * of 1 as the only success. A null reply, a malformed body or a missing field ends in the method's
 * failure value instead of an exception. The login methods store the server user id that
 * saveUserInfo later reads back through PreferenceManager, so a login must succeed before
 * saveUserInfo can fetch a profile.
 */
package com.brinoto.jyou.watch.logic;

import android.content.Context;

import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.model.bean.User;
import com.brinoto.jyou.watch.net.BrinoToManager;
import com.brinoto.jyou.watch.utils.Log;
import com.brinoto.jyou.watch.utils.MD5Utils;
import com.brinoto.jyou.watch.utils.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; every method is static, and the only state shared between calls is what gets
 * written through PreferenceManager.
 */
public class UserJsonParse {

	/**
	 * 请求重置密码
	 * @param userName
	 * @param email
	 * @return
	 */
	public static boolean requestResetPassword(String userName,String email) {
		// Success needs a non-null reply whose status is 1; any parse error, including a missing
		// status field, is logged and yields false.
		boolean success = false;
		String json = BrinoToManager.requestResetPassword(userName, email);
		
		Log.d("--->>> json:" + json);
		if(json != null){
			try {
				JSONObject jObj = new JSONObject(json);
				int status = jObj.getInt("status");
				if(status == 1){
					success = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("--->>> e:" + e.toString());
			}
			
		}
		
		return success;
	}
	
	/**
	 * 重置密码
	 * @param userName
	 * @param email
	 * @param newPassword
	 */
	public static boolean resetPassword(String userName,String email,String newPassword, Context context){
		// The new password is stored locally only when the reply has status 1 and an id field, and
		// it is stored as its MD5 hash, the same hash BrinoToManager.resetPassword sends; a
		// missing id throws inside the try and leaves the stored password unchanged.
		boolean success = false;
		String json = BrinoToManager.resetPassword(userName, email, newPassword);
		
		Log.d("ii","json-->>>"+json);
		if(json != null){
			Log.d("", json);
			try {
				JSONObject jsb = new JSONObject(json);
				int status = jsb.getInt("status");
				String id = jsb.getString("id");
				
				if(status == 1 && id != null){
					PreferenceManager.saveString(Constants.USER_PASSWORD, MD5Utils.getResult(newPassword));
					success = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return success;
		
	}

	/**
	 * 判断邮箱是否存在
	 * @param email
	 * @return
	 */
	public static boolean isExistByEmail(String email){
		// Both status and exist must equal 1; a reply without an exist field throws inside the
		// try, so false means either an unused email or a failed request.
		boolean exists = false;
		try {
			String json = BrinoToManager.isExistByEmail(email);
			Log.d("ii","json-->>>email-->>>"+json+"-->>email-->>"+email);
			if (json != null) {
				JSONObject jsb = new JSONObject(json);
				int status = jsb.getInt("status");
				int exist = jsb.getInt("exist");
				if (status == 1 && exist == 1) {
					exists = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return exists;
	}
	
	/**
	 * 判断用户名是否存在
	 * @param userName
	 * @return
	 */
	public static boolean isExistByUserName(String userName){
		// Same rule as isExistByEmail, keyed by user name: false covers both an unused name and a
		// failed request.
		boolean exists = false;
		try {
			String json = BrinoToManager.isExistByUserName(userName);
			Log.e("ii","json-->>>name-->>>"+json);
			if (json != null) {
				JSONObject jsb = new JSONObject(json);
				int status = jsb.getInt("status");
				int exist = jsb.getInt("exist");
				if (status == 1 && exist == 1) {
					exists = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exists;
	}

	/**
	 * 邮箱登录
	 * @param email
	 * @param password
	 * @return
	 */
	public static boolean userEmailLogin(String email, String password, Context context) {
		// The password is hashed here, before LoginEmailUser, because that request sends the value
		// unchanged; the same hash is what gets stored on success.
		boolean success = false;
		try {
			String userJson = BrinoToManager.LoginEmailUser(email,MD5Utils.getResult(password));
			if (userJson != null) {
				JSONObject jsb = new JSONObject(userJson);
				int status = jsb.getInt("status");
				if (status == 1) {
					
					String userNetId = jsb.getString("id");
					String userName = jsb.getString("userName");
					PreferenceManager.saveNetUsertoPreferences(userNetId, userName, MD5Utils.getResult(password));
					success = true;
					
				} else {
					
					// Any other status clears the stored id, name and password so no earlier
					// account stays signed in; a null reply or an exception leaves them as they
					// were.
					PreferenceManager.saveNetUsertoPreferences("", "", "");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return success;
	}
	
	/**
	 * 名称登录
	 * @param userName
	 * @param password
	 * @param context
	 * @return
	 */
	public static boolean userNameLogin(String userName, String password,Context context) {
		// Unlike userEmailLogin, the plain password is passed on because LoginUser hashes it
		// itself; only the locally stored copy is hashed here.
		boolean success = false;
		try {
			String userJson = BrinoToManager.LoginUser(userName, password);
			
			Log.d("userJson-->>>"+userJson);
			if (userJson != null) {
				JSONObject jsb = new JSONObject(userJson);
				int status = jsb.getInt("status");
				if (status == 1) {

					String userNetId = jsb.getString("id");
					String name = jsb.getString("userName");
					PreferenceManager.saveNetUsertoPreferences(userNetId, name, MD5Utils.getResult(password));
					
					success = true;

				} else {
					
					// Same clearing rule as the email login when the server rejects the
					// credentials.
					PreferenceManager.saveNetUsertoPreferences("", "", "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * 保存用户的信息
	 * @param context
	 * @return
	 */
	public static boolean saveUserInfo(Context context) {
		// Reads the id stored by a successful login; with no id the request is skipped and false
		// is returned. getUserInfo returns null on any failure, so true means both the profile
		// fields and the decoded photo bytes were saved.
		boolean success = false;
		String userNetId = PreferenceManager.getUserNetId();
		User user = userNetId == null ? null : BrinoToManager.getUserInfo(userNetId);
		if (user != null) {
			PreferenceManager.saveUserInfotoPreferences(user);
			PreferenceManager.saveImage(user.getPhoto());
			success = true;
		}
		return success;
	}

	/**
	 * 提交用户信息给服务器
	 * @param user
	 * @return
	 */
	public static String addUserToNet(User user) {
		// Returns the server id of the new account, or null when the reply is missing or its
		// status is not 1; only JSONException is caught, so other exceptions raised while building
		// the request reach the caller.
		String netUserId = null;
		try {
			String json = BrinoToManager.insertUser(user);
			Log.d("hhh", "json-->>>"+json);
			if (json != null) {
				JSONObject jsb = new JSONObject(json);
				if (jsb.getInt("status") == 1) {
					netUserId = jsb.getString("id");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return netUserId;
	}

	/**
	 * 修改用户信息
	 * @param user
	 * @return
	 */
	public static boolean updateUserFromNet(User user) {
		// True only for a status of 1; as in addUserToNet, only JSONException is caught here.
		boolean success = false;
		try {
			String json = BrinoToManager.update(user);
			Log.d("bool", "json:-->>>>"+json);
			if (json != null) {
				JSONObject jsb = new JSONObject(json);
				if (jsb.getInt("status") == 1) {
					success = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * 验证邮箱或用户名是否存在
	 * @param m
	 * @param nameValue
	 * @param emailOrUserName
	 * @return
	 */
	public static int verifyEmailOrUserName(String m, String nameValue,String emailOrUserName) {
		// Returns -1 when the reply is null, unparsable or has a status other than 1; otherwise
		// returns whatever integer the server put in exist, unchecked, e.g. status 1 with exist 0
		// returns 0.
		int exist = -1;
		try {
			String json = BrinoToManager.verifyUser(m, nameValue, emailOrUserName);
			if (json != null) {
				JSONObject jsb = new JSONObject(json);
				if (jsb.getInt("status") == 1) {
					exist = jsb.getInt("exist");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exist;
	}

}
