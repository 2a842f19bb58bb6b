/*
 * Holds one bank card as four strings. It is filled either by the four-argument constructor, or by
 * the empty constructor followed by ParseJson. Only the bank name and card number are exposed.
 */
package com.telretra.itguwen.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡信息：一条银行卡记录，各值按服务器返回的文字保存。
 */
public class BankCardInfoEntity {
	private String id;
	private String bankName;
	private String bankCardNumber;
	private String bankCardType;

	public BankCardInfoEntity() {
	}

	public BankCardInfoEntity(String id, String bankName,
			String bankCardNumber, String bankCardType) {
		this.id = id;
		this.bankName = bankName;
		this.bankCardNumber = bankCardNumber;
		this.bankCardType = bankCardType;
	}

	/**
	 * 解析一条银行卡记录，四个键都必须有，缺少时抛出 JSONException。
	 */
	public void ParseJson(JSONObject json) throws JSONException {
		// Fields are assigned in order, so if a later key is missing the earlier fields are
		// already overwritten when JSONException is thrown.
		this.id = json.getString("id");
		this.bankName = json.getString("bankName");
		this.bankCardNumber = json.getString("bankCardNumber");
		this.bankCardType = json.getString("bankCardType");
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCardNumber() {
		return bankCardNumber;
	}

}
