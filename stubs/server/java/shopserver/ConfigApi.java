package shopserver;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The shop's configuration, the splash's start info, the image captcha, the mobile-number check
 * before binding, and help articles.
 */
public class ConfigApi {
	// which of the seven segments (a b c d e f g) each digit lights
	private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

	private final Shop shop;
	private final Random random = new Random();

	ConfigApi(Shop shop) {
		this.shop = shop;
	}

	Object startInfo(Call call) throws Exception {
		JSONObject start = shop.data.getJSONObject("start_info");
		return new JSONObject().put("image_url", shop.img(start.getString("image"))).put("open_url", start.getString("open_url"));
	}

	Object shopConfig(Call call) throws Exception {
		return shop.data.getJSONObject("config");
	}

	/** A new four-digit captcha for the device, as a Base64 PNG; it replaces the device's last one. */
	Object captchaImage(Call call) throws Exception {
		String code = String.format("%04d", random.nextInt(10000));
		shop.captchas.put(call.udid(), code);
		return new JSONObject().put("base64", Base64.getEncoder().encodeToString(draw(code)));
	}

	/**
	 * Whether the mobile number belongs to a registered user and whether that user was invited.
	 * A captcha, when sent, must be the device's last one, and is used up. An SMS code goes to the
	 * number, for the step that follows.
	 */
	Object userBind(Call call) throws Exception {
		if (!call.str("type").equals("mobile")) {
			throw new ApiError(ApiError.BAD_FIELD, "不支持的绑定方式");
		}
		String mobile = call.str("value");
		if (!mobile.matches("1\\d{10}")) {
			throw new ApiError(ApiError.BAD_FIELD, "手机号格式不正确");
		}
		String captcha = call.body.optString("captcha_code");
		if (!captcha.isEmpty() && !captcha.equals(shop.captchas.remove(call.udid()))) {
			throw new ApiError(ApiError.WRONG_CODE, "验证码错误");
		}
		AccountApi.sendSms(shop, mobile);
		for (JSONObject user : shop.users) {
			if (mobile.equals(user.optString("mobile"))) {
				return new JSONObject().put("registered", "1").put("is_invited", user.optString("invited", "0"));
			}
		}
		return new JSONObject().put("registered", "0").put("is_invited", "0");
	}

	/** The article's content (HTML). */
	Object helpDetail(Call call) throws Exception {
		return Shop.byId(shop.list("articles"), call.num("article_id"), "文章").getString("content");
	}

	private static byte[] draw(String code) throws IOException {
		BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 100, 40);
		g.setColor(Color.DARK_GRAY);
		for (int i = 0; i < code.length(); i++) {
			int on = SEGMENTS[code.charAt(i) - '0'];
			int x = 10 + i * 22;
			int[][] bars = {{x, 6, 14, 3}, {x + 13, 6, 3, 14}, {x + 13, 19, 3, 15}, {x, 31, 14, 3}, {x, 19, 3, 15}, {x, 6, 3, 14}, {x, 18, 14, 3}};
			for (int s = 0; s < 7; s++) {
				if ((on & (1 << s)) != 0) {
					g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
