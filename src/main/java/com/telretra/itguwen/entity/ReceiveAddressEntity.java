/*
 * Holds a delivery recipient's name, phone and address as strings. They are set through the
 * three-argument constructor or the setters, and toString prints all three together.
 */
package com.telretra.itguwen.entity;

public class ReceiveAddressEntity {
	private String mReceiveName;//收货人名字
	private String mReceivePhone;//收货人电话
	private String mReceiveAddress;//收货人地址
	public ReceiveAddressEntity() {
	}
	@Override
	public String toString() {
		return "ReceiveAddressEntity [mReceiveName=" + mReceiveName
				+ ", mReceivePhone=" + mReceivePhone + ", mReceiveAddress="
				+ mReceiveAddress + "]";
	}
	/**
	 * Arguments come in name, phone, address order. The assignments run in a different order, but
	 * each one lands in its matching field.
	 */
	public ReceiveAddressEntity(String receivename,String receivephone,String receiveaddress) {
		this.mReceiveAddress=receiveaddress;
		this.mReceiveName=receivename;
		this.mReceivePhone=receivephone;
	}
	public String getmReceiveName() {
		return mReceiveName;
	}
	public void setmReceiveName(String mReceiveName) {
		this.mReceiveName = mReceiveName;
	}
	public String getmReceivePhone() {
		return mReceivePhone;
	}
	public void setmReceivePhone(String mReceivePhone) {
		this.mReceivePhone = mReceivePhone;
	}
	public String getmReceiveAddress() {
		return mReceiveAddress;
	}
	public void setmReceiveAddress(String mReceiveAddress) {
		this.mReceiveAddress = mReceiveAddress;
	}
	

}
