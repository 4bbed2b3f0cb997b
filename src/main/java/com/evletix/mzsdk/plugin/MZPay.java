/*
 * Runs the payment flow. init loads the pay plugin through PluginFactory. pay then fetches an
 * order on a background AsyncTask and hands the filled PayParams either to MZSDK's own payment or
 * to the plugin. init must run before pay or isSupport; until then both only log, and pay does
 * nothing. Order results are handled on the main thread through MZSDK.runOnMainThread.
 */
package com.evletix.mzsdk.plugin;

import android.os.AsyncTask;
import android.util.Log;

import com.evletix.mzsdk.IPay;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PluginFactory;
import com.evletix.mzsdk.order.OrderInfo;
import com.evletix.mzsdk.order.OrderUtils;

public class MZPay {

	private static MZPay instance;
	
	IPay payPlugin;
	
	private MZPay(){
		
	}
	
	/**
	 * Creates the shared instance lazily on the first call.
	 */
	public static MZPay getInstance() {
		
		if(instance == null){
			instance = new MZPay();			
		}
		
		return instance;
	}
	
	
	

	public void init(){
		
		// plugin type 2 is the pay plugin
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
		Log.d("MZSDK", "MZPay after init this.payPlugin" + payPlugin);
	}
	
	public boolean isSupport(String method){
		boolean ret = false;
		if(payPlugin == null){
			Log.d("MZSDK", "MZPay isSupport this.payPlugin is null");
		}else{
			ret = payPlugin.isSupportMethod(method);
		}
		return ret;
	}
	
	
	public void pay(PayParams params) {
		
		if(payPlugin == null){
			Log.d("MZSDK", "MZPay pay this.payPlugin is null");
		}else{
			new OrderTask().execute(params);
		}
		
	}
	
	
	class OrderTask extends AsyncTask<PayParams, Void, OrderInfo> {
		/**
		 * Keeps the PayParams captured in doInBackground so that onPostExecute can pass them on.
		 * AsyncTask makes writes made in doInBackground visible in onPostExecute.
		 */
		private PayParams params;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected OrderInfo doInBackground(PayParams... params) {

			return requestOrder(params);
		}

		@Override
		protected void onPostExecute(OrderInfo result) {
			onOrderReceived(result);
		}

		protected OrderInfo requestOrder(PayParams... params) {
			// Only the first argument is used, and any further PayParams are ignored.
			this.params = params[0];
			return OrderUtils.getOrder(this.params);
		}

		protected void onOrderReceived(OrderInfo result) {
			// This also runs when the order is null, and onOrderSuccess turns that case into a pay
			// failure.
			onOrderSuccess(params, result);
		}

	}
	
	private void onOrderSuccess(final PayParams params, final OrderInfo orderInfo) {

		Log.e("MZSDK", "Get Order Success");

		MZSDK.getInstance().runOnMainThread(new Runnable() {

			public void run() {
				if(orderInfo == null){
					// A missing order is reported as pay failure code 11.
					MZSDK.getInstance().onPayFail(11, "获取订单失败");
				}else{
					Log.d("mzsdk", "IMOrder:" + orderInfo.toString());
					// The order ID, extension and notify URL are copied into params before
					// dispatch, so both payment paths receive them.
					params.setOrderID(orderInfo.getOrderID());
					params.setExtension(orderInfo.getExtension());
					params.setPayNotifyUrl(orderInfo.getPayNotifyUrl());

					// Pay mode 1 routes to MZSDK.goMzPay, and any other mode goes to the loaded
					// plugin.
					if (orderInfo.getPayMode() == 1) {		
						Log.d("mzsdk", "todo mzsdk pay");
						MZSDK.getInstance().goMzPay(params);
					} else {
						payPlugin.pay(params);
					}
				}
			}
		});

	}


}
