package app.convoy;

/** The list of convoys on the route. */
public class ConvoyListDialog extends Dialog {

	public static final ConvoyListDialog INSTANCE = new ConvoyListDialog();
}
