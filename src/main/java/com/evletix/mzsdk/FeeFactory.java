/*
 * A lazily created singleton whose loadFeeInfo must run with a Context before getFeeList returns
 * anything; until then the list is empty.
 */
package com.evletix.mzsdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the fee list shipped in the assets (mzsdk_fees.txt), one fee id a line, in order.
 */
public class FeeFactory {

	private static FeeFactory instance;

	private List feeList = new ArrayList();

	public static FeeFactory getInstance() {
		if (instance == null)
			instance = new FeeFactory();
		return instance;
	}

	public void loadFeeInfo(Context context) {
		// Each load starts a new list, so loading twice does not duplicate ids.
		feeList = new ArrayList();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("mzsdk_fees.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line is trimmed both before the check and before it is stored.
				if (!SDKTools.isNullOrEmpty(line.trim()))
					feeList.add(new FeeInfo(line.trim()));
			}
			reader.close();
		} catch (IOException e) {
			// A read error is only printed, which leaves whatever ids were read before it in the
			// list.
			e.printStackTrace();
		}
	}

	public List getFeeList() {
		return feeList;
	}
}
