// Part of the stand-in for the ITGuWen backend server, which does not exist here (see Backend.java).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the ITGuWen backend (see Backend). Events (活动): publish, edit, pictures, the public list with its hot banner, the detail
 * with who signed up, sign-up and its cancel, my published and my joined events, delete; and the short-link
 * service (Urls.ShortUrl) with its route "s" that answers a short link's long URL as text.
 *
 * An event is a JSONObject in events: id, creater (organiser uid), activityName, activityDesc, tag, startTime,
 * endTime, singUpStartDate, singUpEndDate, recruitment (sign-up limit, "0" or "" = no limit), activitySite,
 * activityCost, activityPic (cover), detailPicture1..3, createTime. A sign-up is {id, aid, uid, createTime} in
 * signUps.
 *
 * Type codes of HDCanJia: "1" signed up, "3" already signed up, "2" the sign-up limit is reached, "-1" the
 * organiser's own event, "0" no such event or user.
 */
public class HuoDongApi {
	private final Backend b;

	/** Events, oldest first. */
	public final List<JSONObject> events = new ArrayList<JSONObject>();
	/** Sign-ups {id, aid, uid, createTime}, oldest first. */
	public final List<JSONObject> signUps = new ArrayList<JSONObject>();
	/** Short-link codes and the long URLs they stand for. */
	public final Map<String, String> shortLinks = new LinkedHashMap<String, String>();

