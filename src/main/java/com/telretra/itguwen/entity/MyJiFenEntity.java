/*
 * Holds one points entry, filled by parseToJSON from a JSON object. The note and time stay as
 * text, while points becomes an int.
 */
package com.telretra.itguwen.entity;

import org.json.JSONObject;

/**
 * 一条积分记录：说明、积分数和时间。
 */
public class MyJiFenEntity {
	private String remark;
	private int points;
	private String createTime;

	public MyJiFenEntity() {
	}

	/**
	 * 缺少的键按空串处理，"points" 缺少或不是数字时按 0 计。
	 */
	public void parseToJSON(JSONObject json) {
		try {
			this.remark = json.optString("remark");
			// optInt also accepts numeric text, so "15" becomes 15 and "2.7" becomes 2;
			// non-numeric text gives 0.
			this.points = json.optInt("points");
			this.createTime = json.optString("createTime");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getRemark() {
		return remark;
	}

	public int getPoints() {
		return points;
	}

	public String getCreateTime() {
		return createTime;
	}

}
