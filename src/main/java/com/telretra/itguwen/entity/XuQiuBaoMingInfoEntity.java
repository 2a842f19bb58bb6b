package com.telretra.itguwen.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a requirement's "engineerList" (the engineers who signed up): id, nickname, sex
 * ("0" is female) and picture.
 */
public class XuQiuBaoMingInfoEntity {

	private String id;
	private String nickname;
	private String sex;
	private String picture;

	public XuQiuBaoMingInfoEntity() {

	}

	/**
	 * Reads id, nickname, sex and picture. A missing key stops the reads there.
	 */
	public void parseToJSON(JSONObject jsonObject) {

		try {

			id = jsonObject.getString("id");
			nickname = jsonObject.getString("nickname");
			sex = jsonObject.getString("sex");
			picture = jsonObject.getString("picture");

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

	public String getSex() {
		return sex;
	}

	public String getPicture() {
		return picture;
	}

}
