// Part of the stand-in for the ITGuWen backend server, which does not exist here (see Backend.java).
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Service requirements (需求) of the backend stand-in: the category tree of the five 发布 tabs (GetTypeList,
 * from data/types.json), publishing (Addrequire), editing (Updatquire) and their pictures (AddrequireImg), my
 * published requirements (MyPublishRequireList), their detail (MyXuQiuInformation) and deletion
 * (MyXuQiu_delete), the home tab's list of other users' open requirements (FuWuXuQiuList), the detail that
 * engineers see (requireinfo), taking a task (jieXuQiu) and the engineer's joined list (Request_Task_Join).
 */
public class XuQiuApi {
	/**
	 * Requirements by rid, oldest first. Keys: rid; uid (the publisher); title; startTime, endTime ("yyyy-M-d"
	 * as posted); price (whole number as text); keySkill (skill names joined by "、"); skillLevel ("1" junior,
	 * "2" intermediate, "3" senior); cityID (the address text, "province-city"); servType (远程/现场/均可);
	 * handOver; requDetail; typename and serviceName (both the category "group-child"); serProductID;
	 * pubTime ("yyyy-MM-dd HH:mm:ss"); browNum (views of requireinfo, as text); isTop ("0"); payStatus ("0"
	 * not paid, "1" funds held, "2" trade done); status ("0" open: on the home list and can be taken; other
	 * values belong to the workflow); isEngineersAgree ("-1" until the workflow sets it); requireImg
	 * (JSONArray of {imgId, imgName "requireImg1".."requireImg3", imgPicture URL}, in slot order).
	 */
	public final Map<String, JSONObject> requires = new LinkedHashMap<String, JSONObject>();
	/**
	 * Sign-ups (接任务), oldest first: {id (the sign-up's own id), rid, uid (the engineer), createTime
	 * ("yyyy-MM-dd HH:mm:ss")}. Removed with their requirement.
	 */
	public final List<JSONObject> signUps = new ArrayList<JSONObject>();
	/** The category tree by typeid (data/types.json): [{typename, typePicture, child:[{typename, BrandPicture, serProductID}]}]. */
	public final JSONObject types;

	/** Pictures that came before their requirement: imageUUID -> {imgName -> URL}. */
	private final Map<String, JSONObject> waitingPictures = new LinkedHashMap<String, JSONObject>();
	/** The requirement that each imageUUID belongs to: imageUUID -> rid. */
	private final Map<String, String> uuids = new LinkedHashMap<String, String>();

	private final Backend b;

