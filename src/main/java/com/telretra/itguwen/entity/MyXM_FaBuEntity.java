/*
 * Holds one project record as eight strings, filled through the setters or by parseToJSON from a
 * JSON object whose keys match the field names. Reading uses getString, so a missing key stops
 * parsing partway.
 */
package com.telretra.itguwen.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyXM_FaBuEntity {
	private String id;
	private String proTitle;
	private String proDescription;
	private String screenPicture;
	private String targetAmount;
	private String payMoney;
	private String supportPeopleSum;
	private String proStatus;
	public MyXM_FaBuEntity(){}
	
	/**
	 * Fields are assigned in declaration order with getString, which throws JSONException on a
	 * missing key. The catch prints it and returns, so earlier fields keep their new values and
	 * later ones keep their old ones. Example: on a fresh object with payMoney absent, id through
	 * targetAmount are set, while payMoney, supportPeopleSum and proStatus stay null. A null
	 * argument raises NullPointerException, which this catch does not handle.
	 */
	public void parseToJSON(JSONObject jsonstr) {
		try {
			this.id=jsonstr.getString("id");
			this.proTitle=jsonstr.getString("proTitle");
			this.proDescription=jsonstr.getString("proDescription");
			this.screenPicture=jsonstr.getString("screenPicture");
			this.targetAmount=jsonstr.getString("targetAmount");
			this.payMoney=jsonstr.getString("payMoney");
			this.supportPeopleSum=jsonstr.getString("supportPeopleSum");
			this.proStatus=jsonstr.getString("proStatus");
		} catch (JSONException e) {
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
	public String getTargetAmount() {
		return targetAmount;
	}
	public void setTargetAmount(String targetAmount) {
		this.targetAmount = targetAmount;
	}
	public String getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	public String getSupportPeopleSum() {
		return supportPeopleSum;
	}
	public void setSupportPeopleSum(String supportPeopleSum) {
		this.supportPeopleSum = supportPeopleSum;
	}
	public String getProStatus() {
		return proStatus;
	}
	public void setProStatus(String proStatus) {
		this.proStatus = proStatus;
	}
	
}
