package tx.convoy;

import com.zm.h5rt.ZmSdkWrapper;

public class MainScene extends Scene {

	public static final MainScene instance = new MainScene();

	/** In SDK platform mode the login goes through the SDK. */
	public void login() {
		if (PlatformConfig.instance.mode == PlatformModes.instance.sdk)
			ZmSdkWrapper.zmsdk_login();
	}

	/** Until the game is entered (no player yet), a tap logs in. */
	@Override
	public void tap(int x, int y) {
		if (DataCenter.instance.getPlayerData() == null)
			login();
	}
}
