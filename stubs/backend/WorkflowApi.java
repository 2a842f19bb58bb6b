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
 * The requirement workflow of the backend stand-in: the publisher invites one of the engineers who took a
 * requirement (hezuoResult) or withdraws the invitation (CancelDeal), holds the price in escrow
 * (PayRequire); the engineer accepts or gives up (ProcessedInvitation), reports the work done with a
 * payout card (MissionAccomplished); the publisher confirms (ConfirmCompletion), which records the bills;
 * both rate each other (PingJia, into Backend.ratings). The lists of both sides: waiting
 * (WaitAcceptedRequireList, TaskWaitAcceptedRequireList), in progress (ProcessingRequireList,
 * TaskProcessingRequireList) and finished (MyHuoDong_YiWCXQ_YFXQ, MyHuoDong_YiWCXQ_YJXQ).
 * An invitation is waiting until the engineer has accepted it and its price is held; then it is in progress.
 * The requirement (b.xuQiu.requires) follows its current deal: isEngineersAgree as the deal's ("-1" with
 * none), status "1" while invited, "2" when finished, "0" open again after a withdrawal or a give-up, and
 * payStatus "1" while the price is held, "2" once paid out.
 */
public class WorkflowApi {
	/**
	 * Deals (invitations) by did, oldest first: {did, rid, uid (the publisher), engineer (the invited uid),
	 * money (the requirement's price when invited), isEngineersAgree ("0" waiting for the engineer, "1"
	 * accepted, "2" given up, "3" withdrawn by the publisher), payStatus ("0", "1" price held), isApplyPay ("1"
	 * once the engineer reported the work done), bankCardNumber and bankName (the payout card, "" before),
	 * finished ("1" once the publisher confirmed), createTime, finishTime ("" before)}.
	 */
	public final Map<String, JSONObject> deals = new LinkedHashMap<String, JSONObject>();

	private final Backend b;

