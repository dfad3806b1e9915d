/*
 * Parses the raw string by splitting it on semicolons; both values stay empty strings when the
 * input is null or a key is absent.
 */
package com.ixvenor.shimaohotel.utils.alipay;

/**
 * An Alipay pay answer, "resultStatus={9000};memo={...};result={...}", split into its parts.
 */
public class PayResult {

	private String resultStatus = "";
	private String result = "";

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus is tested first because it also starts with "result"; in the other
			// order the status would land in result.
			if (part.startsWith("resultStatus")) {
				resultStatus = value(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = value(part, "result");
			}
		}
	}

	private static String value(String part, String key) {
		// For "resultStatus={9000}" the key is cut off, the leading = is dropped and the braces
		// are stripped, leaving 9000.
		String v = part.substring(key.length()).replaceFirst("^=", "");
		return v.startsWith("{") && v.endsWith("}") ? v.substring(1, v.length() - 1) : v;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
