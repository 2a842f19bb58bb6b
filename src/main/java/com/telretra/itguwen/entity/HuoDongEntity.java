package com.telretra.itguwen.entity;

import org.json.JSONObject;

/**
 * 活动列表的一行（"activityList" 里的一个对象）。
 * 与我参与的活动列表的行是同一种数据（id, activityPic, activityName, startTime, singUpTotal,
 * activitySite, activityCost），所以字段和 getter 都沿用 MyHDCanJiaEntity。
 */
public class HuoDongEntity extends MyHDCanJiaEntity {

	public HuoDongEntity() {
		super();
	}

	/**
	 * 解析一条活动；缺少的键得到 ""。
	 */
	public void parseToJSON(JSONObject json) {
		parseJson(json);
	}

	@Override
	public String toString() {
		return "HuoDongEntity [id=" + getId() + ", activityName=" + getActivityName() + "]";
	}
}
