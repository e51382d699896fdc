package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's API server, which can't be had here. A small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver) over a small shop in a data file (stubs/server/shop.json). The app
 * posts a JSON body to AppConfig.getApiBaseUrl() + url, that is http://127.0.0.1:port/?url=goods/list;
 * the url parameter picks the handler, and the handler works on the shop's data and on the per-user
 * state kept in memory. Every reply is
 * {"status":{"succeed":1|0,"error_code":..,"error_desc":..},"data":..,"paginated":..}.
 * It also serves /img/..., a plain one-colour PNG for every image address it hands out.
 *
 * To add an endpoint: write one handler method (JSON body in, data out; throw ApiError for a
 * request that is wrong) in the area's class and register its url in the map below.
 *
 * Each area's own top-level data may stand in a file of its own under data/ beside the data file;
 * its keys are added to the shop's data, and the records of a list the data file has too are added
 * to that list.
 *
 * Run alone: java -cp <test class path> shopserver.ShopServer [port] [data file]
 */
public class ShopServer {
	public interface Handler {
		Object handle(Call call) throws Exception;
	}

	public static final String DATA_FILE = "stubs/server/shop.json";

	final Shop shop;
	private final Map<String, Handler> handlers = new HashMap<>();
	private HttpServer http;
	private ExecutorService executor;

	static JSONObject readData(String dataFile) throws IOException, JSONException {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		java.io.File[] parts = Paths.get(dataFile).resolveSibling("data").toFile().listFiles();
		if (parts != null) {
			java.util.Arrays.sort(parts);
			for (java.io.File part : parts) {
				JSONObject more = new JSONObject(new String(Files.readAllBytes(part.toPath()), StandardCharsets.UTF_8));
				for (java.util.Iterator<String> keys = more.keys(); keys.hasNext(); ) {
					String key = keys.next();
					if (data.optJSONArray(key) != null && more.optJSONArray(key) != null) {
						// records an area adds to a list of the data file
						for (int i = 0; i < more.getJSONArray(key).length(); i++) {
							data.getJSONArray(key).put(more.getJSONArray(key).get(i));
						}
					} else {
						data.put(key, more.get(key));
					}
				}
			}
		}
		return data;
	}

