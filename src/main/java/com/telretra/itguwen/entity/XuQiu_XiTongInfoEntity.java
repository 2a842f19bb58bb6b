package com.telretra.itguwen.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a requirement's "userList" (the people the system recommends for it): id, nickname
 * and picture.
 */
public class XuQiu_XiTongInfoEntity {

	private String id;
	private String nickname;
	private String picture;

	public XuQiu_XiTongInfoEntity() {

	}

	/**
	 * Reads id, nickname and picture. A missing key stops the reads there.
	 */
	public void parseToJSON(JSONObject jsonstr) {

		try {

			id = jsonstr.getString("id");
			nickname = jsonstr.getString("nickname");
			picture = jsonstr.getString("picture");

		} catch (JSONException e) {

			e.printStackTrace();

		}

	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPicture() {
		return picture;
	}

}
