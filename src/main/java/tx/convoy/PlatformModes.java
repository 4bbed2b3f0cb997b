/*
 * Offers one shared instance whose sdk value is always 1.
 */
package tx.convoy;

public class PlatformModes {

	public static final PlatformModes instance = new PlatformModes();
	public final int sdk = 1;
}
