/*
 * Static helpers that test strings, search the assets folder, check installed packages and install
 * an APK shipped as an asset. copyApkFromAssets writes the file at a path, and NormalInstall then
 * opens the system installer on that same path.
 */
package com.evletix.mzsdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SDKTools {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * The N of a file named prefix + N shipped in the assets, "" when there is none.
	 */
	public static String getLogicChannel(Context context, String prefix) {
		try {
			// Only the top level of the assets is listed, and the first matching name wins; with
			// prefix "ch_" and an asset "ch_42", the result is "42".
			for (String name : context.getAssets().list("")) {
				if (name.startsWith(prefix))
					return name.substring(prefix.length());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// The package is treated as installed unless this lookup throws NameNotFoundException.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean copyApkFromAssets(Context context, String assetName, String path) {
		try {
			InputStream in = context.getAssets().open(assetName);
			OutputStream out = new FileOutputStream(new File(path));
			byte[] buffer = new byte[8192];
			int count;
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			while ((count = in.read(buffer)) > 0)
				out.write(buffer, 0, count);
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void NormalInstall(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		// NEW_TASK is needed because the context passed in may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
