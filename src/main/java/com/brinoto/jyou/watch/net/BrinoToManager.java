/*
 * Builds and sends the form-encoded POST requests the app uses for account actions, watch data
 * (sleep, heart and step records) and device authorization, each group on its own endpoint. Each
 * method creates a fresh HttpPost and a list of name/value pairs, which in all but authorizeMac
 * starts with an m pair naming the server action, and hands both to Utils.executeHttpPost. Replies
 * come back as text, and only getUserInfo parses its reply, into a User or null. Passwords are
 * hashed with MD5Utils before sending, except in LoginEmailUser, which sends the value it is
 * given, so its caller must hash the password first.
 */
package com.brinoto.jyou.watch.net;

import android.util.Base64;

import com.brinoto.jyou.watch.model.bean.User;
import com.brinoto.jyou.watch.model.entry.Heart;
import com.brinoto.jyou.watch.model.entry.Sleep;
import com.brinoto.jyou.watch.model.entry.Step;
import com.brinoto.jyou.watch.utils.Log;
import com.brinoto.jyou.watch.utils.MD5Utils;
import com.brinoto.jyou.watch.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Has no fields: every method builds its own request objects, so calls share no state of this
 * class and may be made in any order.
 */
public class BrinoToManager {
	
	/**
	 * 请求重置密码
	 * @param userName
	 * @param email
	 * @return
	 */
	public static String requestResetPassword(String userName,String email) {
		// The reply text is returned unparsed; UserJsonParse.requestResetPassword reads its
		// status.
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/api.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "RequestResetPassword"));
		nameValues.add(new BasicNameValuePair("userName", userName));
		nameValues.add(new BasicNameValuePair("userEmail", email));

		return Utils.executeHttpPost(httpPost, nameValues);
	}
	
	/**
	 * 重置密码
	 * @param userName
	 * @param email
	 * @param newPassword
	 * @return
	 */
	public static String resetPassword(String userName,String email,String newPassword){
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/api.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "ResetPassword"));
		nameValues.add(new BasicNameValuePair("userName", userName));
		nameValues.add(new BasicNameValuePair("userEmail", email));
		// The new password is hashed before sending, so callers pass it as plain text.
		nameValues.add(new BasicNameValuePair("userPassword", MD5Utils.getResult(newPassword)));
		
		
	    return Utils.executeHttpPost(httpPost, nameValues);
	}
	
	/**
	 * 判断邮箱是否存在
	 * @param userEmail
	 * @return
	 */
	public static String isExistByEmail(String userEmail) {
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/api.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "VerifyEmail"));

		// The reply is returned as text; UserJsonParse.isExistByEmail checks its status and exist
		// fields.
		nameValues.add(new BasicNameValuePair("userEmail", userEmail));
		
		return Utils.executeHttpPost(httpPost, nameValues);
	}
	
	/**
	 * 判断用户名是否存在
	 * @param userName
	 * @return
	 */
	public static String isExistByUserName(String userName){
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/api.action");
	    List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "VerifyUserName"));
	    nameValues.add(new BasicNameValuePair("userName", userName));
	    
        return Utils.executeHttpPost(httpPost, nameValues);
		
	}
	
	/**
	 * 邮箱登录
	 * @param email
	 * @param password
	 * @return
	 */
	public static String LoginEmailUser(String email, String password) {
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/api.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "LoginByEmail"));
		nameValues.add(new BasicNameValuePair("userEmail", email));
		// Sent exactly as received, with no hashing here, unlike LoginUser;
		// UserJsonParse.userEmailLogin passes an MD5 hash.
		nameValues.add(new BasicNameValuePair("userPassword", password));
		
		return Utils.executeHttpPost(httpPost, nameValues);
	}

	
	/**
	 * 用户名登录
	 * @param userName
	 * @param password
	 * @return
	 */
	public static String LoginUser(String userName,String password) {
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/api.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "LoginByUserName"));
		nameValues.add(new BasicNameValuePair("userName", userName));
		// Hashed here, so the caller passes the plain password.
		nameValues.add(new BasicNameValuePair("userPassword", MD5Utils.getResult(password)));
		
		return Utils.executeHttpPost(httpPost, nameValues);
		
	}
	

	/**
	 * 获取用户信息
	 * @param userNetId
	 * @return
	 */
	public static User getUserInfo(String userNetId) {
		// Stays null unless the reply is non-null, parses, has status 1 and carries every profile
		// field read below.
		User user = null;
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/api.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "GetUser"));
		nameValues.add(new BasicNameValuePair("id", userNetId));
		
		String userInfoJson = Utils.executeHttpPost(httpPost, nameValues);
		
		if (userInfoJson != null) {
			try {
				JSONObject jsb = new JSONObject(userInfoJson);
				int status = jsb.getInt("status");
				if (status == 1) {
					
					String jsbUser = jsb.getString("user");
					// The nested user value is read as text and parsed a second time into its own
					// JSONObject.
					JSONObject jsonObj = new JSONObject(jsbUser);
					user = new User();
					user.setUserName(jsonObj.getString("userName"));
					user.setPassword(jsonObj.getString("userPassword"));
					user.setUserNickName(jsonObj.getString("nickName"));
					user.setEmail(jsonObj.getString("email"));
					user.setPhone(jsonObj.getString("phone"));
					// The server's sex code maps to true only for 1; e.g. 0 and 2 both give false.
					user.setSex(jsonObj.getInt("sex")==1);
					user.setAge(jsonObj.getInt("age"));
					user.setHeight(jsonObj.getInt("height"));
					user.setWeight(jsonObj.getInt("weight"));
					// The photo arrives as URL-safe Base64 text, which uses - and _, and is kept
					// as raw bytes; update encodes with the same flag, so the bytes survive a
					// round trip.
					user.setPhoto(Base64.decode(jsonObj.getString("photo"), Base64.URL_SAFE));
				} 
			}catch (Exception e) {
				e.printStackTrace();
				// A missing field or bad Base64 text throws, and the partly filled User is
				// dropped, so callers get either a complete profile or null.
				user = null;
			}
		}

		return user;
	}
	
	/**
	 * 插入用户信息到服务器
	 * @param user
	 * @return
	 */
	public static String insertUser(User user) {
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/api.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "AddNetUser"));
		nameValues.add(new BasicNameValuePair("userName", user.getUserName()));
		nameValues.add(new BasicNameValuePair("userEmail", user.getEmail()));
		// Hashed here, so the User must hold the plain password; a null User throws before any
		// request is sent.
		nameValues.add(new BasicNameValuePair("userPassword", MD5Utils.getResult(user.getPassword())));
		nameValues.add(new BasicNameValuePair("userCreateTime", user.getCreateTime()));
		// A fixed organisation id is sent with every new account.
		nameValues.add(new BasicNameValuePair("userOrgId", "ORGA11111111111111111111111111111111"));
		
		return Utils.executeHttpPost(httpPost, nameValues);
	}

	/**
	 * 修改用户信息
	 * @param user
	 * @return
	 */
	public static String update(User user) {
		// The log line calls getPhoto().toString(), so the User must have a non-null photo before
		// this method is called.
		Log.d("bool", "netUserId:-->>"+user.getId()+"   userName:-->"+ user.getUserName() +"  user.getUserNickName:-->>"+user.getUserNickName()+"   userEmail:-->>>"+user.getEmail()+"   userSex:-->"+user.isSex()+"  user.age-->>>>"+user.getAge()+"   userHeight:==>>"+user.getHeight()+"   userWeight;;;"+user.getWeight()+"   userPhone:-->>"+user.getPhone()+"   userPhoto-->>"+user.getPhoto().toString()+"userPhotoType:-->>"+user.getPhotoType());
		
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/api.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "UpdateUser"));
		nameValues.add(new BasicNameValuePair("id", user.getId()));
		nameValues.add(new BasicNameValuePair("userName", user.getUserName()));
		nameValues.add(new BasicNameValuePair("nickName", user.getUserNickName()));
		nameValues.add(new BasicNameValuePair("userEmail", user.getEmail()));
		// The password in the User is hashed before sending, so it must be the plain password, as
		// in insertUser.
		nameValues.add(new BasicNameValuePair("userPassword", MD5Utils.getResult(user.getPassword())));
		// Boolean and integer fields go out as decimal text; e.g. isSex() true sends "1" and an
		// age of 30 sends "30".
		nameValues.add(new BasicNameValuePair("userSex",String.format("%d", user.isSex()?1:0)));
		nameValues.add(new BasicNameValuePair("userAge",String.format("%d", user.getAge())));
		nameValues.add(new BasicNameValuePair("userHeight",String.format("%d", user.getHeight())));
		nameValues.add(new BasicNameValuePair("userWeight",String.format("%d", user.getWeight())));

		nameValues.add(new BasicNameValuePair("userPhone", user.getPhone()));
		nameValues.add(new BasicNameValuePair("userPhoto", Base64.encodeToString(user.getPhoto(), Base64.URL_SAFE)));
		// The photo type is always sent as .png; getPhotoType() appears only in the log line
		// above.
		nameValues.add(new BasicNameValuePair("userPhotoType", ".png"));
		// isNetUser is sent with the fixed value 1 on every update.
		nameValues.add(new BasicNameValuePair("isNetUser", String.format("%d", 1)));
		
		return Utils.executeHttpPost(httpPost, nameValues);
	}

	/**
	 * 验证
	 * @param m
	 * @param nameValue
	 * @param emailOrUserName
	 * @return
	 */
	public static String verifyUser(String m, String nameValue,String emailOrUserName) {
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/api.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		// The caller supplies both the action and the parameter key; e.g. m "VerifyEmail" with key
		// "userEmail" sends the same fields as isExistByEmail.
		nameValues.add(new BasicNameValuePair("m", m));
		nameValues.add(new BasicNameValuePair(nameValue, emailOrUserName));
		return Utils.executeHttpPost(httpPost, nameValues);
	}

	/**
	 * 上传睡眠信息
	 * @param sleepInfo
	 * @return
	 */
	public static String addSleepInfo(Sleep sleepInfo) {
		
		// Watch data goes to a different endpoint from the account actions.
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/watchApi.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "AddSleep"));
		// Each record carries its own server user id; this method does not read the id stored at
		// login.
		nameValues.add(new BasicNameValuePair("userId", sleepInfo.getNetUserId()));
		nameValues.add(new BasicNameValuePair("createTime", sleepInfo.getCreatTime()));
		nameValues.add(new BasicNameValuePair("sleepTime", String.valueOf(sleepInfo.getSleepTime())));
		nameValues.add(new BasicNameValuePair("sleepType", String.valueOf(sleepInfo.getSleepType())));
		
		return Utils.executeHttpPost(httpPost, nameValues);
	}

	/**
	 * 获取最新的睡眠信息
	 * @param userNetId
	 * @param createTime
	 * @param currentPage
	 * @param pageRow
	 * @param totalRow
	 * @return
	 */
	public static String findLatestSleepInfo(String userNetId, String createTime,int currentPage,int pageRow,int totalRow) {
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/watchApi.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "FindLatestSleep"));
		nameValues.add(new BasicNameValuePair("userId", userNetId));
		// A null or empty createTime falls back to the value from Utils.getBeforeOneYear(); the
		// other findLatest methods and findPageByCreateTime send createTime exactly as given.
		if (createTime == null||createTime.isEmpty()) {
			createTime = Utils.getBeforeOneYear();
		}
		nameValues.add(new BasicNameValuePair("createTime", createTime));
		// Paging values are passed through as decimal text with no range checks, e.g. currentPage
		// 2 and pageRow 20 send "2" and "20".
		nameValues.add(new BasicNameValuePair("currentPage",String.valueOf(currentPage)));
		nameValues.add(new BasicNameValuePair("pageRow",String.valueOf(pageRow)));
		nameValues.add(new BasicNameValuePair("totalRow",String.valueOf(totalRow)));
		
		
		Log.d("date", "createTime----->>" + createTime);
		String json = Utils.executeHttpPost(httpPost, nameValues);
		Log.d("date", "findLatestSleepInfo----->>"+json);
		
		return json;
	}

	
	/**
	 * 获取所有的睡眠信息
	 * @param userNetId
	 * @param currentPage
	 * @param pageRow
	 * @param totalRow
	 * @return
	 */
	public static String findAllSleepInfo(String userNetId, int currentPage,int pageRow,int totalRow) {
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/watchApi.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		// Like findLatestSleepInfo without a createTime field, so the server receives only the
		// user id and the paging values.
		nameValues.add(new BasicNameValuePair("m", "FindAllSleep"));
		nameValues.add(new BasicNameValuePair("userId", userNetId));
		nameValues.add(new BasicNameValuePair("currentPage",String.valueOf(currentPage)));
		nameValues.add(new BasicNameValuePair("pageRow",String.valueOf(pageRow)));
		nameValues.add(new BasicNameValuePair("totalRow",String.valueOf(totalRow)));
		
		return Utils.executeHttpPost(httpPost, nameValues);
	}

	
	/**
	 * 获取睡眠的信息
	 * @param userNetId
	 * @return
	 */
	public static String getSleepInfo(String userNetId) {
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/watchApi.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "GetSleep"));
		// Sends only the user id, with no paging fields.
		nameValues.add(new BasicNameValuePair("userId", userNetId));
		return Utils.executeHttpPost(httpPost, nameValues);
	}
	
	/**
	 * 向服务器提交心跳数据
	 * @param heart
	 * @return
	 */
	public static String addHeartInfo(Heart heart) {
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/watchApi.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "AddHeart"));
		nameValues.add(new BasicNameValuePair("userId",heart.getNetUserId()));
		nameValues.add(new BasicNameValuePair("createTime", heart.getCreatTime()));
		// Heart data is sent as the string getHeartRateData() returns, with no conversion.
		nameValues.add(new BasicNameValuePair("heartData",heart.getHeartRateData()));
		return Utils.executeHttpPost(httpPost, nameValues);
	}

	/**
	 * 获取最新的心跳数据
	 * @param userNetId
	 * @param createTime
	 * @param currentPage
	 * @param pageRow
	 * @param totalRow
	 * @return
	 */
	public static String findLatestHeartInfo(String userNetId,
			String createTime, int currentPage, int pageRow, int totalRow) {
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/watchApi.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "FindLatestHeart"));
		nameValues.add(new BasicNameValuePair("userId", userNetId));
		// No default is applied here: a null or empty createTime is sent as is.
		nameValues.add(new BasicNameValuePair("createTime", createTime));
		nameValues.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
		nameValues.add(new BasicNameValuePair("pageRow", String.valueOf(pageRow)));
		nameValues.add(new BasicNameValuePair("totalRow", String.valueOf(totalRow)));
		
		return Utils.executeHttpPost(httpPost, nameValues);
	}

	/**
	 * 获取所有心跳数据
	 * @param userNetId
	 * @param currentPage
	 * @param pageRow
	 * @param totalRow
	 * @return
	 */
	public static String findAllHeartInfo(String userNetId, int currentPage,int pageRow, int totalRow) {
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/watchApi.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "FindAllHeart"));
		nameValues.add(new BasicNameValuePair("userId", userNetId));
		nameValues.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
		nameValues.add(new BasicNameValuePair("pageRow", String.valueOf(pageRow)));
		nameValues.add(new BasicNameValuePair("totalRow", String.valueOf(totalRow)));
		
		return Utils.executeHttpPost(httpPost, nameValues);
	}
	
	
	/**
	 * 添加运动信息
	 * 
	 * @param step
	 * @return
	 */
	public static String addStepInfo(Step step) {

		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/watchApi.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "AddStep"));
		nameValues.add(new BasicNameValuePair("userId", step.getNetUserId()));
		nameValues.add(new BasicNameValuePair("createTime", step
				.getCreatTime()));
		// Each step figure is converted with String.valueOf, so its text follows the getter's
		// type, e.g. an int 3500 becomes "3500".
		nameValues.add(new BasicNameValuePair("calories", String.valueOf(step.getCalories())));
		nameValues.add(new BasicNameValuePair("stepType", String.valueOf(step.getStepType())));
		nameValues.add(new BasicNameValuePair("stepData", String.valueOf(step.getStepData())));
		// The value read from getStepTarget() is sent under the key targetStep.
		nameValues.add(new BasicNameValuePair("targetStep", String.valueOf(step.getStepTarget())));
			
		return Utils.executeHttpPost(httpPost, nameValues);
	}
	
	/**
	 * 获取最新的计步信息
	 * @param userNetId
	 * @param createTime
	 * @param currentPage
	 * @param pageRow
	 * @param totalRow
	 * @return
	 */
	public static String findLatestStepInfo(String userNetId, String createTime, int currentPage, int pageRow, int totalRow) {
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/watchApi.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "FindLatestStep"));
		nameValues.add(new BasicNameValuePair("userId", userNetId));
		nameValues.add(new BasicNameValuePair("createTime", createTime));
		nameValues.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
		nameValues.add(new BasicNameValuePair("pageRow", String.valueOf(pageRow)));
		nameValues.add(new BasicNameValuePair("totalRow", String.valueOf(totalRow)));
		
		return Utils.executeHttpPost(httpPost, nameValues);
	}

	
	/**
	 * 获取所有运动计步信息
	 * @param userNetId
	 * @param currentPage
	 * @param pageRow
	 * @param totalRow
	 * @return
	 */
	public static String findAllStepInfo(String userNetId, int currentPage,int pageRow, int totalRow) {
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/watchApi.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		nameValues.add(new BasicNameValuePair("m", "FindAllStep"));
		nameValues.add(new BasicNameValuePair("userId", userNetId));
		nameValues.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
		nameValues.add(new BasicNameValuePair("pageRow", String.valueOf(pageRow)));
		nameValues.add(new BasicNameValuePair("totalRow", String.valueOf(totalRow)));
		
		return Utils.executeHttpPost(httpPost, nameValues);
	}

	
	/**
	 * 按创建时间分页获取数据
	 * @param m
	 * @param netUserId
	 * @param createTime
	 * @param currentPage
	 * @param pageRow
	 * @param totalRow
	 * @return
	 */
	public static String findPageByCreateTime(String m, String netUserId,String createTime, int currentPage, int pageRow, int totalRow) {
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/watchApi.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		// General form of the findLatest requests: m picks the data kind, e.g. "FindLatestStep"
		// sends the same fields as findLatestStepInfo.
		nameValues.add(new BasicNameValuePair("m", m));
		nameValues.add(new BasicNameValuePair("userId", netUserId));
		nameValues.add(new BasicNameValuePair("createTime", createTime));
		nameValues.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
		nameValues.add(new BasicNameValuePair("pageRow", String.valueOf(pageRow)));
		nameValues.add(new BasicNameValuePair("totalRow", String.valueOf(totalRow)));
		return Utils.executeHttpPost(httpPost, nameValues);
	}
	
	/**
	 * 分页获取所有数据
	 * @param m
	 * @param netUserId
	 * @param currentPage
	 * @param pageRow
	 * @param totalRow
	 * @return
	 */
	public static String findAllPage(String m, String netUserId, int currentPage, int pageRow, int totalRow) {
		
		HttpPost httpPost = new HttpPost("https://203.0.113.1/qt/watchApi.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		// General form of the findAll requests; e.g. m "FindAllHeart" sends the same fields as
		// findAllHeartInfo.
		nameValues.add(new BasicNameValuePair("m", m));
		nameValues.add(new BasicNameValuePair("userId",netUserId));
		nameValues.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
		nameValues.add(new BasicNameValuePair("pageRow", String.valueOf(pageRow)));
		nameValues.add(new BasicNameValuePair("totalRow", String.valueOf(totalRow)));
		return Utils.executeHttpPost(httpPost, nameValues);
	}

	
	/**
	 * Posts a device address and manufacturer to the authorization endpoint, with no m action
	 * field. Long.toString sends the address as signed decimal text, e.g. 255 becomes "255", not
	 * hex with separators, and a value with the top bit set comes out negative.
	 */
	public static String authorizeMac(long mac,String manufacture) {

		HttpPost httpPost = new HttpPost("https://203.0.113.1/wechat/authorizeApi.action");
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();

		nameValues.add(new BasicNameValuePair("mac", Long.toString(mac)));
		nameValues.add(new BasicNameValuePair("manufacture", manufacture));
		
		return Utils.executeHttpPost(httpPost, nameValues);
	}
}
