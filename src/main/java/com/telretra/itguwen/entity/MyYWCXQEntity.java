/*
 * Holds one finished-requirement row as plain strings: parseToJSON fills all nine fields from a
 * JSON object, and the getters only read them back. Because the class is Serializable, a whole row
 * can travel in an Intent extra to the rating screen.
 */
package com.telretra.itguwen.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我已完成的需求列表的一行（requireList 项），整条传给 MyCommentActivity 去评价。
 * uid、nickname、picture 是对方（发包方或接包方）的。
 */
public class MyYWCXQEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String rid;
	private String did;
	private String uid;
	private String nickname;
	private String picture;
	private String title;
	private String serviceName;
	private String createTime;
	private String appraiseStatus;

	/**
	 * Each key is read with getString, which throws JSONException when the key is absent. Fields
	 * read before the missing key keep their new values, so a parse that threw leaves the object
	 * partly filled.
	 */
	public void parseToJSON(JSONObject json) throws JSONException {
		this.rid = json.getString("rid");
		this.did = json.getString("did");
		this.uid = json.getString("uid");
		this.nickname = json.getString("nickname");
		this.picture = json.getString("picture");
		this.title = json.getString("title");
		this.serviceName = json.getString("serviceName");
		this.createTime = json.getString("createTime");
		// 评价状态，0：未评价，1：已评价
		this.appraiseStatus = json.getString("appraiseStatus");
	}

	public String getRid() {
		return rid;
	}

	public String getDid() {
		return did;
	}

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPicture() {
		return picture;
	}

	public String getTitle() {
		return title;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getAppraiseStatus() {
		return appraiseStatus;
	}
}
