package com.telretra.itguwen.entity;

/**
 * One group of the service category tree: its type name and its picture.
 */
public class groupEntity {

	private String typename;

	private String typePicture;

	public groupEntity(String typename, String typePicture) {
		super();
		this.typename = typename;
		this.typePicture = typePicture;
	}

	public String getTypename() {
		return typename;
	}

	public String getTypePicture() {
		return typePicture;
	}
}
