/*
 * Holds one project summary as ten strings, filled by parseJson from a JSON object whose keys
 * match the field names, or through the setters. Amounts, counts, days and dates are kept as raw
 * text, so any caller doing arithmetic or comparison has to convert them first.
 */
package com.telretra.itguwen.entity;

import org.json.JSONObject;

public class XiangMuEntity {
	private String id;
	private String proTitle;
	private String proDescription;
	private String screenPicture;
	private String targetAmount;
	private String amountSum;
	private String supportPeopleSum;
	private String fundraisingDays;
	private String createDate;
	private String proStatus;
	
	public String getProStatus() {
		return proStatus;
	}
	public void setProStatus(String proStatus) {
		this.proStatus = proStatus;
	}
	/**
	 * Each read uses optString, so a missing key gives an empty string and does not stop the reads
	 * after it. Keys are case-sensitive: a payload carrying createdate instead of createDate
	 * leaves createDate empty. The catch only comes into play for a null json, which fails on the
	 * first read and leaves every field unchanged.
	 */
	public void parseJson(JSONObject json) {
		try {			
			this.id = json.optString("id");
			this.proTitle = json.optString("proTitle");
			this.proDescription = json.optString("proDescription");
            this.screenPicture = json.optString("screenPicture");
            this.targetAmount = json.optString("targetAmount");
            this.amountSum = json.optString("amountSum");
            this.supportPeopleSum = json.optString("supportPeopleSum");
            this.proStatus = json.optString("proStatus");
            this.fundraisingDays = json.optString("fundraisingDays");
            this.createDate = json.optString("createDate");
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
	public String getTargetAmount() {
		return targetAmount;
	}
	public void setTargetAmount(String targetAmount) {
		this.targetAmount = targetAmount;
	}
	public String getAmountSum() {
		return amountSum;
	}
	public void setAmountSum(String amountSum) {
		this.amountSum = amountSum;
	}
	public String getSupportPeopleSum() {
		return supportPeopleSum;
	}
	public void setSupportPeopleSum(String supportPeopleSum) {
		this.supportPeopleSum = supportPeopleSum;
	}
	public String getFundraisingDays() {
		return fundraisingDays;
	}
	public void setFundraisingDays(String fundraisingDays) {
		this.fundraisingDays = fundraisingDays;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	
	
}