	public ShopServer(String dataFile) throws IOException, JSONException {
		shop = new Shop(readData(dataFile));
		ConfigApi config = new ConfigApi(shop);
		GoodsApi goods = new GoodsApi(shop);
		BonusApi bonus = new BonusApi(shop);
		DrpApi drp = new DrpApi(shop);
		HomeApi home = new HomeApi(shop, goods);
		CouponApi coupon = new CouponApi(shop);
		handlers.put("app/start_info", config::startInfo);
		handlers.put("shop/config", config::shopConfig);
		handlers.put("captcha/image", config::captchaImage);
		handlers.put("user/userbind", config::userBind);
		handlers.put("shop/help/detail", config::helpDetail);
		handlers.put("home/newdata", home::newData);
		handlers.put("home/data", home::newData);
		handlers.put("goods/suggestlist", home::suggestList);
		handlers.put("user/message/count", home::messageCount);
		handlers.put("wishgoods/wish_success", home::wishSuccess);
		handlers.put("goods/list", goods::list);
		handlers.put("goods/newuserlist", goods::newUserList);
		handlers.put("goods/newusergoodsimg", goods::newUserImage);
		handlers.put("goods/spike/period", goods::spikePeriods);
		handlers.put("goods/spike/goodslist", goods::spikeGoods);
		handlers.put("goods/promote/share", goods::promoteShare);
		handlers.put("user/remind", goods::remind);
		handlers.put("wishgoods/list", goods::wishList);
		handlers.put("wishgoods/delete", goods::wishDelete);
		handlers.put("wishgoods/share", goods::wishShare);
		handlers.put("coupon/user/receive", coupon::receive);
		handlers.put("user/coupons", coupon::userCoupons);
		handlers.put("coupon/available/coupons", coupon::availableCoupons);
		handlers.put("coupon/contain/goods", coupon::containGoods);
		handlers.put("coupon/available/mutual_goods", coupon::mutualGoods);
		handlers.put("coupon/available/mutual_stats", coupon::mutualStats);
		handlers.put("order/give_coupon", coupon::giveCoupon);
		handlers.put("user/bonus", bonus::userBonus);
		handlers.put("bonus/validate", bonus::validate);
		handlers.put("bonus/bind", bonus::bind);
		handlers.put("receive/coupon", bonus::receive);
		handlers.put("drp", drp::info);
		handlers.put("user/info_drp", drp::info);
		handlers.put("drp/goods", drp::goods);
		handlers.put("drp/application", drp::application);
		handlers.put("drp/vip_info", drp::vipInfo);
		handlers.put("drp/ordinary_info", drp::ordinaryInfo);
		handlers.put("drp/register", drp::register);
		handlers.put("drp/trans_account_update", drp::accountUpdate);
		handlers.put("shop/help/wechat_update", drp::wechatUpdate);
		handlers.put("shop/help/referrer", drp::referrer);
		handlers.put("drp/task/receive", drp::receiveTask);
		handlers.put("drp/invite_list", drp::inviteList);
		handlers.put("drp/order_amount", drp::orderAmount);
		handlers.put("drp/video_list", drp::videoList);
		handlers.put("drp/trans_done", drp::withdraw);
		handlers.put("drp/share", drp::share);
		handlers.put("drp/analytics/save_goods", drp::saveShare);
		// browsing: categories, brands, recommendations, filters, search
		BrowseApi browse = new BrowseApi(shop);
		handlers.put("goods/category", browse::category);
		handlers.put("recommend/links", browse::recommendLinks);
		handlers.put("goods/category_brand", browse::categoryBrand);
		handlers.put("brand/list", browse::brandList);
		handlers.put("brand/detail", browse::brandDetail);
		handlers.put("goods/filter", browse::filter);
		handlers.put("search/hot_keywords", browse::hotKeywords);
		// goods detail: the goods, its description and comments, collecting, adding to the cart
		DetailApi detail = new DetailApi(shop);
		handlers.put("goods/detail", detail::detail);
		handlers.put("goods/desc", detail::desc);
		handlers.put("goods/related", detail::related);
		handlers.put("goods/comment/list", detail::comments);
		handlers.put("comments", detail::comments);
		handlers.put("user/collect/create", detail::collect);
		handlers.put("user/collect/delete", detail::uncollect);
		handlers.put("cart/create", detail::cartCreate);
		// cart, checkout and payment
		CartApi cart = new CartApi(shop);
		handlers.put("cart/list", cart::list);
		handlers.put("cart/update", cart::update);
		handlers.put("cart/delete", cart::delete);
		handlers.put("cart/checked", cart::checked);
		handlers.put("cart/coudan", cart::addOn);
		handlers.put("flow/checkOrder", cart::checkOrder);
		handlers.put("flow/done", cart::done);
		handlers.put("order/payment", cart::payment);
		handlers.put("order/pay", cart::pay);
		// the payment service's notice of a payment, at the order string's notify_url (the PayTask stand-in's paid answer)
		handlers.put("order/pay/notify", cart::payNotify);
		// gifts, checked out and made as orders above, shared, then taken by a recipient
		GiftApi gift = new GiftApi(shop, cart);
		handlers.put("gifttrade/checkOrder", gift::checkOrder);
		handlers.put("gifttrade/done", gift::done);
		handlers.put("gifttrade/share", gift::share);
		handlers.put("gifttrade/recorder", gift::recorder);
		handlers.put("gifttrade/recorderdone", gift::recorderDone);
		// account: sign in, register, passwords, real name, addresses
		AccountApi account = new AccountApi(shop);
		handlers.put("user/signin", account::signin);
		handlers.put("user/signup", account::signup);
		handlers.put("connect/signin", account::connectSignin);
		handlers.put("connect/bind", account::connectBind);
		handlers.put("connect/signup", account::connectSignup);
		handlers.put("shop/captcha/sms", account::smsCode);
		handlers.put("user/forget_password", account::forgetPassword);
		handlers.put("validate/forget_password", account::validateForgetPassword);
		handlers.put("user/reset_password", account::resetPassword);
		handlers.put("user/password", account::changePassword);
		handlers.put("user/info", account::info);
		handlers.put("user/update", account::update);
		handlers.put("user/signout", account::signout);
		handlers.put("user/cancel", account::cancel);
		handlers.put("user/realname/info", account::realNameInfo);
		handlers.put("user/realname/update", account::realNameUpdate);
		handlers.put("shop/region", account::regions);
		handlers.put("shop/city", account::cities);
		handlers.put("app/version", account::version);
		handlers.put("address/list", account::addressList);
		handlers.put("address/add", account::addressAdd);
		handlers.put("address/delete", account::addressDelete);
		handlers.put("address/setDefault", account::addressSetDefault);
		// start, home, find: the home page's topic, advert and group-buy modules, topics,
		// discover news and goods, the shops list and following a shop
		FindApi find = new FindApi(shop);
		handlers.put("home/newdata", call -> find.withHomeModules(home.newData(call)));
		handlers.put("home/data", call -> find.withHomeModules(home.newData(call)));
		handlers.put("topic/list", find::topicList);
		handlers.put("topic/info", find::topicInfo);
		handlers.put("home/news", find::news);
		handlers.put("home/discover", find::discover);
		handlers.put("seller/list", find::sellers);
		handlers.put("seller/collect/create", find::follow);
		handlers.put("seller/collect/delete", find::unfollow);
		// the mine page: help, shop information, messages, year bill
		MineApi mine = new MineApi(shop);
		handlers.put("shop/help", mine::help);
		handlers.put("shop/info", mine::info);
		handlers.put("shop/info/detail", mine::infoDetail);
		handlers.put("user/message", mine::messages);
		handlers.put("user/message/loglist", mine::messageLog);
		handlers.put("user/message/read", mine::readMessage);
		handlers.put("user/message/receivecoupon", mine::receiveMessageCoupon);
		handlers.put("user/year_bill", mine::yearBill);
		handlers.put("user/year_bill_stats", mine::yearBillStats);
		handlers.put("user/purse", mine::purse);
		handlers.put("user/feedback", mine::feedback);
		// invitation rewards
		InviteApi invite = new InviteApi(shop);
		handlers.put("invite/reward", invite::reward);
		handlers.put("invite/record", invite::record);
		// orders, logistics, reviews and returns
		OrderApi orders = new OrderApi(shop);
		handlers.put("order/list", orders::list);
		handlers.put("order/detail", orders::detail);
		handlers.put("order/cancel", orders::cancel);
		handlers.put("order/affirmReceived", orders::affirmReceived);
		handlers.put("order/reminder", orders::remind);
		handlers.put("order/express", orders::express);
		handlers.put("order/houniao_shipped_tracking", orders::houniaoTracking);
		handlers.put("orders/comment", orders::comments);
		handlers.put("orders/comment/create", orders::comment);
		ReturnApi returns = new ReturnApi(shop, orders);
		handlers.put("order/return/apply", returns::apply);
		handlers.put("order/return/list", returns::list);
		handlers.put("order/return/reason", returns::reasons);
		handlers.put("order/return/detail", returns::detail);
		handlers.put("order/return/cancel", returns::cancel);
		handlers.put("order/return/edit_express", returns::editExpress);
		handlers.put("order/return/reapply", returns::reapply);
		// group buy, seckill, promotions, new-user and mobile-buy zones
		GroupBuyApi groupBuy = new GroupBuyApi(shop);
		handlers.put("goods/ultimate_list", groupBuy::ultimateList);
		handlers.put("goods/mobilebuygoods", groupBuy::mobileBuyGoods);
		handlers.put("goods/groupbuygoods", groupBuy::groupBuyGoods);
		handlers.put("teamgoods/alllist", groupBuy::allList);
		handlers.put("teamgoods/openlist", groupBuy::openList);
		handlers.put("teamgoods/attrprice", groupBuy::attrPrice);
		handlers.put("goods/detail", call -> groupBuy.withTeam(call, (JSONObject) detail.detail(call)));
		handlers.put("cart/create", call -> groupBuy.teamCart(call, detail::cartCreate));
		for (String url : new String[] {"home/newdata", "home/data"}) {
			Handler page = handlers.get(url);
			handlers.put(url, call -> {
				JSONObject modules = (JSONObject) groupBuy.withHomeTeam(page.handle(call));
				modules.getJSONArray("view_data").put(goods.homeSeckill(call));
				return modules;
			});
		}
		// the distributor's goods filter (its video files are served under /video/)
		handlers.put("drp/goods_filter", call -> drp.goodsFilter(call, browse));
	}

