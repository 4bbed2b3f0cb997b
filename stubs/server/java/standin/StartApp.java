// The start: runs the app under Robolectric (the host) against the stand-ins. It starts the SDK's servers and
// the game server, launches WxTianXunActivity with quick start on, lets it run a few seconds, ends the
// activity, and prints the app's log and what the stand-ins received. Not part of the test run:
//   mvn -q test -Dtest=standin.StartApp -Dsurefire.failIfNoSpecifiedTests=false
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.game.app.StartOptions;
import com.obvatro.yxzol.WxTianXunActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		SdkServers.start();
		GameServer.start();
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), WxTianXunActivity.class)
				.putExtra(StartOptions.QUICK_START, true);
		ActivityController<WxTianXunActivity> app = Robolectric.buildActivity(WxTianXunActivity.class, launch).setup();
		for (long end = System.currentTimeMillis() + Long.getLong("seconds", 5) * 1000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		app.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== the SDK's servers received:");
		for (String request : SdkServers.received)
			System.out.println("  " + request);
		System.out.println("== the game server received:");
		for (String request : GameServer.received)
			System.out.println("  " + request);
		SdkServers.stop();
	}
}