	WorkflowApi(Backend b) {
		this.b = b;
		// 合作邀请: uid = the invited engineer; did always goes with the answer. 0 fail, 1 invited, 2 already invited
		b.on("hezuoResult", r -> {
			JSONObject q = b.xuQiu.requires.get(r.p("rid"));
			JSONObject engineer = b.user(r.p("uid"));
			if (q == null || engineer == null || !signedUp(q, engineer.getString("uid"))) {
				return Backend.type("0").put("did", "");
			}
			JSONObject current = current(q.getString("rid"));
			if (current != null) {
				return Backend.type("2").put("did", current.getString("did"));
			}
			String did = b.newId();
			JSONObject d = new JSONObject().put("did", did).put("rid", q.getString("rid")).put("uid", q.getString("uid"))
					.put("engineer", engineer.getString("uid")).put("money", q.getString("price"))
					.put("isEngineersAgree", "0").put("payStatus", "0").put("isApplyPay", "0").put("bankCardNumber", "")
					.put("bankName", "").put("finished", "0").put("createTime", Backend.now()).put("finishTime", "");
			deals.put(did, d);
			q.put("isEngineersAgree", "0").put("status", "1");
			b.addPoints(q.getString("uid"), 10, "合作");
			b.message(engineer.getString("uid"), nick(q.getString("uid")) + "邀请您合作完成需求“" + q.getString("title") + "”");
			return Backend.type("1").put("did", did);
		});
		// the publisher withdraws an invitation the engineer has not accepted: 0 fail, 1 withdrawn
		b.on("CancelDeal", r -> {
			JSONObject d = deal(r);
			if (d == null || !d.getString("isEngineersAgree").equals("0")) {
				return Backend.type("0");
			}
			d.put("isEngineersAgree", "3");
			JSONObject q = reopen(d);
			b.message(d.getString("engineer"), nick(d.getString("uid")) + "撤回了需求“" + q.getString("title") + "”的合作邀请");
			return Backend.type("1");
		});
		// PayActivity after the payment provider said paid: the price is held. 0 fail, 1 held
		b.on("PayRequire", r -> {
			JSONObject d = deal(r);
			if (d == null || !active(d) || !d.getString("payStatus").equals("0") || !sameMoney(d, r.p("money"))) {
				return Backend.type("0");
			}
			d.put("payStatus", "1");
			b.xuQiu.requires.get(d.getString("rid")).put("payStatus", "1");
			return Backend.type("1");
		});
		b.on("WaitAcceptedRequireList", r -> listAnswer(r, waiting(r.p("uid"), "uid"), "engineer"));
		b.on("TaskWaitAcceptedRequireList", r -> listAnswer(r, waiting(r.p("uid"), "engineer"), "uid"));
		b.on("ProcessingRequireList", r -> listAnswer(r, processing(r.p("uid"), "uid"), "engineer"));
		b.on("TaskProcessingRequireList", r -> listAnswer(r, processing(r.p("uid"), "engineer"), "uid"));
		// the engineer answers: type "1" accept, "2" give up. 0 no such open invitation, 1 done, 2 answered before
		b.on("ProcessedInvitation", r -> {
			JSONObject d = deal(r);
			String answer = r.p("type");
			if (d == null || !(answer.equals("1") || answer.equals("2"))) {
				return Backend.type("0");
			}
			String state = d.getString("isEngineersAgree");
			if (state.equals("3") || (state.equals(answer) && !state.equals("0"))) {
				// withdrawn, or the same answer again: nothing to do
				return Backend.type("0");
			}
			if (!state.equals("0")) {
				return Backend.type("2");
			}
			d.put("isEngineersAgree", answer);
			JSONObject q = b.xuQiu.requires.get(d.getString("rid"));
			String engineer = nick(d.getString("engineer"));
			if (answer.equals("1")) {
				q.put("isEngineersAgree", "1");
				b.addPoints(d.getString("engineer"), 10, "确认合作");
				b.message(d.getString("uid"), engineer + "接受了您的合作邀请：“" + q.getString("title") + "”");
			} else {
				reopen(d);
				b.message(d.getString("uid"), engineer + "放弃了您的合作邀请：“" + q.getString("title") + "”");
			}
			return Backend.type("1");
		});
		// the engineer reports the work done and names one of their own cards for the payout. 0 fail, 1 done
		b.on("MissionAccomplished", r -> {
			JSONObject d = deal(r);
			if (d == null || !inProgress(d) || d.getString("isApplyPay").equals("1")) {
				return Backend.type("0");
			}
			JSONObject card = card(d.getString("engineer"), r.p("bankCardNumber"));
			if (card == null) {
				return Backend.type("0");
			}
			d.put("isApplyPay", "1").put("bankCardNumber", card.getString("bankCardNumber"))
					.put("bankName", card.getString("bankName"));
			b.message(d.getString("uid"), nick(d.getString("engineer")) + "已完成需求“" + title(d) + "”，请确认完成");
			return Backend.type("1");
		});
		// the publisher confirms the reported work: the requirement is finished and paid out. 0 fail, 1 done
		b.on("ConfirmCompletion", r -> {
			JSONObject d = deal(r);
			if (d == null || !inProgress(d) || !d.getString("isApplyPay").equals("1")) {
				return Backend.type("0");
			}
			d.put("finished", "1").put("finishTime", Backend.now());
			JSONObject q = b.xuQiu.requires.get(d.getString("rid"));
			q.put("status", "2").put("payStatus", "2");
			String money = d.getString("money"), number = d.getString("bankCardNumber");
			b.bill(d.getString("engineer"), "1", money, "完成需求“" + q.getString("title") + "”");
			b.bill(d.getString("uid"), "2", money, "需求“" + q.getString("title") + "”付款");
			b.message(d.getString("engineer"), nick(d.getString("uid")) + "已确认完成需求“" + q.getString("title") + "”，"
					+ money + "元转入您尾号" + number.substring(number.length() - 4) + "的" + d.getString("bankName") + "银行卡");
			return Backend.type("1");
		});
		b.on("MyHuoDong_YiWCXQ_YFXQ", r -> finishedAnswer(r.p("uid"), "uid", "engineer"));
		b.on("MyHuoDong_YiWCXQ_YJXQ", r -> finishedAnswer(r.p("uid"), "engineer", "uid"));
		// uid rates userid, the other side of the finished deal did: 0 fail, 1 rated, 2 already rated
		b.on("PingJia", r -> {
			JSONObject d = deal(r);
			String uid = r.p("uid"), userid = r.p("userid");
			int stars = r.i("startNum", 0);
			if (d == null || !d.getString("finished").equals("1") || stars < 1 || stars > 5
					|| !other(d, uid).equals(userid)) {
				return Backend.type("0");
			}
			if (rated(d, uid)) {
				return Backend.type("2");
			}
			b.ratings.add(new JSONObject().put("id", b.newId()).put("rid", d.getString("rid")).put("did", d.getString("did"))
					.put("userid", userid).put("uid", uid).put("startNum", String.valueOf(stars))
					.put("appraise", r.p("appraise")).put("createTime", Backend.now()));
			b.addPoints(uid, 10, "评价");
			return Backend.type("1");
		});
	}

	/** The deal named by did whose requirement is rid and still there, or null. */
	private JSONObject deal(Backend.Req r) throws JSONException {
		JSONObject d = deals.get(r.p("did"));
		if (d == null || !d.getString("rid").equals(r.p("rid")) || !b.xuQiu.requires.containsKey(d.getString("rid"))) {
			return null;
		}
		return d;
	}

	/** The requirement's invitation that is waiting, accepted or finished, or null. */
	public JSONObject current(String rid) throws JSONException {
		for (JSONObject d : deals.values()) {
			if (d.getString("rid").equals(rid) && active(d)) {
				return d;
			}
		}
		return null;
	}

	private static boolean active(JSONObject d) throws JSONException {
		String state = d.getString("isEngineersAgree");
		return state.equals("0") || state.equals("1");
	}

	private static boolean inProgress(JSONObject d) throws JSONException {
		return d.getString("isEngineersAgree").equals("1") && d.getString("payStatus").equals("1")
				&& d.getString("finished").equals("0");
	}

