/*
 * Builds a full shipping address. The constructor hands receiver, phone and street address to
 * ReceiveAddressEntity, and keeps id, province, city, district and the default flag itself.
 */
package com.telretra.itguwen.entity;

/**
 * 收货地址：收货人、电话和详细地址沿用 ReceiveAddressEntity，另加编号、省、市、区县和是否默认。
 */
public class ReceiverInfo extends ReceiveAddressEntity {
	private String id;
	private String province;
	private String city;
	private String district;
	private String setDefault;

	public ReceiverInfo(String id, String receiver, String mobilePhoneNumber,
			String province, String city, String district, String address,
			String setDefault) {
		super(receiver, mobilePhoneNumber, address);
		this.id = id;
		this.province = province;
		this.city = city;
		this.district = district;
		this.setDefault = setDefault;
	}

	/**
	 * The receiver, phone and address getters forward to the superclass getters, so those three
	 * values are stored only in ReceiveAddressEntity.
	 */
	public String getReceiver() {
		return getmReceiveName();
	}

	public String getMobilePhoneNumber() {
		return getmReceivePhone();
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return getmReceiveAddress();
	}

}
