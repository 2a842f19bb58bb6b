/*
 * Holds one sign-up entry. parseToJSON copies id, nickname and picture out of a JSON object and
 * prints any exception instead of throwing it; the getters and toString only read the fields.
 */
package com.telretra.itguwen.entity;

import org.json.JSONObject;

/**
 * 活动报名人（"joinUserList" 里的一个对象）：用户id、昵称、头像地址。
 */
public class Person {
	private String idString;
	private String nickname;
	private String picture;

	public Person() {
		super();
	}

	/**
	 * 缺少的键得到 ""。
	 */
	public void parseToJSON(JSONObject json) {
		try {
			// The JSON key is "id", while the field holding it is idString.
			this.idString = json.optString("id");
			this.nickname = json.optString("nickname");
			this.picture = json.optString("picture");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getIdString() {
		return idString;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPicture() {
		return picture;
	}

	@Override
	public String toString() {
		return "Person [id=" + idString + ", nickname=" + nickname + ", picture=" + picture + "]";
	}
}