	/** After a withdrawal or a give-up the requirement is open again, its held price returned. */
	private JSONObject reopen(JSONObject d) throws JSONException {
		JSONObject q = b.xuQiu.requires.get(d.getString("rid"));
		q.put("isEngineersAgree", "-1").put("status", "0").put("payStatus", "0");
		d.put("payStatus", "0");
		return q;
	}

	private boolean signedUp(JSONObject q, String uid) throws JSONException {
		for (JSONObject s : b.xuQiu.signUpsOf(q)) {
			if (s.getString("uid").equals(uid)) {
				return true;
			}
		}
		return false;
	}

	private static boolean sameMoney(JSONObject d, String money) throws JSONException {
		try {
			return new java.math.BigDecimal(money).compareTo(new java.math.BigDecimal(d.getString("money"))) == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** The user's card with this number, or null. */
	private JSONObject card(String uid, String number) throws JSONException {
		for (JSONObject c : b.account.cards) {
			if (c.getString("uid").equals(uid) && c.getString("bankCardNumber").equals(number)) {
				return c;
			}
		}
		return null;
	}

	private String nick(String uid) {
		JSONObject u = b.user(uid);
		return u == null ? "" : u.optString("nickName");
	}

	private String title(JSONObject d) throws JSONException {
		return b.xuQiu.requires.get(d.getString("rid")).getString("title");
	}

	/** The other side of the deal from uid, or "" when uid is no side of it. */
	private static String other(JSONObject d, String uid) throws JSONException {
		if (d.getString("uid").equals(uid)) {
			return d.getString("engineer");
		}
		return d.getString("engineer").equals(uid) ? d.getString("uid") : "";
	}

	private boolean rated(JSONObject d, String uid) throws JSONException {
		for (JSONObject g : b.ratings) {
			if (g.optString("did").equals(d.getString("did")) && g.optString("uid").equals(uid)) {
				return true;
			}
		}
		return false;
	}

	/** The deals of side (uid or engineer) = uid whose requirement is still there, newest first. */
	private List<JSONObject> mine(String uid, String side) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject d : Backend.newestFirst(new ArrayList<JSONObject>(deals.values()))) {
			if (d.getString(side).equals(uid) && b.xuQiu.requires.containsKey(d.getString("rid"))) {
				l.add(d);
			}
		}
		return l;
	}

	/** Invitations not in progress yet: waiting for the engineer, or accepted with the price not held. */
	private List<JSONObject> waiting(String uid, String side) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject d : mine(uid, side)) {
			if (active(d) && !inProgress(d) && d.getString("finished").equals("0")) {
				l.add(d);
			}
		}
		return l;
	}

	private List<JSONObject> processing(String uid, String side) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject d : mine(uid, side)) {
			if (inProgress(d)) {
				l.add(d);
			}
		}
		return l;
	}

	/** A page of rows with the four paging keys; the person of each row is the deal's otherSide. */
	private JSONObject listAnswer(Backend.Req r, List<JSONObject> all, String otherSide) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray page = Backend.page(all, r);
		for (int i = 0; i < page.length(); i++) {
			JSONObject d = page.getJSONObject(i);
			JSONObject q = b.xuQiu.requires.get(d.getString("rid"));
			JSONObject u = b.user(d.getString(otherSide));
			list.put(new JSONObject().put("rid", d.getString("rid")).put("title", q.getString("title"))
					.put("serviceName", q.getString("serviceName")).put("createTime", d.getString("createTime"))
					.put("did", d.getString("did")).put("isEngineersAgree", d.getString("isEngineersAgree"))
					.put("isApplyPay", d.getString("isApplyPay")).put("payStatus", d.getString("payStatus"))
					.put("uid", u.getString("uid")).put("picture", u.optString("picture"))
					.put("nickName", u.optString("nickName")).put("servType", q.getString("servType"))
					.put("price", d.getString("money")).put("cityName", q.getString("cityID")));
		}
		return Backend.type(b.user(r.p("uid")) == null ? "0" : "1")
				.put("pageIndex", String.valueOf(Math.max(1, r.i("pageIndex", 1))))
				.put("pageSize", String.valueOf(Math.max(1, r.i("pageSize", 10))))
				.put("total", String.valueOf(all.size()))
				.put("pageCount", String.valueOf(all.isEmpty() ? 0 : Backend.pageCount(all, r))).put("list", list);
	}

	/** The finished deals of side = uid (the app asks for page 1 only: all of them), rated or not by uid. */
	private JSONObject finishedAnswer(String uid, String side, String otherSide) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject d : mine(uid, side)) {
			if (!d.getString("finished").equals("1")) {
				continue;
			}
			JSONObject q = b.xuQiu.requires.get(d.getString("rid"));
			JSONObject u = b.user(d.getString(otherSide));
			list.put(new JSONObject().put("rid", d.getString("rid")).put("did", d.getString("did"))
					.put("uid", u.getString("uid")).put("nickname", u.optString("nickName"))
					.put("picture", u.optString("picture")).put("title", q.getString("title"))
					.put("serviceName", q.getString("serviceName")).put("createTime", d.getString("finishTime"))
					.put("appraiseStatus", rated(d, uid) ? "1" : "0"));
		}
		return Backend.type("1").put("requireList", list);
	}
}
