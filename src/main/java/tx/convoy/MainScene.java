package tx.convoy;

import com.zm.h5rt.ZmSdkWrapper;

public class MainScene extends Scene {

	public static final MainScene instance = new MainScene();

	/** In SDK platform mode the login goes through the SDK. */
	public void login() {
		if (PlatformConfig.instance.mode == PlatformModes.instance.sdk)
			ZmSdkWrapper.zmsdk_login();
	}
}
