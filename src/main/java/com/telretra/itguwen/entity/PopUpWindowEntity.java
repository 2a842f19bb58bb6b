package com.telretra.itguwen.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One skill tag of the requireskill list: its id and the name shown in the popup grid.
 */
public class PopUpWindowEntity {

	private String id;

	private String markName;

	public PopUpWindowEntity() {

	}

	/**
	 * Reads "id" and "markName"; a missing key throws to the caller.
	 */
	public void parseToJSON(JSONObject jsonstr) throws JSONException {
		id = jsonstr.getString("id");
		markName = jsonstr.getString("markName");
	}

	public String getId() {
		return id;
	}

	public String getMarkName() {
		return markName;
	}

}
