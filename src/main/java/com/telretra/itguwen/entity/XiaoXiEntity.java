/*
 * Holds one message record as four strings, filled by parseJson from keys that match the field
 * names. Xcomment is public, so it can also be read or written directly.
 */
package com.telretra.itguwen.entity;

import android.util.Log;

import org.json.JSONObject;

public class XiaoXiEntity {
	private String id;
	public String Xcomment;
	private String Xtime;
	private String Xisck;

	/**
	 * Prints the whole object to standard output and logs the id at error level before reading the
	 * other keys. All reads use optString, so a missing key becomes an empty string.
	 */
	public void parseJson(JSONObject json) {
		System.out.println(json);
		try {
			this.id = json.optString("id");
			Log.e("=======json", this.id);
			this.Xcomment = json.optString("Xcomment");
			this.Xtime = json.optString("Xtime");
			this.Xisck = json.optString("Xisck");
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

	public String getXcomment() {
		return Xcomment;
	}

	public void setXcomment(String xcomment) {
		Xcomment = xcomment;
	}

	public String getXtime() {
		return Xtime;
	}

	public void setXtime(String xtime) {
		Xtime = xtime;
	}

	public String getXisck() {
		return Xisck;
	}

	public void setXisck(String xisck) {
		Xisck = xisck;
	}

}
