/*
 * Asks the order server for an order id for one purchase, sending the app and channel ids with the
 * pay parameters as JSON.
 */
package com.evletix.mzsdk.order;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.utils.MZHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderUtils {

	public static final String ORDER_URL = "http://order-server.example/orderserver/order";

	/**
	 * Asks the order server for an order for these params; null when it gives none.
	 */
	public static OrderInfo getOrder(PayParams params) {
		try {
			JSONObject request = new JSONObject();
			request.put("appid", MZSDK.getInstance().getAppID());
			request.put("sdkid", MZSDK.getInstance().getSDKChannel());
			request.put("productid", params.getProductId());
			request.put("productname", params.getProductName());
			request.put("price", params.getPrice());
			request.put("buynum", params.getBuyNum());
			request.put("roleid", params.getRoleId());
			request.put("serverid", params.getServerId());
			request.put("extension", params.getExtension());
			// A failed request returns "", which JSONObject rejects with a JSONException, so a
			// network failure also ends in null.
			JSONObject reply = new JSONObject(MZHttpUtils.httpPost(ORDER_URL, request.toString()));
			// Only status "0" counts as success; any other status, or none, gives null.
			if (!"0".equals(reply.optString("status")))
				return null;
			// orderid is required: a reply without it throws into the catch and gives null.
			return new OrderInfo(reply.getString("orderid"), reply.optString("extension", null),
					reply.optString("notifyurl", ""), reply.optInt("paymode", 0));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
