/*
 * Stand-in for the ITGuWen backend server, which does not exist here. A small HTTP server (the JDK's
 * com.sun.net.httpserver) on a loopback port that keeps users, requirements, events, projects,
 * invitations, bills, points and messages in memory, stores uploaded pictures and serves them back by
 * URL, and answers each path that url.PathUtils and url.Urls build with the JSON that the app parses.
 * The routes live in the *Api classes beside this one; reference data ships in data/.
 * Run: java backend.Backend [port]   (the app finds it through the system property itguwen.url)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {
	/** One path's answer: a JSONObject, a JSONArray or a String. */
	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** An uploaded file part. */
	public static class Upload {
		public final String fileName;
		public final byte[] data;

		Upload(String fileName, byte[] data) {
			this.fileName = fileName;
			this.data = data;
		}
	}

	/** A request: its path and its parameters from the query string and the form or multipart body. */
	public static class Req {
		public final String path;
		public final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
		public final Map<String, Upload> files = new LinkedHashMap<String, Upload>();

		Req(String path) {
			this.path = path;
		}

		/** The last value sent under this name, or "" */
		public String p(String name) {
			List<String> v = params.get(name);
			return v == null || v.isEmpty() ? "" : v.get(v.size() - 1).trim();
		}

		public boolean has(String name) {
			return params.containsKey(name);
		}

		public int i(String name, int def) {
			try {
				return Integer.parseInt(p(name));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		void add(String name, String value) {
			if (!params.containsKey(name)) {
				params.put(name, new ArrayList<String>());
			}
			params.get(name).add(value);
		}
	}

	private final HttpServer server;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Map<String, byte[]> stored = new HashMap<String, byte[]>();
	private final AtomicInteger ids = new AtomicInteger(1000);

	/** Users by uid; each user is a JSONObject holding every field that was posted for it. */
	public final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	/** Point records {id, uid, points, reason, createTime}, newest last. */
	public final List<JSONObject> points = new ArrayList<JSONObject>();
	/** Messages {id, uid, xcomment, isRead, createTime}, newest last. */
	public final List<JSONObject> messages = new ArrayList<JSONObject>();
	/** Bills {id, uid, type ("1" income, "2" expense), money, title, createTime}, newest last. */
	public final List<JSONObject> bills = new ArrayList<JSONObject>();
	/** Ratings {id, rid, did, userid (the rated user), uid (who rated), startNum, appraise, createTime}. */
	public final List<JSONObject> ratings = new ArrayList<JSONObject>();

	public final UserApi user;
	public final ProfileApi profile;
	public final XuQiuApi xuQiu;
	public final WorkflowApi workflow;
	public final HuoDongApi huoDong;
	public final XiangMuApi xiangMu;
	public final AccountApi account;

	public Backend(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.createContext("/", this::serve);
		user = new UserApi(this);
		profile = new ProfileApi(this);
		xuQiu = new XuQiuApi(this);
		workflow = new WorkflowApi(this);
		huoDong = new HuoDongApi(this);
		xiangMu = new XiangMuApi(this);
		account = new AccountApi(this);
	}

	public static void main(String[] args) throws IOException {
		Backend b = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		b.start();
		System.out.println("backend stand-in listening on " + b.url());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
		((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
	}

	/** The base address, as Urls.MYURL wants it (ending in "/"). */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void on(String path, Handler h) {
		routes.put(path, h);
	}

	public String newId() {
		return String.valueOf(ids.incrementAndGet());
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** {"type": t} */
	public static JSONObject type(String t) throws JSONException {
		return new JSONObject().put("type", t);
	}

	/** Keeps an uploaded file and gives the URL that serves it back; "" when nothing was uploaded. */
	public String save(Upload u) {
		if (u == null) {
			return "";
		}
		String ext = u.fileName.contains(".") ? u.fileName.substring(u.fileName.lastIndexOf('.')) : ".jpg";
		String name = newId() + ext;
		synchronized (stored) {
			stored.put(name, u.data);
		}
		return url() + "files/" + name;
	}

	/** Reads a JSON data file shipped beside this class (data/NAME). */
	public static Object data(String name) throws IOException, JSONException {
		InputStream in = Backend.class.getResourceAsStream("data/" + name);
		String s = new String(readAll(in), StandardCharsets.UTF_8).trim();
		return s.startsWith("[") ? new JSONArray(s) : new JSONObject(s);
	}

	/** One page of a list: the items of page pageIndex (from 1) of size pageSize. */
	public static JSONArray page(List<JSONObject> all, Req r) {
		int size = Math.max(1, r.i("pageSize", 10)), index = Math.max(1, r.i("pageIndex", 1));
		JSONArray a = new JSONArray();
		for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
			a.put(all.get(i));
		}
		return a;
	}

	public static int pageCount(List<?> all, Req r) {
		int size = Math.max(1, r.i("pageSize", 10));
		return Math.max(1, (all.size() + size - 1) / size);
	}

	public static <T> List<T> newestFirst(List<T> list) {
		List<T> l = new ArrayList<T>(list);
		Collections.reverse(l);
		return l;
	}

	/** The user, or null. */
	public JSONObject user(String uid) {
		return uid == null ? null : users.get(uid);
	}

	public synchronized void addPoints(String uid, int n, String reason) throws JSONException {
		if (users.containsKey(uid)) {
			points.add(new JSONObject().put("id", newId()).put("uid", uid).put("points", String.valueOf(n))
					.put("reason", reason).put("createTime", now()));
		}
	}

	public synchronized void message(String uid, String text) throws JSONException {
		if (users.containsKey(uid)) {
			messages.add(new JSONObject().put("id", newId()).put("uid", uid).put("xcomment", text)
					.put("isRead", "0").put("createTime", now()));
		}
	}

	public synchronized void bill(String uid, String type, String money, String title) throws JSONException {
		bills.add(new JSONObject().put("id", newId()).put("uid", uid).put("type", type).put("money", money)
				.put("title", title).put("createTime", now()));
	}

	private void serve(HttpExchange ex) throws IOException {
		byte[] out;
		int status = 200;
		String contentType = "application/json; charset=utf-8";
		try {
			String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
			if (path.startsWith("files/")) {
				synchronized (stored) {
					out = stored.get(path.substring(6));
				}
				contentType = "image/jpeg";
				if (out == null) {
					status = 404;
					out = new byte[0];
				}
			} else {
				Req r = new Req(path);
				parseQuery(r, ex.getRequestURI().getRawQuery());
				byte[] body = readAll(ex.getRequestBody());
				String ct = ex.getRequestHeaders().getFirst("Content-Type");
				if (ct != null && ct.startsWith("multipart/form-data")) {
					parseMultipart(r, body, ct.substring(ct.indexOf("boundary=") + 9));
				} else if (body.length > 0) {
					parseQuery(r, new String(body, StandardCharsets.UTF_8));
				}
				Handler h = routes.get(path);
				if (h == null) {
					status = 404;
					out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
				} else {
					Object answer;
					synchronized (this) {
						answer = h.handle(r);
					}
					out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static void parseQuery(Req r, String q) throws IOException {
		if (q == null || q.isEmpty()) {
			return;
		}
		for (String pair : q.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			r.add(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static void parseMultipart(Req r, byte[] body, String boundary) {
		byte[] delim = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2; // past the delimiter and its CRLF
			int next = indexOf(body, delim, start);
			if (next < 0 || start >= body.length) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attr(head, "name");
			String fileName = attr(head, "filename");
			if (fileName != null) {
				r.files.put(name, new Upload(fileName, content));
			} else if (name != null) {
				r.add(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf("; " + key + "=\"");
		if (i < 0) {
			return null;
		}
		i += key.length() + 4;
		return head.substring(i, head.indexOf('"', i));
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bo.write(buf, 0, n);
		}
		in.close();
		return bo.toByteArray();
	}
}
