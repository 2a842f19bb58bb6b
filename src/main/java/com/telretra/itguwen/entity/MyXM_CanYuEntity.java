/*
 * Holds one project record as six strings, filled by parseJson or set one by one through the
 * setters. The JSON keys are spelled exactly like the fields, including the all-lowercase
 * createdate.
 */
package com.telretra.itguwen.entity;

import org.json.JSONObject;

public class MyXM_CanYuEntity {

	private String id;
	private String proTitle;
	private String proDescription;
	private String screenPicture;
	private String payMoney;
	private String createdate;
	/**
	 * Each read uses optString, so an absent key yields an empty string and the rest still load. A
	 * null json throws before any field changes; the catch prints it and returns.
	 */
	public void parseJson(JSONObject json) {
		try {
			this.id = json.optString("id");
			this.proTitle = json.optString("proTitle");
			this.proDescription = json.optString("proDescription");
            this.screenPicture = json.optString("screenPicture");
            this.payMoney = json.optString("payMoney");
            this.createdate = json.optString("createdate");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProTitle() {
		return proTitle;
	}
	public void setProTitle(String proTitle) {
		this.proTitle = proTitle;
	}
	public String getProDescription() {
		return proDescription;
	}
	public void setProDescription(String proDescription) {
		this.proDescription = proDescription;
	}
	public String getScreenPicture() {
		return screenPicture;
	}
	public void setScreenPicture(String screenPicture) {
		this.screenPicture = screenPicture;
	}
	public String getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	
}
