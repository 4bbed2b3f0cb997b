/*
 * Holds one purchase request's product, price, server, role and order fields, filled through
 * setters and read back through getters or toString. Ratio, server name, role name, role level,
 * vip and check have setters but no getters, so outside code sees them only in the text that
 * toString builds.
 */
package com.evletix.mzsdk;

public class PayParams {

	/**
	 * Starts at 1 and has no setter, so every request is for one unit.
	 */
	private int buyNum = 1;
	/**
	 * Every string field stays null until its setter runs.
	 */
	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * Stays 0 when setPrice is never called; ratio and roleLevel behave the same way.
	 */
	private int price;
	private int ratio;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private int roleLevel;
	private String vip;
	private String extension;
	private String payNotifyUrl;
	private String check;
	private String orderID;

	public int getBuyNum() {
		return buyNum;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	@Override
	public String toString() {
		// Lists all sixteen fields in declaration order; unset strings print as null and unset
		// ints as 0, except buyNum, which prints 1.
		return "PayParams{buyNum=" + buyNum + ", productId=" + productId + ", productName=" + productName + ", productDesc=" + productDesc + ", price=" + price + ", ratio=" + ratio + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", vip=" + vip + ", extension=" + extension + ", payNotifyUrl=" + payNotifyUrl + ", check=" + check + ", orderID=" + orderID + "}";
	}
}
