/*
 * Extracts resultStatus from a semicolon-separated key={value} string; parse must run before
 * getResultStatus, which otherwise stays null.
 */
package tx.convoy;

/** A payment's raw result, "resultStatus={9000};memo={...};result={...}". */
public class PaymentResult {

	private final String raw;
	private String resultStatus;

	public PaymentResult(String raw) {
		this.raw = raw;
	}

	public void parse() {
		if (raw == null)
			return;
		for (String part : raw.split(";")) {
			int open = part.indexOf("={");
			if (open > 0 && part.endsWith("}") && part.substring(0, open).trim().equals("resultStatus"))
				resultStatus = part.substring(open + 2, part.length() - 1);
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
