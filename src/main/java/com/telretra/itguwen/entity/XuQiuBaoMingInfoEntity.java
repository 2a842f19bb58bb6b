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
	public void parseToJSON02(JSONObject jsonstr) {

		try {

			id = jsonstr.getString("id");
			nickname = jsonstr.getString("nickname");
			sex = jsonstr.getString("sex");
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

	public String getSex() {
		return sex;
	}

	public String getPicture() {
		return picture;
	}

}
