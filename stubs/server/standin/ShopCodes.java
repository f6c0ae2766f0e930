// Stand-in server for the app's servers, shopping: the picture codes (graphic captchas) that the campus book
// shop asks for before an order. The server makes each code, draws it, prints it to its console and keeps
// the newest one a user was given; a test reads it here as a user reads the picture.
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class ShopCodes {
	private static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
	private static final SecureRandom RANDOM = new SecureRandom();

	private ShopCodes() {
	}

	/** The newest picture code given to the user, or null. */
	public static String captcha(String user) {
		return CODES.get(user);
	}

	/** A new four-digit code for the user, as a PNG picture in Base64 (imageCaptcha). */
	static Reply send(Request r) throws IOException {
		String user = ShopArea.user(r);
		String code = String.format("%04d", RANDOM.nextInt(10000));
		CODES.put(user, code);
		System.out.println("[stand-in] picture code for " + user + ": " + code);
		BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 120, 48);
		g.setColor(Color.DARK_GRAY);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 32));
		g.drawString(code, 12, 36);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		com.google.gson.JsonObject o = ShopArea.ok("00-00");
		o.addProperty("imageCaptcha", Base64.getEncoder().encodeToString(out.toByteArray()));
		return Reply.json(o);
	}

	/** Whether the code typed is the user's newest one; a code is good for one order. */
	static boolean check(String user, String typed) {
		return typed != null && typed.equals(CODES.get(user)) && CODES.remove(user) != null;
	}
}
