package backend;

import org.json.JSONObject;

/**
 * Users of the backend stand-in: registration and login. A user is a JSONObject in Backend.users holding
 * uid, userType ("1" person, "2" organisation), mobilephone, password, token and the profile keys that the
 * app's MyEntity reads (nickName, trueName, picture, mail, city, ...).
 */
public class UserApi {
	private final Backend b;

	UserApi(Backend b) {
		this.b = b;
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
