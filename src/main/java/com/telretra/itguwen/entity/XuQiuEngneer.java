package com.telretra.itguwen.entity;

/**
 * An engineer who signed up for a requirement, as listed on the requirement detail screen. uid is
 * the publisher of the requirement.
 */
public class XuQiuEngneer {

	private String id;
	private String picture;
	private String nickname;
	private String sex;
	private String uid;

	public XuQiuEngneer(String id, String picture, String nickname, String sex,
			String uid) {
		super();
		this.id = id;
		this.picture = picture;
		this.nickname = nickname;
		this.sex = sex;
		this.uid = uid;
	}

	public String getId() {
		return id;
	}

	public String getPicture() {
		return picture;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getUid() {
		return uid;
	}

}