	XuQiuApi(Backend b) throws java.io.IOException {
		this.b = b;
		try {
			types = (JSONObject) Backend.data("types.json");
		} catch (JSONException e) {
			throw new java.io.IOException(e);
		}
		b.on("GetTypeList", r -> {
			JSONArray tree = types.optJSONArray(r.p("typeid"));
			if (tree == null) {
				return Backend.type("0");
			}
			JSONArray typegroup = new JSONArray(), childs = new JSONArray();
			for (int i = 0; i < tree.length(); i++) {
				JSONObject g = tree.getJSONObject(i);
				typegroup.put(new JSONObject().put("typename", g.getString("typename"))
						.put("typePicture", g.getString("typePicture")));
				childs.put(new JSONObject().put("child", g.getJSONArray("child")));
			}
			return Backend.type("1").put("typegroup", typegroup).put("childs", childs);
		});
		// return -1:请完善信息 0:发布需求失败 1:发布需求成功
		b.on("Addrequire", r -> {
			String uid = r.p("uid");
			if (b.user(uid) == null || !valid(r)) {
				return Backend.type("0");
			}
			if (!profileComplete(uid)) {
				return Backend.type("-1");
			}
			String rid = b.newId();
			JSONObject q = new JSONObject().put("rid", rid).put("uid", uid).put("typename", r.p("typename"))
					.put("serviceName", r.p("typename")).put("serProductID", r.p("serProductID"))
					.put("pubTime", Backend.now()).put("browNum", "0").put("isTop", "0").put("payStatus", "0")
					.put("status", "0").put("isEngineersAgree", "-1").put("requireImg", new JSONArray());
			fill(q, r);
			requires.put(rid, q);
			linkPictures(r.p("imageUUID"), rid);
			b.addPoints(uid, 10, "发布需求");
			return Backend.type("1");
		});
		// return -1:请完善信息 0:修改需求失败 1:修改需求成功
		b.on("Updatquire", r -> {
			JSONObject q = requires.get(r.p("rid"));
			if (q == null || !q.getString("uid").equals(r.p("uid")) || !valid(r)) {
				return Backend.type("0");
			}
			if (!profileComplete(r.p("uid"))) {
				return Backend.type("-1");
			}
			fill(q, r);
			linkPictures(r.p("imageUUID"), q.getString("rid"));
			return Backend.type("1");
		});
		// the pictures of the requirement with this imageUUID, parts requireImg1..3; they may come before it
		b.on("AddrequireImg", r -> {
			String uuid = r.p("imageUUID");
			if (uuid.isEmpty() || r.files.isEmpty()) {
				return Backend.type("0");
			}
			JSONObject waiting = waitingPictures.get(uuid);
			if (waiting == null) {
				waiting = new JSONObject();
				waitingPictures.put(uuid, waiting);
			}
			for (Map.Entry<String, Backend.Upload> f : r.files.entrySet()) {
				if (f.getKey().matches("requireImg[123]")) {
					waiting.put(f.getKey(), b.save(f.getValue()));
				}
			}
			if (waiting.length() == 0) {
				return Backend.type("0");
			}
			if (uuids.containsKey(uuid)) {
				linkPictures(uuid, uuids.get(uuid));
			}
			return Backend.type("1");
		});
		b.on("MyPublishRequireList", r -> {
			String uid = r.p("uid");
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject q : Backend.newestFirst(new ArrayList<JSONObject>(requires.values()))) {
				if (q.getString("uid").equals(uid)) {
					mine.add(q);
				}
			}
			JSONArray list = new JSONArray();
			JSONArray page = Backend.page(mine, r);
			for (int i = 0; i < page.length(); i++) {
				JSONObject q = page.getJSONObject(i);
				list.put(new JSONObject().put("id", q.getString("rid")).put("title", q.getString("title"))
						.put("serviceName", q.getString("serviceName")).put("istop", q.getString("isTop"))
						.put("endTime", q.getString("endTime")).put("servType", q.getString("servType"))
						.put("price", q.getString("price")).put("city", q.getString("cityID"))
						.put("pubTime", q.getString("pubTime")).put("acceptTotal", String.valueOf(signUpsOf(q).size()))
						.put("payStatus", q.getString("payStatus")));
			}
			return paging(Backend.type(b.user(uid) == null ? "0" : "1"), mine, r).put("requireList", list);
		});
		b.on("MyXuQiuInformation", r -> {
			JSONObject q = requires.get(r.p("rid"));
			if (q == null) {
				return new JSONObject().put("uid", "").put("uname", "").put("picture", "").put("utel", "")
						.put("IsOneself", "0").put("type", "0").put("userList", new JSONArray())
						.put("engineerList", new JSONArray());
			}
			JSONObject publisher = b.user(q.getString("uid"));
			JSONArray engineerList = new JSONArray();
			for (JSONObject s : signUpsOf(q)) {
				JSONObject e = b.user(s.getString("uid"));
				engineerList.put(new JSONObject().put("id", e.getString("uid")).put("nickname", e.optString("nickName"))
						.put("sex", e.optString("sex")).put("picture", e.optString("picture")));
			}
			JSONArray userList = new JSONArray();
			for (JSONObject u : recommended(q)) {
				userList.put(new JSONObject().put("id", u.getString("uid")).put("nickname", u.optString("nickName"))
						.put("picture", u.optString("picture")));
			}
			return new JSONObject().put("uid", publisher.getString("uid")).put("uname", publisher.optString("nickName"))
					.put("picture", publisher.optString("picture")).put("utel", publisher.optString("mobilephone"))
					.put("IsOneself", publisher.getString("uid").equals(r.p("uid")) ? "1" : "0").put("type", "1")
					.put("require", detail(q)).put("userList", userList).put("engineerList", engineerList);
		});
		b.on("MyXuQiu_delete", r -> {
			String rid = r.p("rid");
			if (requires.remove(rid) == null) {
				return Backend.type("0");
			}
			for (Iterator<JSONObject> it = signUps.iterator(); it.hasNext();) {
				if (it.next().getString("rid").equals(rid)) {
					it.remove();
				}
			}
			uuids.values().removeIf(v -> v.equals(rid));
			return Backend.type("1");
		});
		// 首页: the open requirements of other users, newest first
		b.on("FuWuXuQiuList", r -> {
			List<JSONObject> open = new ArrayList<JSONObject>();
			for (JSONObject q : Backend.newestFirst(new ArrayList<JSONObject>(requires.values()))) {
				if (q.getString("status").equals("0") && !q.getString("uid").equals(r.p("uid"))) {
					open.add(q);
				}
			}
			JSONArray list = new JSONArray();
			JSONArray page = Backend.page(open, r);
			for (int i = 0; i < page.length(); i++) {
				JSONObject q = page.getJSONObject(i);
				JSONObject publisher = b.user(q.getString("uid"));
				list.put(new JSONObject().put("rid", q.getString("rid")).put("picture", publisher.optString("picture"))
						.put("nickName", publisher.optString("nickName")).put("title", q.getString("title"))
						.put("serviceName", q.getString("serviceName")).put("endTime", q.getString("endTime"))
						.put("servType", q.getString("servType")).put("price", q.getString("price"))
						.put("isTop", q.getString("isTop")).put("payStatus", q.getString("payStatus"))
						.put("respoNum", String.valueOf(signUpsOf(q).size())).put("cityName", q.getString("cityID"))
						.put("pubTime", q.getString("pubTime")));
			}
			return paging(Backend.type("1"), open, r).put("list", list);
		});
		// the detail that engineers see; each look counts as a view
		b.on("requireinfo", r -> {
			JSONObject q = requires.get(r.p("listid"));
			if (q == null) {
				return new JSONObject().put("uid", "").put("uname", "").put("utel", "").put("type", "0")
						.put("picture", "").put("engineerList", new JSONArray());
			}
			q.put("browNum", String.valueOf(q.optInt("browNum") + 1));
			JSONObject publisher = b.user(q.getString("uid"));
			JSONArray engineerList = new JSONArray();
			for (JSONObject s : signUpsOf(q)) {
				JSONObject e = b.user(s.getString("uid"));
				String sex = e.optString("sex");
				engineerList.put(new JSONObject().put("id", e.getString("uid")).put("picture", e.optString("picture"))
						.put("nickname", e.optString("nickName"))
						.put("sex", sex.equals("0") ? "女" : sex.equals("1") ? "男" : ""));
			}
			return new JSONObject().put("uid", publisher.getString("uid")).put("uname", publisher.optString("nickName"))
					.put("utel", publisher.optString("mobilephone")).put("type", "1")
					.put("picture", publisher.optString("picture")).put("engineerList", engineerList)
					.put("require", detail(q));
		});
		// 接任务: -1 profile incomplete, 0 fail, 1 taken, 2 already taken
		b.on("jieXuQiu", r -> {
			String uid = r.p("uid");
			JSONObject q = requires.get(r.p("rid"));
			JSONObject engineer = b.user(uid);
			if (q == null || engineer == null || q.getString("uid").equals(uid)) {
				return Backend.type("0");
			}
			if (!profileComplete(uid)) {
				return Backend.type("-1");
			}
			for (JSONObject s : signUpsOf(q)) {
				if (s.getString("uid").equals(uid)) {
					return Backend.type("2");
				}
			}
			if (!q.getString("status").equals("0")) {
				return Backend.type("0");
			}
			signUps.add(new JSONObject().put("id", b.newId()).put("rid", q.getString("rid")).put("uid", uid)
					.put("createTime", Backend.now()));
			b.addPoints(uid, 5, "接任务");
			b.message(q.getString("uid"), engineer.optString("nickName") + "接了您的需求“" + q.getString("title") + "”");
			return Backend.type("1");
		});
		// 已参与: the requirements that the engineer took, newest first
		b.on("Request_Task_Join", r -> {
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject s : Backend.newestFirst(signUps)) {
				if (s.getString("uid").equals(r.p("uid"))) {
					mine.add(s);
				}
			}
			JSONArray list = new JSONArray();
			JSONArray page = Backend.page(mine, r);
			for (int i = 0; i < page.length(); i++) {
				JSONObject s = page.getJSONObject(i);
				JSONObject q = requires.get(s.getString("rid"));
				JSONObject publisher = b.user(q.getString("uid"));
				list.put(new JSONObject().put("id", q.getString("rid")).put("title", q.getString("title"))
						.put("serviceName", q.getString("serviceName")).put("createtime", s.getString("createTime"))
						.put("uid", publisher.getString("uid")).put("nickname", publisher.optString("nickName"))
						.put("picture", publisher.optString("picture")).put("payStatus", q.getString("payStatus"))
						.put("servType", q.getString("servType")).put("price", q.getString("price"))
						.put("cityName", q.getString("cityID")));
			}
			return paging(Backend.type("1"), mine, r).put("requireList", list);
		});
	}

	/** A publisher or engineer needs a true name (the contact person for an organisation) in the profile. */
	public boolean profileComplete(String uid) {
		JSONObject u = b.user(uid);
		return u != null && !u.optString("trueName").isEmpty();
	}

	/** The sign-ups of a requirement, oldest first. */
	public List<JSONObject> signUpsOf(JSONObject q) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject s : signUps) {
			if (s.getString("rid").equals(q.getString("rid"))) {
				l.add(s);
			}
		}
		return l;
	}

	/** What the form must hold for the stand-in to store it: a title and a whole-number price. */
	private static boolean valid(Backend.Req r) {
		return !r.p("title").isEmpty() && r.p("price").matches("\\d{1,9}");
	}

	/** The form's fields, as Addrequire and Updatquire post them. */
	private static void fill(JSONObject q, Backend.Req r) throws JSONException {
		for (String key : new String[] { "title", "startTime", "endTime", "price", "keySkill", "skillLevel", "cityID",
				"servType", "handOver", "requDetail" }) {
			q.put(key, r.p(key));
		}
	}

	/** Ties an imageUUID to its requirement and puts the pictures that came under it into their slots. */
	private void linkPictures(String uuid, String rid) throws JSONException {
		if (uuid.isEmpty()) {
			return;
		}
		uuids.put(uuid, rid);
		JSONObject waiting = waitingPictures.remove(uuid);
		JSONObject q = requires.get(rid);
		if (waiting == null || q == null) {
			return;
		}
		JSONArray old = q.getJSONArray("requireImg");
		JSONArray slots = new JSONArray();
		for (int k = 1; k <= 3; k++) {
			String imgName = "requireImg" + k;
			if (waiting.has(imgName)) {
				slots.put(new JSONObject().put("imgId", b.newId()).put("imgName", imgName)
						.put("imgPicture", waiting.getString(imgName)));
			} else {
				for (int i = 0; i < old.length(); i++) {
					if (old.getJSONObject(i).getString("imgName").equals(imgName)) {
						slots.put(old.getJSONObject(i));
					}
				}
			}
		}
		q.put("requireImg", slots);
	}

	/** The "require" object of the two detail answers. */
	private static JSONObject detail(JSONObject q) throws JSONException {
		JSONObject d = new JSONObject();
		for (String key : new String[] { "rid", "title", "price", "pubTime", "startTime", "cityID", "browNum", "typename",
				"endTime", "skillLevel", "keySkill", "servType", "requDetail", "handOver", "isEngineersAgree" }) {
			d.put(key, q.getString(key));
		}
		return d.put("requireImg", q.getJSONArray("requireImg"));
	}

	/**
	 * Up to three users that the publisher may invite: not the publisher, not signed up yet, with one of the
	 * requirement's skills among their own (personSkill).
	 */
	private List<JSONObject> recommended(JSONObject q) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		List<String> taken = new ArrayList<String>();
		for (JSONObject s : signUpsOf(q)) {
			taken.add(s.getString("uid"));
		}
		for (JSONObject u : b.users.values()) {
			String skills = u.optString("personSkill");
			if (l.size() == 3 || u.getString("uid").equals(q.getString("uid")) || taken.contains(u.getString("uid"))
					|| skills.isEmpty()) {
				continue;
			}
			for (String skill : q.getString("keySkill").split("、")) {
				if (!skill.trim().isEmpty() && skills.contains(skill.trim())) {
					l.add(u);
					break;
				}
			}
		}
		return l;
	}

	/** The paging keys of a list answer: the page asked for, its size, the total and the number of pages (0 when empty). */
	private static JSONObject paging(JSONObject o, List<JSONObject> all, Backend.Req r) throws JSONException {
		return o.put("pageIndex", String.valueOf(Math.max(1, r.i("pageIndex", 1))))
				.put("pageSize", String.valueOf(Math.max(1, r.i("pageSize", 10))))
				.put("total", String.valueOf(all.size()))
				.put("pageCount", String.valueOf(all.isEmpty() ? 0 : Backend.pageCount(all, r)));
	}
}
