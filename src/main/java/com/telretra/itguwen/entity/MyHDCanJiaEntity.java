/*
 * Holds one activity record as seven strings. The record is filled through the seven-argument
 * constructor, the setters, or parseJson from a JSON object whose keys are spelled like the field
 * names. No value is converted or validated, so start time, sign-up total and cost stay as the
 * text they arrived as.
 */
package com.telretra.itguwen.entity;

import org.json.JSONObject;

public class MyHDCanJiaEntity {
	private String id;
	private String activityPic;
	private String activityName;
	private String startTime;
	private String singUpTotal;
	private String activitySite;
	private String activityCost;

	/**
	 * Each field is read with optString, so a missing key leaves that field as an empty string and
	 * does not stop the reads after it. A null json throws on the first read; the catch prints it
	 * and every field keeps its earlier value.
	 */
	public void parseJson(JSONObject json) {
		try {
			this.id = json.optString("id");
			this.activityPic = json.optString("activityPic");
			this.activityName = json.optString("activityName");
			this.startTime = json.optString("startTime");
			this.singUpTotal = json.optString("singUpTotal");
			this.activitySite = json.optString("activitySite");
			this.activityCost= json.optString("activityCost");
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

	public String getActivityPic() {
		return activityPic;
	}

	public void setActivityPic(String activityPic) {
		this.activityPic = activityPic;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getSingUpTotal() {
		return singUpTotal;
	}

	public void setSingUpTotal(String singUpTotal) {
		this.singUpTotal = singUpTotal;
	}

	public String getActivitySite() {
		return activitySite;
	}

	public void setActivitySite(String activitySite) {
		this.activitySite = activitySite;
	}

	public String getActivityCost() {
		return activityCost;
	}

	public void setActivityCost(String activityCost) {
		this.activityCost = activityCost;
	}
	
	/**
	 * Leaves every field null until parseJson or the setters fill it.
	 */
	public MyHDCanJiaEntity() {
		super();
	}

	public MyHDCanJiaEntity(String id, String activityPic, String activityName,
			String startTime, String singUpTotal, String activitySite,
			String activityCost) {
		super();
		this.id = id;
		this.activityPic = activityPic;
		this.activityName = activityName;
		this.startTime = startTime;
		this.singUpTotal = singUpTotal;
		this.activitySite = activitySite;
		this.activityCost = activityCost;
	}

	
	
}
