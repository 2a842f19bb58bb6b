// Part of the stand-in for the ITGuWen backend server, which does not exist here (see Backend.java).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Account, points and messages of the backend stand-in: the income and expense totals and the bills
 * (Backend.bills, which the workflow records as requirements are paid out and confirmed), the users' bank
 * cards, the point records (Backend.points) and the messages (Backend.messages).
 */
public class AccountApi {
	private final Backend b;

	/**
	 * Bank cards, oldest first: {id, uid, bankName, branch, bankCardNumber (16 or 19 digits), theCardholder,
	 * mobilePhoneNumber (may be ""), setDefault, bankCardType ("储蓄卡": the app adds only savings cards and
	 * labels every card so), createTime}. MyBankCards lists a user's cards; the payout of MissionAccomplished
	 * names one by bankCardNumber and bankName.
	 */
	public final List<JSONObject> cards = new ArrayList<JSONObject>();

	AccountApi(Backend b) {
		this.b = b;
		b.on("MyAccount", r -> {
			if (b.user(r.p("uid")) == null) {
				return Backend.type("0");
			}
			return Backend.type("1").put("info", new JSONObject()
					.put("incomeTotal", total(r.p("uid"), "1")).put("expenseTotal", total(r.p("uid"), "2")));
		});
		// type 1 income, 2 expense; the three paging keys go with every answer
		b.on("MyBill", r -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject bill : Backend.newestFirst(b.bills)) {
				if (bill.getString("uid").equals(r.p("uid")) && bill.getString("type").equals(r.p("type"))) {
					list.add(new JSONObject().put("title", bill.getString("title"))
							.put("payAmount", bill.getString("money")).put("createTime", bill.getString("createTime")));
				}
			}
			JSONObject answer = Backend.type(b.user(r.p("uid")) == null ? "0" : "1");
			answer.put("pageIndex", Math.max(1, r.i("pageIndex", 1))).put("pageSize", Math.max(1, r.i("pageSize", 10)))
					.put("pageCount", Backend.pageCount(list, r));
			return answer.put("list", Backend.page(list, r));
		});
		b.on("MyBankCards", r -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject card : cards) {
				if (card.getString("uid").equals(r.p("uid"))) {
					list.add(new JSONObject().put("id", card.getString("id")).put("bankName", card.getString("bankName"))
							.put("bankCardNumber", card.getString("bankCardNumber"))
							.put("bankCardType", card.getString("bankCardType")));
				}
			}
			return new JSONObject().put("List", Backend.page(list, r));
		});
		// "0" refused, "1" added, "2" the user already has this card number
		b.on("AddBankCard", r -> {
			String number = r.p("bankCardNumber");
			if (b.user(r.p("uid")) == null || r.p("bankName").isEmpty() || r.p("branch").isEmpty()
					|| r.p("theCardholder").isEmpty() || !number.matches("\\d{16}|\\d{19}")) {
				return Backend.type("0");
			}
			for (JSONObject card : cards) {
				if (card.getString("uid").equals(r.p("uid")) && card.getString("bankCardNumber").equals(number)) {
					return Backend.type("2");
				}
			}
			cards.add(new JSONObject().put("id", b.newId()).put("uid", r.p("uid")).put("bankName", r.p("bankName"))
					.put("branch", r.p("branch")).put("bankCardNumber", number).put("theCardholder", r.p("theCardholder"))
					.put("mobilePhoneNumber", r.p("mobilePhoneNumber")).put("setDefault", r.p("setDefault"))
					.put("bankCardType", "储蓄卡").put("createTime", Backend.now()));
			return Backend.type("1");
		});
		// every point record of the user, newest first; JiFenActivity sums them
		b.on("MyJIFen", r -> {
			JSONArray tags = new JSONArray();
			for (JSONObject p : Backend.newestFirst(b.points)) {
				if (p.getString("uid").equals(r.p("uid"))) {
					tags.put(new JSONObject().put("remark", p.getString("reason"))
							.put("points", Integer.parseInt(p.getString("points"))).put("createTime", p.getString("createTime")));
				}
			}
			return new JSONObject().put("tags", tags);
		});
		// Xisck "0" unread, "1" read
		b.on("myXinoXi", r -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject m : Backend.newestFirst(b.messages)) {
				if (m.getString("uid").equals(r.p("uid"))) {
					list.add(new JSONObject().put("id", m.getString("id")).put("Xcomment", m.getString("xcomment"))
							.put("Xtime", m.getString("createTime")).put("Xisck", m.getString("isRead")));
				}
			}
			return new JSONObject().put("pageCount", Backend.pageCount(list, r)).put("info", Backend.page(list, r));
		});
		b.on("SetToReadMessage", r -> {
			for (JSONObject m : b.messages) {
				if (m.getString("id").equals(r.p("id"))) {
					m.put("isRead", "1");
					return Backend.type("1");
				}
			}
			return Backend.type("0");
		});
	}

	/** The sum of the user's bills of this type ("1" income, "2" expense), as plain text. */
	private String total(String uid, String type) throws Exception {
		BigDecimal sum = BigDecimal.ZERO;
		for (JSONObject bill : b.bills) {
			if (bill.getString("uid").equals(uid) && bill.getString("type").equals(type)) {
				sum = sum.add(new BigDecimal(bill.getString("money")));
			}
		}
		return sum.toPlainString();
	}
}
