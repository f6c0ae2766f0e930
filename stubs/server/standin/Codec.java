// Stand-in server for the app's servers: the body encoding of the app's HttpTask (task.HttpTask), the text's
// Base64 written as hexadecimal, which the client uses when it sends a KW or SID header.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Codec {

	private Codec() {
	}

	public static String encode(String text) {
		byte[] b64 = Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder(b64.length * 2);
		for (byte b : b64) {
			hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}

	public static String decode(String hex) {
		byte[] b64 = new byte[hex.length() / 2];
		for (int i = 0; i < b64.length; i++) {
			b64[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		try {
			return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return hex;
		}
	}
}
