// Part of the stand-in for the ITGuWen backend server, which does not exist here (see Backend.java).
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Profiles of the backend stand-in: the own profile (geRenXinXi) and its saving with pictures (person:
 * AddMyInformation, AddMyInformationPic; organisation: addWeinfo, addweInfo_pic), the privacy settings
 * (getUserPrivacySetting, myPrivacy) and the profile that others see with private fields hidden
 * (showUserProfile), credit and evaluations from Backend.ratings (myXinYu, myChengxinGrade) and the
 * shipping addresses (MyShippingAddress, AddShipingAdress). The profile keys live in the user record
 * (Backend.users) under the names that the app's MyEntity reads.
 */
public class ProfileApi {
	/** The profile keys of a user, as entity/MyEntity reads them; a key not set yet is sent as "". */
	public static final String[] PROFILE_KEYS = { "userType", "picture", "nickName", "trueName", "sex", "birthday",
			"mobilephone", "phone", "mail", "city", "skillLevel", "personSkill", "pricePerDay", "introduction",
			"industry", "IDScanned", "certificate", "certificateurl", "companyName", "tel", "scopeBusiness",
			"certificatesDescription", "busLicense", "otherCertifi", "otherCertifiurl" };
	/** Text fields that AddMyInformation stores (the app posts the phone as "mobile"). */
	static final String[] PERSON_FIELDS = { "nickName", "trueName", "pricePerDay", "birthday", "mail", "sex", "city",
			"certificatesDescription", "personSkill", "skillLevel", "introduction", "industry" };
	/** Text fields that addWeinfo stores. */
	static final String[] ORG_FIELDS = { "nickName", "trueName", "birthday", "mail", "sex", "pricePerDay", "city",
			"certificatesDescription", "personSkill", "skillLevel", "industry", "companyName", "tel",
			"scopeBusiness" };
	/** The six privacy switches: "0" shown, "1" hidden. */
	public static final String[] PRIVACY_KEYS = { "trueName", "email", "mobile", "IDCard", "certificate",
			"busLicense" };
	/** What others see of a hidden field. */
	public static final String HIDDEN = "PermissionDenied";

	/** Privacy settings by uid: {trueName, email, mobile, IDCard, certificate, busLicense}. */
	public final Map<String, JSONObject> privacy = new LinkedHashMap<String, JSONObject>();
	/**
	 * Shipping addresses {id, uid, receiver, mobilePhoneNumber, province, city, district, address, mail,
	 * setDefault, createTime}, oldest first.
	 */
	public final List<JSONObject> addresses = new ArrayList<JSONObject>();

	private final Backend b;

