/*
 * The result of an order request, filled by OrderUtils.getOrder from the server's reply and
 * unchanged afterwards.
 */
package com.evletix.mzsdk.order;

public class OrderInfo {

	private String orderID;

	/**
	 * Null when the reply has no extension.
	 */
	private String extension;

	/**
	 * Empty rather than null when the reply has no notify url; payMode likewise falls back to 0.
	 */
	private String payNotifyUrl;

	private int payMode;

	public OrderInfo(String orderID, String extension, String payNotifyUrl, int payMode) {
		this.orderID = orderID;
		this.extension = extension;
		this.payNotifyUrl = payNotifyUrl;
		this.payMode = payMode;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getExtension() {
		return extension;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public int getPayMode() {
		return payMode;
	}

	@Override
	public String toString() {
		return "OrderInfo{orderID=" + orderID + ", extension=" + extension + ", payNotifyUrl="
				+ payNotifyUrl + ", payMode=" + payMode + "}";
	}
}