	HuoDongApi(Backend b) {
		this.b = b;
		b.on("HuoDong", r -> {
			List<JSONObject> all = Backend.newestFirst(events);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject e : all) {
				rows.add(row(e));
			}
			// hot: the (at most 3) events with the most sign-ups
			List<JSONObject> hot = new ArrayList<JSONObject>(all);
			hot.sort((x, y) -> count(y.optString("id")) - count(x.optString("id")));
			JSONArray hotList = new JSONArray();
			for (int i = 0; i < hot.size() && i < 3; i++) {
				hotList.put(new JSONObject().put("id", hot.get(i).getString("id"))
						.put("activityPic", hot.get(i).getString("activityPic")));
			}
			return new JSONObject().put("pageCount", Backend.pageCount(rows, r))
					.put("activityList", Backend.page(rows, r)).put("hotList", hotList);
		});
		b.on("HDInformation", r -> {
			JSONObject e = event(r.p("id"));
			JSONArray join = new JSONArray();
			if (e == null) {
				return Backend.type("0").put("joinUserList", join);
			}
			for (JSONObject s : signUps) {
				JSONObject u = b.user(s.getString("uid"));
				if (s.getString("aid").equals(e.getString("id")) && u != null) {
					join.put(new JSONObject().put("id", u.getString("uid")).put("nickname", nick(u))
							.put("picture", u.optString("picture")));
				}
			}
			JSONObject o = b.user(e.getString("creater"));
			JSONObject a = new JSONObject().put("id", e.getString("id")).put("activityName", e.getString("activityName"))
					.put("activityDesc", e.getString("activityDesc")).put("startTime", e.getString("startTime"))
					.put("activitySite", e.getString("activitySite")).put("recruitment", e.getString("recruitment"))
					.put("regName", contact(o)).put("mobilephone", o == null ? "" : o.optString("mobilephone"))
					.put("tag", e.getString("tag")).put("activityCost", e.getString("activityCost"))
					.put("detailPicture1", e.getString("detailPicture1"))
					.put("detailPicture2", e.getString("detailPicture2"))
					.put("detailPicture3", e.getString("detailPicture3")).put("uid", e.getString("creater"))
					.put("picture", o == null ? "" : o.optString("picture")).put("nickname", nick(o))
					.put("singUpDate", e.getString("singUpStartDate"));
			return new JSONObject().put("activity", a).put("joinUserList", join)
					.put("signUpTotal", String.valueOf(join.length()));
		});
		b.on("HDCanJia", r -> {
			JSONObject e = event(r.p("id"));
			JSONObject u = b.user(r.p("uid"));
			if (e == null || u == null) {
				return Backend.type("0").put("msg", "活动不存在");
			}
			String aid = e.getString("id");
			String uid = u.getString("uid");
			if (uid.equals(e.getString("creater"))) {
				return Backend.type("-1").put("msg", "不能报名自己发布的活动");
			}
			if (signUp(aid, uid) != null) {
				return Backend.type("3").put("msg", "您已报名该活动");
			}
			int limit = toInt(e.getString("recruitment"));
			if (limit > 0 && count(aid) >= limit) {
				return Backend.type("2").put("msg", "报名人数已满");
			}
			signUps.add(new JSONObject().put("id", b.newId()).put("aid", aid).put("uid", uid).put("createTime",
					Backend.now()));
			b.addPoints(uid, 10, "活动报名");
			b.message(e.getString("creater"), nick(u) + "报名了您发布的活动《" + e.getString("activityName") + "》");
			return Backend.type("1").put("msg", "报名成功");
		});
		b.on("HuoDongFaBu", r -> {
			if (r.p("activityName").isEmpty() || r.p("activityCost").isEmpty()) {
				return Backend.type("0").put("msg", "标题和费用不能为空，").put("aid", "");
			}
			if (b.user(r.p("creater")) == null) {
				return Backend.type("0").put("msg", "请先登录，").put("aid", "");
			}
			if (byName(r.p("activityName")) != null) {
				return Backend.type("2").put("msg", "标题已存在").put("aid", "");
			}
			JSONObject e = new JSONObject().put("id", b.newId()).put("creater", r.p("creater")).put("activityPic", "")
					.put("detailPicture1", "").put("detailPicture2", "").put("detailPicture3", "")
					.put("createTime", Backend.now());
			fill(e, r);
			events.add(e);
			return Backend.type("1").put("msg", "发布成功").put("aid", e.getString("id"));
		});
		b.on("changHuoDong", r -> {
			JSONObject e = event(r.p("aid"));
			if (e == null || !e.getString("creater").equals(r.p("creater"))) {
				return Backend.type("0").put("msg", "活动不存在，");
			}
			if (r.p("activityName").isEmpty() || r.p("activityCost").isEmpty()) {
				return Backend.type("0").put("msg", "标题和费用不能为空，");
			}
			JSONObject same = byName(r.p("activityName"));
			if (same != null && same != e) {
				return Backend.type("0").put("msg", "标题已存在，");
			}
			if (count(e.getString("id")) > 0) {
				return Backend.type("2").put("msg", "");
			}
			fill(e, r);
			return Backend.type("1").put("msg", "活动");
		});
		b.on("HuoDongFaBuPic", r -> {
			JSONObject e = event(r.p("aid"));
			if (e == null) {
				return Backend.type("0").put("msg", "活动不存在");
			}
			String[][] slots = { { "screenImg", "activityPic" }, { "activityImg1", "detailPicture1" },
					{ "activityImg2", "detailPicture2" }, { "activityImg3", "detailPicture3" } };
			int n = 0;
			for (String[] s : slots) {
				if (r.files.get(s[0]) != null) {
					e.put(s[1], b.save(r.files.get(s[0])));
					n++;
				}
			}
			return Backend.type(n > 0 ? "1" : "0").put("msg", n > 0 ? "上传成功" : "没有图片");
		});
		b.on("MyHuoDong", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject e : Backend.newestFirst(events)) {
				if (e.getString("creater").equals(r.p("uid"))) {
					rows.add(row(e));
				}
			}
			return new JSONObject().put("pageCount", rows.isEmpty() ? 0 : Backend.pageCount(rows, r))
					.put("activityList", Backend.page(rows, r));
		});
		b.on("MyHuoDong_canjia", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject s : Backend.newestFirst(signUps)) {
				JSONObject e = event(s.getString("aid"));
				if (s.getString("uid").equals(r.p("uid")) && e != null) {
					rows.add(row(e));
				}
			}
			return new JSONObject().put("pageCount", rows.isEmpty() ? 0 : Backend.pageCount(rows, r))
					.put("activityList", Backend.page(rows, r));
		});
		b.on("MyHuoDong_canjia_information", r -> {
			JSONObject e = event(r.p("aid"));
			JSONObject s = signUp(r.p("aid"), r.p("uid"));
			if (e == null || s == null) {
				return Backend.type("0");
			}
			JSONObject o = b.user(e.getString("creater"));
			JSONObject u = b.user(r.p("uid"));
			// qrcode: the stand-in makes no QR code images
			JSONObject a = new JSONObject().put("activityName", e.getString("activityName"))
					.put("activityDesc", e.getString("activityDesc")).put("startTime", e.getString("startTime"))
					.put("activitySite", e.getString("activitySite")).put("activityCost", e.getString("activityCost"))
					.put("tag", e.getString("tag")).put("regName", contact(o))
					.put("mobilephone", o == null ? "" : o.optString("mobilephone")).put("qrcode", "")
					.put("picture", u == null ? "" : u.optString("picture")).put("nickname", nick(u))
					.put("singUpDate", s.getString("createTime"));
			return new JSONObject().put("activity", a);
		});
		b.on("MyHuoDong_canjia_QuXiao", r -> {
			JSONObject e = event(r.p("aid"));
			JSONObject s = signUp(r.p("aid"), r.p("uid"));
			if (e == null || s == null) {
				return Backend.type("0");
			}
			signUps.remove(s);
			b.message(e.getString("creater"), nick(b.user(r.p("uid"))) + "取消了活动《" + e.getString("activityName")
					+ "》的报名");
			return Backend.type("1");
		});
		b.on("MyHuoDong_shanchuHD", r -> {
			JSONObject e = event(r.p("aid"));
			if (e == null || !e.getString("creater").equals(r.p("uid"))) {
				return Backend.type("0").put("msg", "活动不存在");
			}
			if (count(e.getString("id")) > 0) {
				return Backend.type("2").put("msg", "已有人报名，不能删除");
			}
			events.remove(e);
			return Backend.type("1").put("msg", "删除成功");
		});
		b.on("ShortUrl", r -> {
			String url = r.p("url");
			if (url.isEmpty()) {
				return Backend.type("0");
			}
			String code = null;
			for (Map.Entry<String, String> s : shortLinks.entrySet()) {
				if (s.getValue().equals(url)) {
					code = s.getKey();
				}
			}
			if (code == null) {
				code = Integer.toString(Integer.parseInt(b.newId()), 36);
				shortLinks.put(code, url);
			}
			return Backend.type("1").put("url", b.url() + "s?c=" + code);
		});
		b.on("s", r -> {
			String url = shortLinks.get(r.p("c"));
			return url == null ? "" : url;
		});
	}

	/** The event with this id, or null. */
	public JSONObject event(String id) {
		for (JSONObject e : events) {
			if (e.optString("id").equals(id)) {
				return e;
			}
		}
		return null;
	}

	private JSONObject byName(String name) {
		for (JSONObject e : events) {
			if (e.optString("activityName").equals(name)) {
				return e;
			}
		}
		return null;
	}

	private JSONObject signUp(String aid, String uid) {
		for (JSONObject s : signUps) {
			if (s.optString("aid").equals(aid) && s.optString("uid").equals(uid)) {
				return s;
			}
		}
		return null;
	}

	/** How many have signed up for the event. */
	public int count(String aid) {
		int n = 0;
		for (JSONObject s : signUps) {
			if (s.optString("aid").equals(aid)) {
				n++;
			}
		}
		return n;
	}

	/** The posted text fields of HuoDongFaBu / changHuoDong. */
	private static void fill(JSONObject e, Backend.Req r) throws Exception {
		String[] keys = { "activityName", "activityDesc", "tag", "startTime", "endTime", "singUpStartDate",
				"singUpEndDate", "recruitment", "activitySite", "activityCost" };
		for (String k : keys) {
			e.put(k, r.p(k));
		}
	}

	/** A list row, as HuoDongEntity / MyHDCanJiaEntity read it; singUpTotal is the sign-up limit the row shows. */
	private static JSONObject row(JSONObject e) throws Exception {
		return new JSONObject().put("id", e.getString("id")).put("activityPic", e.getString("activityPic"))
				.put("activityName", e.getString("activityName")).put("startTime", e.getString("startTime"))
				.put("singUpTotal", e.getString("recruitment")).put("activitySite", e.getString("activitySite"))
				.put("activityCost", e.getString("activityCost"));
	}

	private static String nick(JSONObject u) {
		return u == null ? "" : u.optString("nickName");
	}

	/** The organiser's contact name: the true name when given, else the nickname. */
	private static String contact(JSONObject u) {
		return u == null ? "" : u.optString("trueName").isEmpty() ? nick(u) : u.optString("trueName");
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
