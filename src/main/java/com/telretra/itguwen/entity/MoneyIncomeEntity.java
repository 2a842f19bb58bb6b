/*
 * Stores the three server strings of one bill entry once, at construction, for MoneyIncomeAdapter
 * to display.
 */
package com.telretra.itguwen.entity;

/**
 * 账单记录（收入或支出）：标题、金额和时间，都按服务器返回的文字保存。
 */
public class MoneyIncomeEntity {
	private String title;
	private String payAmount;
	private String createTime;

	public MoneyIncomeEntity(String title, String payAmount, String createTime) {
		this.title = title;
		this.payAmount = payAmount;
		this.createTime = createTime;
	}

	public String getTitle() {
		return title;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getCreateTime() {
		return createTime;
	}

}
