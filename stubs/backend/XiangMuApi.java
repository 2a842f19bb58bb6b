// Part of the stand-in for the ITGuWen backend server, which does not exist here (see Backend.java).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Crowd-funded projects (项目) of the backend stand-in: publish, edit, pictures, the public list, the detail with
 * its supporters, support (after the payment), my published and my supported projects, delete.
 *
 * A project is a JSONObject in projects: id, uid (owner), proTitle, proDescription, fundraisingDays, targetAmount,
 * lowestAmount, proTag, setSupportAmount, setReportContent, setReportNumber, screenPicture (cover),
 * detailPicture1..3, createdate, amountSum (raised so far) and supportPeopleSum (how many users supported it).
 * A support is {id, rid, uid, payAmount, message, name, email, createdate} in supports.
 *
 * Status (proStatus/prostatus), as the app computes it from the dates: "2" success (the target is reached),
 * "0" raising (below the target and fundraisingDays not yet passed since createdate), "1" ended (below the
 * target and the days passed). Days left are computed by the app from fundraisingDays and createdate.
 */
public class XiangMuApi {
	private final Backend b;

	/** Projects, oldest first. */
	public final List<JSONObject> projects = new ArrayList<JSONObject>();
	/** Supports, oldest first. */
	public final List<JSONObject> supports = new ArrayList<JSONObject>();

	private static final String[] REWARD_KEYS = { "setSupportAmount", "setReportContent", "setReportNumber" };

