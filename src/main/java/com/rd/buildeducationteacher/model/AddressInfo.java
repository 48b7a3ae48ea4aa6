/*
 * Holds one saved address: its id and name, a contact name and phone, an area and a detailed area,
 * and two status values. All fields are strings, including both statuses, so any status check is a
 * text comparison; nothing here validates or converts a value.
 */
package com.rd.buildeducationteacher.model;

/**
 * 列表信息
 *
 */


public class AddressInfo extends BaseInfo {
	private String addressID;
	private String addressName;
	private String addressUserName;
	private String addressUserPhone;
	/**
	 * Both status flags are stored as text, not booleans, and their meaning is set by whoever
	 * fills the object.
	 */
	private String normalStatus;
	private String replaceStatus;
	/**
	 * The detailed area and the area are kept in separate fields and are never combined here.
	 */
	private String addressDetailArea;
	private String addressArea;

	public String getAddressID() {
		return addressID;
	}

	public void setAddressID(String addressID) {
		this.addressID = addressID;
	}

	public String getAddressUserName() {
		return addressUserName;
	}

	public void setAddressUserName(String addressUserName) {
		this.addressUserName = addressUserName;
	}

	public String getAddressUserPhone() {
		return addressUserPhone;
	}

	public void setAddressUserPhone(String addressUserPhone) {
		this.addressUserPhone = addressUserPhone;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getNormalStatus() {
		return normalStatus;
	}

	public void setNormalStatus(String normalStatus) {
		this.normalStatus = normalStatus;
	}

	public String getReplaceStatus() {
		return replaceStatus;
	}

	public void setReplaceStatus(String replaceStatus) {
		this.replaceStatus = replaceStatus;
	}

	public String getAddressArea() {
		return addressArea;
	}

	public void setAddressArea(String addressArea) {
		this.addressArea = addressArea;
	}

	public String getAddressDetailArea() {
		return addressDetailArea;
	}

	public void setAddressDetailArea(String addressDetailArea) {
		this.addressDetailArea = addressDetailArea;
	}

}
