package com.game.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evletix.mzsdk.plugin.MZUser;
import com.obvatro.yxzol.WxTianXunActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.GameServer;

import standin.SdkServers;

/** Test helpers: listeners that record their calls, and waiting for background work to reach the main thread. */
public final class TestSupport {

	private TestSupport() {
	}

	/** An implementation of the interface that adds "method [args]" to events for every call. */
	public static <T> T recorder(Class<T> type, final List<String> events) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class)
				return method.getName().equals("equals") ? proxy == args[0] : method.invoke(events, args);
			events.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
			return method.getReturnType() == boolean.class ? false : null;
		}));
	}

	/** Puts a user plugin in place of the channel's, as for a channel with other methods (null: none). */
	public static void setUserPlugin(Object plugin) throws ReflectiveOperationException {
		Field field = MZUser.class.getDeclaredField("userPlugin");
		field.setAccessible(true);
		field.set(MZUser.getInstance(), plugin);
	}

	/** Starts the stand-ins and the app from its launcher; with quick start, waits until the game has entered. */
	public static ActivityController<WxTianXunActivity> startGame(boolean quickStart) throws Exception {
		SdkServers.start();
		GameServer.start();
		SdkServers.received.clear();
		GameServer.received.clear();
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), WxTianXunActivity.class)
				.putExtra(StartOptions.QUICK_START, quickStart);
		ActivityController<WxTianXunActivity> game = Robolectric.buildActivity(WxTianXunActivity.class, launch).setup();
		if (quickStart)
			await(() -> roleReports().size() > 0);
		return game;
	}

	/** The first request the SDK's servers received on the path, as JSON. */
	public static JSONObject sent(String path) throws JSONException {
		for (String request : SdkServers.received)
			if (request.startsWith(path + " "))
				return new JSONObject(request.substring(path.length() + 1));
		throw new AssertionError(path + " not received in " + SdkServers.received);
	}

	/** The role reports the data server received, in order. */
	public static List<JSONObject> roleReports() throws JSONException {
		List<JSONObject> reports = new ArrayList<JSONObject>();
		for (String request : SdkServers.received)
			if (request.startsWith("/dataserver/role "))
				reports.add(new JSONObject(request.substring(17)));
		return reports;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public interface Check {
		boolean holds() throws Exception;
	}

	public static void await(Check condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.holds())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting");
			Thread.sleep(20);
		}
	}
}