	XiangMuApi(Backend b) {
		this.b = b;
		// Add_ProjectActivity: uid, rid (empty), title, description, days, targetAmount, lowestAmount, tag and the
		// reward fields when filled; it reads rid before type, so rid is always sent
		b.on("add_xiangmu", r -> {
			if (b.user(r.p("uid")) == null || !valid(r)) {
				return Backend.type("0").put("rid", "");
			}
			JSONObject p = new JSONObject().put("id", b.newId()).put("uid", r.p("uid")).put("amountSum", "0")
					.put("supportPeopleSum", "0").put("screenPicture", "").put("detailPicture1", "")
					.put("detailPicture2", "").put("detailPicture3", "").put("createdate", Backend.now());
			fill(p, r);
			projects.add(p);
			return Backend.type("1").put("rid", p.getString("id"));
		});
		// the same form in edit mode, with the project's rid; only its owner may change it
		b.on("chang_Xiangmu", r -> {
			JSONObject p = project(r.p("rid"));
			if (p == null || !p.getString("uid").equals(r.p("uid")) || !valid(r)) {
				return Backend.type("0");
			}
			fill(p, r);
			return Backend.type("1");
		});
		// multipart: rid and the picked slots screenImg (cover), deatilImg1..3 (spelled so)
		b.on("add_xiangmu_pic", r -> {
			JSONObject p = project(r.p("rid"));
			if (p == null) {
				return Backend.type("0");
			}
			if (r.files.containsKey("screenImg")) {
				p.put("screenPicture", b.save(r.files.get("screenImg")));
			}
			for (int i = 1; i <= 3; i++) {
				if (r.files.containsKey("deatilImg" + i)) {
					p.put("detailPicture" + i, b.save(r.files.get("deatilImg" + i)));
				}
			}
			return Backend.type("1");
		});
		// HuoDongActivity's 项目 tab and its banner: every project, newest first
		b.on("xiangMu", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject p : Backend.newestFirst(projects)) {
				rows.add(new JSONObject().put("id", p.getString("id")).put("proTitle", p.getString("proTitle"))
						.put("proDescription", p.getString("proDescription"))
						.put("screenPicture", p.getString("screenPicture"))
						.put("targetAmount", p.getString("targetAmount")).put("amountSum", p.getString("amountSum"))
						.put("supportPeopleSum", p.getString("supportPeopleSum")).put("proStatus", status(p))
						.put("fundraisingDays", p.getString("fundraisingDays"))
						.put("createDate", p.getString("createdate")));
			}
			return new JSONObject().put("pageCount", Backend.pageCount(rows, r)).put("RaiseList", Backend.page(rows, r));
		});
		// Project_InfoActivity: the project with its owner, and one page of its supporters, newest first
		b.on("xiangMu_info", r -> {
			JSONObject p = project(r.p("rid"));
			if (p == null) {
				// no such project (e.g. deleted): an empty one, in the shape the screen parses
				JSONObject none = new JSONObject().put("id", "").put("targetAmount", "0").put("amountSum", "0")
						.put("fundraisingDays", "0").put("supportPeopleSum", "0");
				return Backend.type("0").put("raiseInfo", none).put("supportuserList", new JSONArray());
			}
			JSONObject o = b.user(p.getString("uid"));
			JSONObject info = new JSONObject(p.toString()).put("prostatus", status(p)).put("nickname", nick(o))
					.put("picture", o == null ? "" : o.optString("picture"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject s : Backend.newestFirst(supports)) {
				if (s.getString("rid").equals(p.getString("id"))) {
					JSONObject u = b.user(s.getString("uid"));
					rows.add(new JSONObject().put("uid", s.getString("uid"))
							.put("nickname", nick(u).isEmpty() ? s.getString("name") : nick(u))
							.put("picture", u == null ? "" : u.optString("picture"))
							.put("payAmount", s.getString("payAmount")).put("message", s.getString("message"))
							.put("createdate", s.getString("createdate")));
				}
			}
			return new JSONObject().put("raiseInfo", info).put("supportuserList", Backend.page(rows, r));
		});
		// Project_PayActivity, once the payment provider has answered paid: rid, uid, money, message, name, email
		b.on("ZhiChiXiangMu", r -> {
			JSONObject p = project(r.p("rid"));
			JSONObject u = b.user(r.p("uid"));
			BigDecimal money = number(r.p("money"));
			BigDecimal lowest = number(p == null ? "" : p.getString("lowestAmount"));
			if (p == null || u == null || money == null || money.signum() <= 0
					|| (lowest != null && money.compareTo(lowest) < 0)) {
				return Backend.type("0");
			}
			supports.add(new JSONObject().put("id", b.newId()).put("rid", p.getString("id")).put("uid", r.p("uid"))
					.put("payAmount", plain(money)).put("message", r.p("message")).put("name", r.p("name"))
					.put("email", r.p("email")).put("createdate", Backend.now()));
			p.put("amountSum", plain(number(p.getString("amountSum")).add(money)));
			p.put("supportPeopleSum", String.valueOf(supporters(p.getString("id")).size()));
			b.message(p.getString("uid"), nick(u) + "支持了您的项目《" + p.getString("proTitle") + "》" + plain(money) + "元");
			return Backend.type("1");
		});
		// MyYiCanYuXMFragment: each support of the user, newest first; payMoney is what the user paid
		b.on("myxiangMu_canyu", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject s : Backend.newestFirst(supports)) {
				JSONObject p = project(s.getString("rid"));
				if (s.getString("uid").equals(r.p("uid")) && p != null) {
					rows.add(new JSONObject().put("id", p.getString("id")).put("proTitle", p.getString("proTitle"))
							.put("proDescription", p.getString("proDescription"))
							.put("screenPicture", p.getString("screenPicture")).put("payMoney", s.getString("payAmount"))
							.put("createdate", s.getString("createdate")));
				}
			}
			return new JSONObject().put("pageCount", Backend.pageCount(rows, r)).put("RaiseList", Backend.page(rows, r));
		});
		// MyYiFaBuXMFragment: the user's projects, newest first; payMoney is the amount raised
		b.on("myxiangMu_fabu", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject p : Backend.newestFirst(projects)) {
				if (p.getString("uid").equals(r.p("uid"))) {
					rows.add(new JSONObject().put("id", p.getString("id")).put("proTitle", p.getString("proTitle"))
							.put("proDescription", p.getString("proDescription"))
							.put("screenPicture", p.getString("screenPicture"))
							.put("targetAmount", p.getString("targetAmount")).put("payMoney", p.getString("amountSum"))
							.put("supportPeopleSum", p.getString("supportPeopleSum")).put("proStatus", status(p)));
				}
			}
			return new JSONObject().put("pageCount", Backend.pageCount(rows, r)).put("RaiseList", Backend.page(rows, r));
		});
		// Project_InfoActivity's 删除: "1" deleted, "2" it has supporters and stays, "0" no such project
		b.on("deleteXiangMu", r -> {
			JSONObject p = project(r.p("rid"));
			if (p == null) {
				return Backend.type("0");
			}
			if (!supporters(p.getString("id")).isEmpty()) {
				return Backend.type("2");
			}
			projects.remove(p);
			return Backend.type("1");
		});
	}

	/** The project, or null. */
	public JSONObject project(String rid) throws Exception {
		for (JSONObject p : projects) {
			if (p.getString("id").equals(rid)) {
				return p;
			}
		}
		return null;
	}

	/** The uids that supported this project. */
	public Set<String> supporters(String rid) throws Exception {
		Set<String> uids = new HashSet<String>();
		for (JSONObject s : supports) {
			if (s.getString("rid").equals(rid)) {
				uids.add(s.getString("uid"));
			}
		}
		return uids;
	}

	/** "2" success, "0" raising, "1" ended (see the class comment). */
	static String status(JSONObject p) throws Exception {
		if (number(p.getString("amountSum")).compareTo(number(p.getString("targetAmount"))) >= 0) {
			return "2";
		}
		long created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(p.getString("createdate")).getTime();
		long elapsed = (System.currentTimeMillis() - created) / (24 * 60 * 60 * 1000);
		return elapsed >= Integer.parseInt(p.getString("fundraisingDays")) ? "1" : "0";
	}

	/** The form's rules: title, description, days 1..28, a positive target, a whole lowest amount of at least 1. */
	private static boolean valid(Backend.Req r) {
		BigDecimal target = number(r.p("targetAmount"));
		return !r.p("title").isEmpty() && !r.p("description").isEmpty() && r.i("days", 0) >= 1 && r.i("days", 0) <= 28
				&& target != null && target.signum() > 0 && r.i("lowestAmount", 0) >= 1;
	}

	private static void fill(JSONObject p, Backend.Req r) throws Exception {
		p.put("proTitle", r.p("title")).put("proDescription", r.p("description"))
				.put("fundraisingDays", String.valueOf(r.i("days", 0)))
				.put("targetAmount", plain(number(r.p("targetAmount"))))
				.put("lowestAmount", String.valueOf(r.i("lowestAmount", 0))).put("proTag", r.p("tag"));
		// the reward fields are sent only when filled in
		for (String key : REWARD_KEYS) {
			p.put(key, r.p(key));
		}
	}

	/** The number in s, or null. */
	private static BigDecimal number(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String plain(BigDecimal n) {
		return n.signum() == 0 ? "0" : n.stripTrailingZeros().toPlainString();
	}

	private static String nick(JSONObject u) {
		return u == null ? "" : u.optString("nickName");
	}
}
