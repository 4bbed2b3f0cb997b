/*
 * Holds one app-wide, mutable mode number in its single static instance.
 */
package tx.convoy;

public class PlatformConfig {

	public static final PlatformConfig instance = new PlatformConfig();
	public int mode;
}
