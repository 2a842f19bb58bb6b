/*
 * Holds one row of the requirements the user took on, for three list tabs that carry different
 * fields. The three constructors build on each other: the 13-argument one calls the 11-argument
 * one and adds did and isEngineersAgree, and the 14-argument one calls that and adds isApplyPay.
 * ParseJson instead fills all fourteen fields from a JSON object. Fields a constructor does not
 * set stay null.
 */
package com.telretra.itguwen.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我接的需求列表的一行：已参与（11 个参数）、待确认（13 个）、进行中（14 个，带 isApplyPay）
 */
public class YiJieEntity {
	private String id;
	private String title;
	private String serviceName;
	private String createtime;
	private String did;
	private String isEngineersAgree;
	private String payStatus;
	private String uid;
	private String nickname;
	private String picture;
	private String isApplyPay;
	private String servType;
	private String price;
	private String cityName;

	/**
	 * Pairs with ParseJson, which sets every field.
	 */
	public YiJieEntity() {
	}

	/**
	 * Sets eleven fields. did, isEngineersAgree and isApplyPay stay null, so their getters return
	 * null for rows built this way.
	 */
	public YiJieEntity(String id, String title, String serviceName,
			String createtime, String uid, String nickname, String picture,
			String payStatus, String servType, String price, String cityName) {
		this.id = id;
		this.title = title;
		this.serviceName = serviceName;
		this.createtime = createtime;
		this.uid = uid;
		this.nickname = nickname;
		this.picture = picture;
		this.payStatus = payStatus;
		this.servType = servType;
		this.price = price;
		this.cityName = cityName;
	}

	/**
	 * Here payStatus comes before uid, unlike the 11-argument form, where it follows picture; the
	 * delegating call below puts the arguments back in that order.
	 */
	public YiJieEntity(String id, String title, String serviceName,
			String createtime, String did, String isEngineersAgree,
			String payStatus, String uid, String nickName, String picture,
			String servType, String price, String cityName) {
		this(id, title, serviceName, createtime, uid, nickName, picture,
				payStatus, servType, price, cityName);
		this.did = did;
		this.isEngineersAgree = isEngineersAgree;
	}

	/**
	 * Same order as the 13-argument form, with isApplyPay inserted after picture.
	 */
	public YiJieEntity(String id, String title, String serviceName,
			String createTime, String did, String isEngineersAgree,
			String payStatus, String uid, String nickName, String picture,
			String isApplyPay, String servType, String price, String cityName) {
		this(id, title, serviceName, createTime, did, isEngineersAgree,
				payStatus, uid, nickName, picture, servType, price, cityName);
		this.isApplyPay = isApplyPay;
	}

	/**
	 * 进行中列表（list 项）的解析，键与 TaskProcessingRequireList 相同
	 */
	public void ParseJson(JSONObject json) throws JSONException {
		this.id = json.getString("rid");
		this.title = json.getString("title");
		this.serviceName = json.getString("serviceName");
		this.createtime = json.getString("createTime");
		this.did = json.getString("did");
		this.isEngineersAgree = json.getString("isEngineersAgree");
		this.isApplyPay = json.getString("isApplyPay");
		this.payStatus = json.getString("payStatus");
		this.uid = json.getString("uid");
		this.picture = json.getString("picture");
		this.nickname = json.getString("nickName");
		this.servType = json.getString("servType");
		this.price = json.getString("price");
		this.cityName = json.getString("cityName");
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getDid() {
		return did;
	}

	public String getIsEngineersAgree() {
		return isEngineersAgree;
	}

	public String getPayStatus() {
		return payStatus;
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

	public String getIsApplyPay() {
		return isApplyPay;
	}

	public String getServType() {
		return servType;
	}

	public String getPrice() {
		return price;
	}

	public String getCityName() {
		return cityName;
	}
}
