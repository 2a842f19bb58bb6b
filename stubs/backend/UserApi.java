// Part of the stand-in for the ITGuWen backend server, which does not exist here (see Backend.java).
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Users of the backend stand-in: registration, login, the profile completed after registration, password
 * change and reset, feedback, and the skills and service rules that the app lists. A user is a JSONObject in
 * Backend.users holding uid, userType ("1" person, "2" organisation), mobilephone, password, token and the
 * profile keys that the app's MyEntity reads (nickName, trueName, picture, mail, city, ...).
 */
public class UserApi {
	private final Backend b;
	/** The skill tags (data/skills.json): {"tags":[{"id","markName"}]}. */
	public final JSONObject skills;
	/** The service rules (data/rules.json): [{"id","title","content"}]. */
	public final JSONArray rules;
	/** Feedback as posted: {id, uid, opinionContent, createTime}, newest last. */
	public final List<JSONObject> opinions = new ArrayList<JSONObject>();

	UserApi(Backend b) throws IOException {
		this.b = b;
		try {
			skills = (JSONObject) Backend.data("skills.json");
			rules = (JSONArray) Backend.data("rules.json");
		} catch (JSONException e) {
			throw new IOException(e);
		}
		b.on("RegistrationUser", r -> register(r.p("utype"), r.p("utel"), r.p("upwd"), r.p("uname")));
		b.on("Login", r -> {
			JSONObject u = byPhone(r.p("utel"));
			if (u == null || !u.getString("password").equals(r.p("upwd")) || r.p("upwd").isEmpty()) {
				return Backend.type("0");
			}
			b.addPoints(u.getString("uid"), 5, "登录");
			return Backend.type("1").put("uid", u.getString("uid")).put("token", u.getString("token"))
					.put("userType", u.getString("userType"));
		});
		b.on("MyXinXi", r -> {
			JSONObject u = b.user(r.p("uid"));
			return u == null ? Backend.type("0")
					: new JSONObject().put("picture", u.getString("picture")).put("nickname", u.getString("nickName"));
		});
		// MessageBeginActivity: a person posts trueName, an organisation companyName and introduction
		b.on("beginInfo", r -> {
			JSONObject u = b.user(r.p("uid"));
			if (u == null) {
				return Backend.type("0");
			}
			for (String key : new String[] { "trueName", "companyName", "introduction", "personSkill", "mail", "city" }) {
				if (r.has(key)) {
					u.put(key, r.p(key));
				}
			}
			return Backend.type("1");
		});
		b.on("requireskill", r -> skills);
		b.on("ResetPaswd", r -> {
			JSONObject u = byPhone(r.p("mobilePhone"));
			if (u == null || r.p("newPwd").isEmpty()) {
				return Backend.type("0");
			}
			u.put("password", r.p("newPwd"));
			return Backend.type("1").put("uid", u.getString("uid"));
		});
		// PassWordActivity posts uid, upwd = the old password, ypwd = the new one
		b.on("changPassWord", r -> {
			JSONObject u = b.user(r.p("uid"));
			if (u == null || r.p("ypwd").isEmpty()) {
				return Backend.type("0");
			}
			if (!u.getString("password").equals(r.p("upwd"))) {
				return Backend.type("2");
			}
			u.put("password", r.p("ypwd"));
			return Backend.type("1");
		});
		// YiJianFanKui posts uid and opinionContent
		b.on("UserOpinion", r -> {
			if (r.p("opinionContent").isEmpty()) {
				return Backend.type("0");
			}
			opinions.add(new JSONObject().put("id", b.newId()).put("uid", r.p("uid"))
					.put("opinionContent", r.p("opinionContent")).put("createTime", Backend.now()));
			return Backend.type("1");
		});
		// FuWuGuiZeList posts nothing and lists the titles; FuWuGuiZe posts srid and reads that rule's content
		b.on("ServiceRulesList", r -> {
			JSONArray list = new JSONArray();
			for (int i = 0; i < rules.length(); i++) {
				JSONObject rule = rules.getJSONObject(i);
				if (!r.has("srid")) {
					list.put(new JSONObject().put("id", rule.getString("id")).put("title", rule.getString("title")));
				} else if (rule.getString("id").equals(r.p("srid"))) {
					list.put(rule);
				}
			}
			return Backend.type(list.length() == 0 ? "0" : "1").put("rulesList", list);
		});
	}

	/** Registers a user as RegistrationUser does: {"type":"1","uid","token"}, "2" when the phone is taken. */
	public JSONObject register(String utype, String phone, String password, String name) throws Exception {
		if (phone.isEmpty() || password.isEmpty()) {
			return Backend.type("0");
		}
		if (byPhone(phone) != null) {
			return Backend.type("2");
		}
		String uid = b.newId();
		JSONObject u = new JSONObject().put("uid", uid).put("userType", utype.equals("2") ? "2" : "1")
				.put("mobilephone", phone).put("password", password).put("token", "token-" + uid + "-" + b.newId())
				.put("nickName", name).put("picture", "");
		b.users.put(uid, u);
		b.addPoints(uid, 10, "注册");
		return Backend.type("1").put("uid", uid).put("token", u.getString("token"));
	}

	public JSONObject byPhone(String phone) throws Exception {
		for (JSONObject u : b.users.values()) {
			if (u.getString("mobilephone").equals(phone)) {
				return u;
			}
		}
		return null;
	}
}
