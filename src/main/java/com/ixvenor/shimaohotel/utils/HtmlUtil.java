package com.ixvenor.shimaohotel.utils;

/**
 * Plain text of an HTML fragment: tags dropped, whitespace trimmed.
 */
public class HtmlUtil {

	public static String delHTMLTag(String htmlStr) {
		htmlStr = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
		htmlStr = htmlStr.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
		htmlStr = htmlStr.replaceAll("<[^>]+>", "");
		return htmlStr.trim();
	}
}
