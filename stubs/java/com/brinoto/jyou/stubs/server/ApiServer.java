package com.brinoto.jyou.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's web API (every 203.0.113.x address in the code). It serves HTTPS on
 * 127.0.0.1, with the key in the file that javax.net.ssl.trustStore names beside the certificate
 * the device trusts, and its ProxyServer listens at the JVM's https.proxyPort, so the app reaches
 * it through the proxy setting with no address changed. It routes each request by its path and
 * its m value. Users, records and authorized MACs live in memory; update files come from the
 * folder given to setUpdateFolder, named package_manufacture_version.ext, and are served under
 * /update/.
 */
public class ApiServer implements HttpHandler {
	private static final ApiServer API = new ApiServer();
	private static HttpServer server;
	private static File updateFolder;

	private final Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, List<Map<String, String>>> records = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, List<String>> authorizedMacs = new HashMap<String, List<String>>();

	public static synchronized void start() throws Exception {
		if (server == null) {
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"));
			try {
				keys.load(in, password);
			} finally {
				in.close();
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(keyManagers.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", API);
			https.start();
			new ProxyServer(Integer.getInteger("https.proxyPort"), https.getAddress().getPort()).start();
			server = https;
		}
	}

	public static synchronized void setUpdateFolder(File folder) {
		updateFolder = folder;
	}

	public static synchronized boolean isEmailVerified(String userId) {
		return "1".equals(API.users.get(userId).get("emailVerified"));
	}

	public static synchronized boolean isAuthorized(String manufacture, String mac) {
		return API.authorizedMacs.containsKey(manufacture) && API.authorizedMacs.get(manufacture).contains(mac);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new HashMap<String, String>();
		read(exchange.getRequestURI().getRawQuery(), params);
		read(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		byte[] body;
		int code = 200;
		synchronized (ApiServer.class) {
			if (path.startsWith("/update/")) {
				File file = new File(updateFolder, path.substring("/update/".length()));
				body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			} else {
				try {
					JSONObject answer = path.equals("/wechat/authorizeApi.action")
							? authorize(params.get("mac"), params.get("manufacture")) : answer(params.get("m"), params);
					body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
				} catch (Exception e) {
					throw new IOException(e);
				}
			}
		}
		if (body == null) {
			code = 404;
			body = new byte[0];
		}
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void read(String form, Map<String, String> params) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private JSONObject authorize(String mac, String manufacture) throws Exception {
		boolean given = mac != null && !mac.isEmpty() && manufacture != null && !manufacture.isEmpty();
		if (given) {
			if (!authorizedMacs.containsKey(manufacture)) {
				authorizedMacs.put(manufacture, new ArrayList<String>());
			}
			authorizedMacs.get(manufacture).add(mac);
		}
		return status(given);
	}

	/**
	 * The answer to one API call, or null for a method this server does not know.
	 */
	private JSONObject answer(String m, Map<String, String> p) throws Exception {
		if (m == null) {
			return null;
		}
		if (m.equals("AddNetUser")) {
			if (find("userName", p.get("userName")) != null || find("email", p.get("userEmail")) != null) {
				return status(false);
			}
			Map<String, String> user = new HashMap<String, String>();
			String id = "U" + (users.size() + 1);
			user.put("id", id);
			user.put("userName", p.get("userName"));
			user.put("email", p.get("userEmail"));
			user.put("userPassword", p.get("userPassword"));
			user.put("createTime", p.get("userCreateTime"));
			users.put(id, user);
			return status(true).put("id", id);
		}
		if (m.equals("VerifyUserName") || m.equals("VerifyEmail")) {
			boolean byName = m.equals("VerifyUserName");
			Map<String, String> user = find(byName ? "userName" : "email", p.get(byName ? "userName" : "userEmail"));
			return status(true).put("exist", user == null ? 0 : 1);
		}
		if (m.equals("LoginByUserName") || m.equals("LoginByEmail")) {
			boolean byName = m.equals("LoginByUserName");
			Map<String, String> user = find(byName ? "userName" : "email", p.get(byName ? "userName" : "userEmail"));
			if (user == null || !user.get("userPassword").equals(p.get("userPassword"))) {
				return status(false);
			}
			return status(true).put("id", user.get("id")).put("userName", user.get("userName"));
		}
		if (m.equals("GetUser")) {
			Map<String, String> user = users.get(p.get("id"));
			if (user == null) {
				return status(false);
			}
			JSONObject json = new JSONObject();
			for (String field : new String[] { "userName", "userPassword", "nickName", "email", "phone", "photo" }) {
				json.put(field, user.containsKey(field) ? user.get(field) : "");
			}
			for (String field : new String[] { "sex", "age", "height", "weight" }) {
				json.put(field, Integer.parseInt(user.containsKey(field) ? user.get(field) : "0"));
			}
			return status(true).put("user", json);
		}
		if (m.equals("UpdateUser")) {
			Map<String, String> user = users.get(p.get("id"));
			if (user == null) {
				return status(false);
			}
			String[][] fields = { { "userName", "userName" }, { "nickName", "nickName" }, { "email", "userEmail" },
					{ "userPassword", "userPassword" }, { "sex", "userSex" }, { "age", "userAge" },
					{ "height", "userHeight" }, { "weight", "userWeight" }, { "phone", "userPhone" },
					{ "photo", "userPhoto" } };
			for (String[] field : fields) {
				if (p.containsKey(field[1])) {
					user.put(field[0], p.get(field[1]));
				}
			}
			return status(true).put("id", user.get("id"));
		}
		if (m.equals("RequestResetPassword") || m.equals("ResetPassword")) {
			Map<String, String> user = find("userName", p.get("userName"));
			if (user == null || !user.get("email").equals(p.get("userEmail"))) {
				return status(false);
			}
			if (m.equals("RequestResetPassword")) {
				user.put("resetRequested", "1");
				return status(true);
			}
			if (user.remove("resetRequested") == null) {
				return status(false);
			}
			user.put("userPassword", p.get("userPassword"));
			return status(true).put("id", user.get("id"));
		}
		if (m.equals("VerifyEmailOwner")) {
			Map<String, String> user = users.get(p.get("id"));
			boolean owner = user != null && user.get("email").equals(p.get("userEmail"))
					&& user.get("createTime").equals(p.get("userCreateTime"));
			if (owner) {
				user.put("emailVerified", "1");
			}
			return status(owner);
		}
		if (m.startsWith("Add") && isKind(m.substring(3))) {
			if (!users.containsKey(p.get("userId"))) {
				return status(false);
			}
			Map<String, String> record = new HashMap<String, String>(p);
			record.remove("m");
			list(m.substring(3)).add(record);
			return status(true);
		}
		if ((m.startsWith("FindLatest") && isKind(m.substring(10))) || (m.startsWith("FindAll") && isKind(m.substring(7)))
				|| m.equals("GetSleep")) {
			String kind = m.endsWith("Sleep") ? "Sleep" : m.endsWith("Heart") ? "Heart" : "Step";
			String after = m.startsWith("FindLatest") ? p.get("createTime") : "";
			List<Map<String, String>> found = new ArrayList<Map<String, String>>();
			for (Map<String, String> record : list(kind)) {
				if (record.get("userId").equals(p.get("userId")) && record.get("createTime").compareTo(after) > 0) {
					found.add(record);
				}
			}
			int pageRow = p.containsKey("pageRow") ? Integer.parseInt(p.get("pageRow")) : found.size();
			int from = p.containsKey("currentPage") ? (Integer.parseInt(p.get("currentPage")) - 1) * pageRow : 0;
			JSONArray page = new JSONArray();
			for (int i = Math.max(0, from); i < Math.min(found.size(), from + pageRow); i++) {
				page.put(new JSONObject(found.get(i)));
			}
			return status(true).put("totalRow", found.size()).put("list", page);
		}
		if (m.equals("GetUpdateApkUrl")) {
			return update(p);
		}
		return null;
	}

	/**
	 * The newest update file above apkVersion for apkPackageName, and for apkManufacture when
	 * one is given.
	 */
	private JSONObject update(Map<String, String> p) throws Exception {
		String manufacture = p.get("apkManufacture");
		int newest = Integer.parseInt(p.get("apkVersion"));
		String newestFile = null;
		File[] files = updateFolder == null ? null : updateFolder.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String[] parts = files[i].getName().replaceFirst("\\.[^.]*$", "").split("_");
			if (parts.length == 3 && parts[0].equals(p.get("apkPackageName"))
					&& (manufacture == null || manufacture.isEmpty() || parts[1].equals(manufacture))
					&& Integer.parseInt(parts[2]) > newest) {
				newest = Integer.parseInt(parts[2]);
				newestFile = files[i].getName();
			}
		}
		return newestFile == null ? status(false) : status(true).put("httppath", "/update/" + newestFile);
	}

	private static boolean isKind(String kind) {
		return kind.equals("Sleep") || kind.equals("Heart") || kind.equals("Step");
	}

	private List<Map<String, String>> list(String kind) {
		if (!records.containsKey(kind)) {
			records.put(kind, new ArrayList<Map<String, String>>());
		}
		return records.get(kind);
	}

	private Map<String, String> find(String field, String value) {
		for (Map<String, String> user : users.values()) {
			if (user.get(field).equals(value)) {
				return user;
			}
		}
		return null;
	}

	private static JSONObject status(boolean ok) throws Exception {
		return new JSONObject().put("status", ok ? 1 : 0);
	}
}