	/** Starts on 127.0.0.1 at the port (0: a free one); returns the base URL the app posts to. */
	public String start(int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		executor = Executors.newFixedThreadPool(8);
		http.setExecutor(executor);
		http.start();
		shop.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		return shop.baseUrl + "?url=";
	}

	public void stop() {
		http.stop(0);
		executor.shutdown();
	}

	/** Signs a user in as the app's sign-in would, and returns the session id. */
	public String signIn(String name, String password) throws ApiError {
		synchronized (shop) {
			return shop.signIn(name, password);
		}
	}

	/** The image captcha last sent to the device, as a user reads it off the picture. */
	public String captcha(String udid) {
		synchronized (shop) {
			return shop.captchas.get(udid);
		}
	}

	/** The SMS code last sent to the mobile number, as its owner reads it on the phone. */
	public String smsCode(String mobile) {
		synchronized (shop) {
			return shop.smsCodes.get(mobile);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				send(exchange, "image/png", image(path));
				return;
			}
			if (path.startsWith("/video/")) {
				send(exchange, "video/mp4", video(path));
				return;
			}
			String url = query(exchange.getRequestURI().getRawQuery()).getOrDefault("url", "");
			String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			send(exchange, "application/json; charset=utf-8", reply(url, text).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	String reply(String url, String text) throws JSONException {
		JSONObject reply = new JSONObject();
		JSONObject status = new JSONObject().put("succeed", 1);
		Handler handler = handlers.get(url);
		try {
			if (handler == null) {
				throw new ApiError(ApiError.NOT_FOUND, "未知的接口 " + url);
			}
			JSONObject body;
			try {
				body = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
			} catch (JSONException e) {
				throw new ApiError(ApiError.BAD_FIELD, "请求不是 JSON");
			}
			Call call = new Call(url, body, shop);
			synchronized (shop) {
				reply.put("data", handler.handle(call));
			}
			if (call.paginated != null) {
				reply.put("paginated", call.paginated);
			}
			for (Entry<String, Object> extra : call.extra.entrySet()) {
				reply.put(extra.getKey(), extra.getValue());
			}
		} catch (ApiError e) {
			status.put("succeed", 0).put("error_code", e.code).put("error_desc", e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			status.put("succeed", 0).put("error_code", 500).put("error_desc", String.valueOf(e));
		}
		return reply.put("status", status).toString();
	}

	private static Map<String, String> query(String rawQuery) throws IOException {
		Map<String, String> params = new HashMap<>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	/** A 48x48 PNG of one colour, taken from the image's name, so that different images differ. */
	private static byte[] image(String path) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** A small MP4 file named by the path: a file type box, then a free box that holds the name. */
	private static byte[] video(String path) {
		byte[] name = path.getBytes(StandardCharsets.UTF_8);
		return java.nio.ByteBuffer.allocate(32 + name.length).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII))
				.putInt(512).put("isomiso2".getBytes(StandardCharsets.US_ASCII))
				.putInt(8 + name.length).put("free".getBytes(StandardCharsets.US_ASCII)).put(name).array();
	}

	private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws Exception {
		ShopServer server = new ShopServer(args.length > 1 ? args[1] : DATA_FILE);
		System.out.println("Shop server stand-in: " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}
}
