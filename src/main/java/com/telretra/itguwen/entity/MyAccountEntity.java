/*
 * Pairs an expense total with an income total, both kept as strings, with a getter, a setter and a
 * toString.
 */
package com.telretra.itguwen.entity;

public class MyAccountEntity {

	private String expendseTotal;
	private String incomeTotal;

	public MyAccountEntity() {

	}

	public MyAccountEntity(String exTotal, String incTotal) {
		this.expendseTotal = exTotal;
		this.incomeTotal = incTotal;

	}

	public String getExpendseTotal() {
		return expendseTotal;
	}

	public void setExpendseTotal(String expendseTotal) {
		this.expendseTotal = expendseTotal;
	}

	public String getIncomeTotal() {
		return incomeTotal;
	}

	public void setIncomeTotal(String incomeTotal) {
		this.incomeTotal = incomeTotal;
	}

	@Override
	public String toString() {
		// Prints the fields under the labels exTotal and incTotal, which are the constructor's
		// parameter names rather than the field names.
		return "MyAccountEntity [exTotal=" + expendseTotal + ", incTotal=" + incomeTotal + "]";
	}

}
