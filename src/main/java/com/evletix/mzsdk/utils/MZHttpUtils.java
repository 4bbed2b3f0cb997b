/*
 * Sends requests with HttpURLConnection and returns the reply body decoded as UTF-8. httpPost and
 * httpGet both call request, which posts when it gets a body and does a GET when the body is null.
 */
package com.evletix.mzsdk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Plain HTTP(S) calls; each returns the reply text, or "" when the call fails.
 */
public class MZHttpUtils {

	public static String httpPost(String url, String body) {
		return request(url, body);
	}

	public static String httpGet(String url, Map params) {
		StringBuilder query = new StringBuilder(url);
		try {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				// The first pair opens the query with "?" and later pairs use "&"; a url that
				// already has a query gets "&" from the start. Keys and values are URL-encoded, so
				// {a="1 2"} becomes ?a=1+2.
				query.append(query.indexOf("?") < 0 ? "?" : "&")
						.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (IOException e) {
			return "";
		}
		return request(query.toString(), null);
	}

	private static String request(String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Allows 5 seconds to connect and 10 to read; a timeout throws IOException, so it also
			// yields "".
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// getInputStream throws for a status of 400 or above, so error replies also come back
			// as "".
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0)
				reply.write(buffer, 0, count);
			in.close();
			return reply.toString("UTF-8");
		} catch (IOException e) {
			Log.e("MZSDK", "http " + url + " failed: " + e);
			return "";
		} finally {
			// disconnect runs on every path, so the connection is released after a failure too.
			if (connection != null)
				connection.disconnect();
		}
	}
}