	ProfileApi(Backend b) {
		this.b = b;
		b.on("geRenXinXi", r -> {
			JSONObject u = b.user(r.p("uid"));
			return u == null ? Backend.type("0") : Backend.type("1").put("userinfo", profile(u));
		});
		b.on("AddMyInformation", r -> saveText(r, PERSON_FIELDS));
		b.on("addWeinfo", r -> saveText(r, ORG_FIELDS));
		b.on("AddMyInformationPic", r -> savePictures(r, "certificate"));
		b.on("addweInfo_pic", r -> savePictures(r, "otherCertifi"));
		b.on("getUserPrivacySetting", r -> {
			JSONObject u = b.user(r.p("uid"));
			return u == null ? Backend.type("0") : Backend.type("1").put("setting", privacyOf(u.getString("uid")));
		});
		b.on("myPrivacy", r -> {
			JSONObject u = b.user(r.p("uid"));
			if (u == null) {
				return Backend.type("0").put("msg", "用户不存在");
			}
			JSONObject setting = privacyOf(u.getString("uid"));
			for (String key : PRIVACY_KEYS) {
				if (r.has(key)) {
					setting.put(key, r.p(key).equals("1") ? "1" : "0");
				}
			}
			return Backend.type("1").put("msg", "设置成功");
		});
		b.on("showUserProfile", r -> {
			JSONObject u = b.user(r.p("id"));
			return u == null ? Backend.type("0") : Backend.type("1").put("userinfo", publicProfile(u));
		});
		b.on("myXinYu", r -> {
			List<JSONObject> got = newestRatings("userid", r.p("uid"));
			JSONArray info = new JSONArray();
			JSONArray page = Backend.page(got, r);
			for (int i = 0; i < page.length(); i++) {
				JSONObject g = page.getJSONObject(i);
				JSONObject rater = b.user(g.optString("uid"));
				info.put(new JSONObject().put("id", g.optString("id")).put("dealID", g.optString("did"))
						.put("userid", g.optString("userid")).put("appraise", g.optString("appraise"))
						.put("startNum", g.optInt("startNum")).put("createTime", g.optString("createTime"))
						.put("nickname", rater == null ? "" : rater.optString("nickName"))
						.put("picture", rater == null ? "" : rater.optString("picture")));
			}
			return Backend.type("1").put("total", String.valueOf(got.size()))
					.put("pageCount", Backend.pageCount(got, r)).put("info", info);
		});
		// 我的评价: the evaluations that the user gave, each with the rated user's name and picture
		b.on("myChengxinGrade", r -> {
			List<JSONObject> given = newestRatings("uid", r.p("uid"));
			JSONArray info = new JSONArray();
			JSONArray page = Backend.page(given, r);
			for (int i = 0; i < page.length(); i++) {
				JSONObject g = page.getJSONObject(i);
				JSONObject rated = b.user(g.optString("userid"));
				info.put(new JSONObject().put("userid", g.optString("userid")).put("appraise", g.optString("appraise"))
						.put("startNum", String.valueOf(g.optInt("startNum"))).put("createTime", g.optString("createTime"))
						.put("nickname", rated == null ? "" : rated.optString("nickName"))
						.put("picture", rated == null ? "" : rated.optString("picture")));
			}
			return Backend.type("1").put("pageIndex", String.valueOf(Math.max(1, r.i("pageIndex", 1))))
					.put("pageSize", String.valueOf(Math.max(1, r.i("pageSize", 10))))
					.put("total", String.valueOf(given.size()))
					.put("pageCount", String.valueOf(Backend.pageCount(given, r))).put("info", info);
		});
		b.on("MyShippingAddress", r -> {
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject a : Backend.newestFirst(addresses)) {
				if (a.getString("uid").equals(r.p("uid"))) {
					mine.add(a);
				}
			}
			return Backend.type("1").put("List", Backend.page(mine, r));
		});
		b.on("AddShipingAdress", r -> {
			String uid = r.p("uid");
			if (b.user(uid) == null || r.p("receiver").isEmpty() || r.p("mobilePhoneNumber").isEmpty()
					|| r.p("address").isEmpty() || r.p("province").isEmpty()) {
				return Backend.type("0");
			}
			boolean isDefault = r.p("setDefault").equals("1");
			if (isDefault) {
				for (JSONObject a : addresses) {
					if (a.getString("uid").equals(uid)) {
						a.put("setDefault", "0");
					}
				}
			}
			addresses.add(new JSONObject().put("id", b.newId()).put("uid", uid).put("receiver", r.p("receiver"))
					.put("mobilePhoneNumber", r.p("mobilePhoneNumber")).put("province", r.p("province"))
					.put("city", r.p("city")).put("district", r.p("district")).put("address", r.p("address"))
					.put("mail", r.p("mail")).put("setDefault", isDefault ? "1" : "0").put("createTime", Backend.now()));
			return Backend.type("1");
		});
	}

	/** The user's own profile: every profile key, "" when not set. */
	public JSONObject profile(JSONObject u) throws JSONException {
		JSONObject p = new JSONObject().put("uid", u.getString("uid"));
		for (String key : PROFILE_KEYS) {
			p.put(key, u.optString(key));
		}
		return p;
	}

	/**
	 * The profile as others see it (showUserProfile): the fields the user made private are
	 * "PermissionDenied", plus the credit (integrityStar = average stars received, evaluateTotal = their
	 * number).
	 */
	public JSONObject publicProfile(JSONObject u) throws JSONException {
		String uid = u.getString("uid");
		JSONObject p = profile(u);
		JSONObject setting = privacyOf(uid);
		hide(p, setting, "trueName", "trueName");
		hide(p, setting, "email", "mail");
		hide(p, setting, "mobile", "mobilephone");
		hide(p, setting, "IDCard", "IDScanned");
		hide(p, setting, "certificate", "certificate");
		hide(p, setting, "busLicense", "busLicense");
		if (setting.getString("certificate").equals("1")) {
			// the organisation's certificates are shown as pictures without a check: send none
			p.put("otherCertifi", "").put("otherCertifiurl", "");
		}
		List<JSONObject> got = newestRatings("userid", uid);
		int stars = 0;
		for (JSONObject g : got) {
			stars += g.optInt("startNum");
		}
		p.put("integrityStar", got.isEmpty() ? "0" : String.valueOf((float) stars / got.size()));
		p.put("evaluateTotal", String.valueOf(got.size()));
		return p;
	}

	/** The privacy settings of a user, all "0" (shown) until changed. */
	public JSONObject privacyOf(String uid) throws JSONException {
		JSONObject s = privacy.get(uid);
		if (s == null) {
			s = new JSONObject();
			for (String key : PRIVACY_KEYS) {
				s.put(key, "0");
			}
			privacy.put(uid, s);
		}
		return s;
	}

	private static void hide(JSONObject p, JSONObject setting, String switchKey, String field) throws JSONException {
		if (setting.getString(switchKey).equals("1")) {
			p.put(field, HIDDEN);
		}
	}

	/** The ratings whose key (userid: the rated user, uid: who rated) is uid, newest first. */
	private List<JSONObject> newestRatings(String key, String uid) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject g : Backend.newestFirst(b.ratings)) {
			if (g.optString(key).equals(uid)) {
				l.add(g);
			}
		}
		return l;
	}

	/**
	 * AddMyInformation / addWeinfo: stores the posted text fields. The nickname and the mobile phone
	 * (which is also the login) are required, and the phone must not belong to another user.
	 */
	private JSONObject saveText(Backend.Req r, String[] fields) throws Exception {
		JSONObject u = b.user(r.p("uid"));
		String mobile = r.p("mobile");
		if (u == null || r.p("nickName").isEmpty() || mobile.isEmpty()) {
			return Backend.type("0");
		}
		JSONObject owner = b.user.byPhone(mobile);
		if (owner != null && owner != u) {
			return Backend.type("0");
		}
		u.put("mobilephone", mobile);
		for (String field : fields) {
			if (r.has(field)) {
				u.put(field, r.p(field));
			}
		}
		return Backend.type("1");
	}

	/**
	 * AddMyInformationPic / addweInfo_pic: keeps the uploaded pictures. picture, IDScanned and busLicense
	 * are full addresses; the three certificates (parts certificate1..3 or otherCertifi1..3) are file
	 * names in slots joined by ";" (e.g. "a.jpg;;c.jpg"), shown behind the address prefix in
	 * certificateurl / otherCertifiurl.
	 */
	private JSONObject savePictures(Backend.Req r, String certKey) throws Exception {
		JSONObject u = b.user(r.p("uid"));
		if (u == null || r.files.isEmpty()) {
			return Backend.type("0");
		}
		for (String key : new String[] { "picture", "IDScanned", "busLicense" }) {
			if (r.files.containsKey(key)) {
				u.put(key, b.save(r.files.get(key)));
			}
		}
		String[] slots = (u.optString(certKey) + ";;").split(";", -1);
		boolean changed = false;
		for (int i = 0; i < 3; i++) {
			Backend.Upload f = r.files.get(certKey + (i + 1));
			if (f != null) {
				String url = b.save(f);
				slots[i] = url.substring(url.lastIndexOf('/') + 1);
				u.put(certKey + "url", url.substring(0, url.lastIndexOf('/') + 1));
				changed = true;
			}
		}
		if (changed) {
			u.put(certKey, (slots[0] + ";" + slots[1] + ";" + slots[2]).replaceAll(";+$", ""));
		}
		return Backend.type("1");
	}
}
