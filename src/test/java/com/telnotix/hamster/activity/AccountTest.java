/*
 * Drives the account screens under Robolectric against a shop server that setUp starts fresh for
 * each test and tearDown stops. Screens are chained the way the system would chain them: next
 * builds the activity the last one started from its intent, and returnTo hands a finished screen's
 * result back by hand. Replies from the server arrive asynchronously, so every check that depends
 * on one goes through waitFor. Shared state is reset for each test: the session sid and the app
 * token are emptied, EventBus messages are collected as strings in events, and controllers kept in
 * screens are destroyed at the end.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.component.network.AddressListRequest;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_DEVICE;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.util.event.EventMessage2;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private ShopServer server;
	/**
	 * Holds each EventMessage2 as its message, with "/type" appended when the type is not 0
	 * (message "19:05" with type 120 becomes "19:05/120"). The default-address test also adds
	 * request URLs to this list.
	 */
	private final List<String> events = new ArrayList<>();
	/**
	 * Only controllers that are added here get destroyed in tearDown; activities built in place
	 * with .get() are left as they are.
	 */
	private final List<org.robolectric.android.controller.ActivityController<?>> screens = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
		// Empty sid and token make every test start signed out, whatever the previous test left in
		// these singletons.
		TelnoTix_SESSION.getInstance().setSid("");
		TelnoTixApplication.setToken("");
		// The default EventBus is process-wide, so the test instance registers here and must
		// unregister in tearDown, or it would keep receiving later tests' events.
		EventBus.getDefault().register(this);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(this);
		// a settings screen left open would still take the next test's events (it listens on EventBus)
		for (org.robolectric.android.controller.ActivityController<?> screen : screens) {
			screen.destroy();
		}
		// Stopped only after the screens have been destroyed.
		server.stop();
	}

	/**
	 * The settings screen goes through here so that it is destroyed in tearDown.
	 */
	private TelnoTixSettingActivity settings() {
		org.robolectric.android.controller.ActivityController<TelnoTixSettingActivity> screen = Robolectric.buildActivity(TelnoTixSettingActivity.class).setup();
		screens.add(screen);
		return screen.get();
	}

	/**
	 * EventBus delivers events to this method because of its onEvent name; type 0 is recorded as
	 * the bare message.
	 */
	public void onEvent(EventMessage2 event) {
		events.add(event.getMessage() + (event.getType() == 0 ? "" : "/" + event.getType()));
	}

	/**
	 * Returns right after the tap, while the request is still running; callers wait for the
	 * outcome themselves. The login screen is not added to screens.
	 */
	private TelnoTixLoginActivity signIn(String mobile, String password) {
		TelnoTixLoginActivity login = Robolectric.buildActivity(TelnoTixLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		Tap.on(login.findViewById(R.id.login_submit));
		return login;
	}

	/** Builds the screen the activity started last, as the system would. */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		// This takes the intent out of Robolectric's queue, unlike peekNextStartedActivity. If
		// nothing was started, intent is null and the next line throws NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	private static void returnTo(Activity caller, Activity finished) {
		// The finished screen's own intent serves as the request; Robolectric matches it against
		// the caller's startActivityForResult calls to find the request code. This only works when
		// the finished screen was built from that exact intent, as next does.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	private void typeCaptcha(Activity screen) throws Exception {
		// The captcha is kept per device udid, so the test waits until the server has issued one
		// for this device before typing it and going on.
		waitFor(() -> server.captcha(TelnoTix_DEVICE.getInstance().getUdid()) != null);
		((EditText) screen.findViewById(R.id.et_captcha)).setText(server.captcha(TelnoTix_DEVICE.getInstance().getUdid()));
		Tap.on(screen.findViewById(R.id.mobileregister_next));
	}

	/** Types the SMS code last sent to the mobile into the screen's code boxes. */
	private void typeSmsCode(Activity screen, String mobile) throws Exception {
		// Each child of the code view is one box that takes one character, so the code must have
		// at least as many characters as there are boxes, or substring throws.
		waitFor(() -> server.smsCode(mobile) != null);
		ViewGroup boxes = (ViewGroup) screen.findViewById(R.id.verificationcodeview);
		for (int i = 0; i < boxes.getChildCount(); i++) {
			((EditText) boxes.getChildAt(i)).setText(server.smsCode(mobile).substring(i, i + 1));
		}
	}

	private void signedIn(String name, String password) throws Exception {
		// Signs in at the server directly, without the screen. The local user always gets id "1"
		// and the same mobile whatever name is passed; name and password are used only for the
		// server.
		TelnoTix_SESSION.getInstance().setSid(server.signIn(name, password));
		TelnoTixApplication.getInstance().setUser(TelnoTix_USER.fromJson(new JSONObject().put("id", "1").put("mobile_phone", "13800000001")));
	}

	@Test
	public void signInFromTheScreenKeepsTheUserAndTellsTheHomePage() throws Exception {
		TelnoTixLoginActivity login = signIn("13800000001", "alice123");
		// The login request is asynchronous; the screen finishing marks its reply.
		waitFor(login::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("alice", TelnoTixApplication.getInstance().getUser().getName());
		assertEquals("1", TelnoTix_SESSION.getInstance().getUid());
		// The sid has to be persisted in the "userInfo" preferences as well as set on the session.
		assertEquals(TelnoTix_SESSION.getInstance().getSid(), login.getSharedPreferences("userInfo", 0).getString("sid", ""));
		assertTrue(events.contains("USER_LOGIN_SUCCESS"));
	}

	@Test
	public void aWrongPasswordShowsTheServersErrorAndAnEmptyMobileTheScreensPrompt() throws Exception {
		TelnoTixLoginActivity login = signIn("13800000001", "wrong");
		// Waits for the server's error text, because that toast appears only after the reply comes
		// back.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!login.isFinishing());

		signIn("", "alice123");
		// Checked without waiting, because an empty mobile is rejected by the screen before any
		// request is made.
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addAnAddressChosenRegionByRegion() throws Exception {
		// Gives the server session but sets no local user, unlike signedIn.
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
		TelnoTixAddressManageActivity manage = Robolectric.buildActivity(TelnoTixAddressManageActivity.class).setup().get();
		ListView list = (ListView) manage.findViewById(R.id.address_manage_list);
		// The test expects this account to start with exactly one address on the server.
		waitFor(() -> list.getAdapter().getCount() == 1);

		Tap.on(manage.findViewById(R.id.add_address));
		Intent addIntent = shadowOf(manage).getNextStartedActivity();
		TelnoTixAddressAddActivity add = Robolectric.buildActivity(TelnoTixAddressAddActivity.class, addIntent).setup().get();
		((EditText) add.findViewById(R.id.add_address_name)).setText("Bob");
		((EditText) add.findViewById(R.id.add_address_phoneNum)).setText("13800000002");
		((EditText) add.findViewById(R.id.add_address_detail)).setText("中关村大街 2 号");
		Tap.on(add.findViewById(R.id.add_address_area));

		// The area row starts the chooser for a result, so its intent comes from the for-result
		// queue; the same intent is reused to return the result.
		Intent chooseIntent = shadowOf(add).getNextStartedActivityForResult().intent;
		TelnoTixAddressChooseActivity choose = Robolectric.buildActivity(TelnoTixAddressChooseActivity.class, chooseIntent).setup().get();
		ListView regions = (ListView) choose.findViewById(R.id.address_list);
		for (String name : new String[] {"北京", "北京市", "海淀区"}) {
			// Each level loads from the server; the test treats a set, enabled, non-empty list as
			// the signal that the next level is ready.
			waitFor(() -> regions.getAdapter() != null && regions.isEnabled() && regions.getAdapter().getCount() > 0);
			// The district is picked at row 1; the province and the city are picked at row 0.
			int position = name.equals("海淀区") ? 1 : 0;
			// Checking the name before tapping makes sure each tap picks the expected region.
			assertEquals(name, ((com.telnotix.hamster.model.TelnoTix_REGIONS) regions.getAdapter().getItem(position)).getName());
			Tap.item(regions, position);
		}
		waitFor(choose::isFinishing);
		// Robolectric does not deliver the chooser's result by itself, so it is passed to the add
		// screen here.
		shadowOf(add).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
		// The chosen names, joined by single spaces.
		assertEquals("北京 北京市 海淀区", ((TextView) add.findViewById(R.id.add_address_area)).getText().toString());

		Tap.on(add.findViewById(R.id.address_add_submit));
		waitFor(add::isFinishing);
		// Only the result code is passed; the manage screen then reloads its list and goes from 1
		// address to 2.
		shadowOf(manage).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View row = Tap.row(list, 1);
		// The row's detail shows the area followed by the street line.
		assertEquals("北京 北京市 海淀区 中关村大街 2 号", ((TextView) row.findViewById(R.id.address_manage_item_detail)).getText().toString());
	}

	@Test
	public void theDefaultAddressMovesToTheChosenOneAndStaysWhenTheDefaultIsDeleted() throws Exception {
		signedIn("alice", "alice123");
		// The plain activity serves only as the request's context.
		AddressListRequest addresses = new AddressListRequest(Robolectric.buildActivity(Activity.class).setup().get());
		// Records the URL of each reply, so the wait below ends once the add request has answered.
		addresses.addResponseListener((url, result, status) -> events.add(url));
		addresses.addAddress(TelnoTix_ADDRESS.fromJson(new JSONObject().put("consignee", "Bob").put("mobile", "13800000002")
				.put("country", "1").put("province", "2").put("city", "4").put("address", "长安街 1 号")));
		waitFor(() -> events.contains("address/add"));
		TelnoTixAddressManageActivity manage = Robolectric.buildActivity(TelnoTixAddressManageActivity.class).setup().get();
		ListView list = (ListView) manage.findViewById(R.id.address_manage_list);
		waitFor(() -> list.getAdapter().getCount() == 2);

		// Setting row 1 as default has to clear the flag on row 0.
		Tap.on(list, 1, R.id.address_setdefault);
		waitFor(() -> ((TelnoTix_ADDRESS) list.getAdapter().getItem(1)).getDefault_address() == 1);
		assertEquals(0, ((TelnoTix_ADDRESS) list.getAdapter().getItem(0)).getDefault_address());

		// Deleting the row that is now default goes through a confirmation dialog; afterwards the
		// only remaining address must be the default.
		Tap.on(list, 1, R.id.address_delete);
		Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok));
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, ((TelnoTix_ADDRESS) list.getAdapter().getItem(0)).getDefault_address());
	}

	@Test
	public void registerThroughTheCaptchaAndTheSmsCode() throws Exception {
		TelnoTixLoginActivity login = Robolectric.buildActivity(TelnoTixLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_mobile)).setText("13900000009");
		Tap.on(login.findViewById(R.id.btn_quick_register));
		TelnoTixCaptchaImageActivty captcha = next(login, TelnoTixCaptchaImageActivty.class);
		typeCaptcha(captcha);
		// The code screen starts only after the server accepts the captcha, so the test waits
		// before taking the next intent.
		waitFor(() -> shadowOf(captcha).peekNextStartedActivity() != null);
		TelnoTixVerificationCodeActivity code = next(captcha, TelnoTixVerificationCodeActivity.class);
		// The test expects the code screen to receive "0" under "registered".
		assertEquals("0", code.getIntent().getStringExtra("registered"));
		typeSmsCode(code, "13900000009");
		waitFor(code::isFinishing);
		// Results are handed back in reverse order of opening: code to captcha, then captcha to
		// login.
		returnTo(captcha, code);
		returnTo(login, captcha);

		// Checked without waiting: login finishes as soon as the captcha screen's result reaches
		// it.
		assertTrue(login.isFinishing());
		assertEquals("13900000009", TelnoTixApplication.getInstance().getUser().getMobile_phone());
		assertTrue(events.contains("USER_LOGIN_SUCCESS"));
	}

	@Test
	public void changePasswordWithTheSmsCodeSentToTheUsersMobile() throws Exception {
		signedIn("alice", "alice123");
		TelnoTixChangePasswordActivity change = Robolectric.buildActivity(TelnoTixChangePasswordActivity.class).setup().get();
		// The code goes to the mobile of the local user that signedIn set.
		Tap.on(change.findViewById(R.id.getpassword_codecheck_time));
		waitFor(() -> server.smsCode("13800000001") != null);
		((EditText) change.findViewById(R.id.codeInput)).setText(server.smsCode("13800000001"));
		((EditText) change.findViewById(R.id.passwordInput)).setText("alice456");
		Tap.on(change.findViewById(R.id.submitButton));
		waitFor(change::isFinishing);

		// server.signIn throws shopserver.ApiError when it refuses, so this call is the check that
		// the new password works.
		server.signIn("alice", "alice456");
		// After the change, the screen sends the user to the login screen.
		next(change, TelnoTixLoginActivity.class);
	}

	@Test
	public void aForgottenPasswordIsResetThroughTheCaptchaAndTheSmsCode() throws Exception {
		TelnoTixLoginActivity login = Robolectric.buildActivity(TelnoTixLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_mobile)).setText("13800000002");
		Tap.on(login.findViewById(R.id.login_forget));
		TelnoTixGetPasswordImageActivty captcha = next(login, TelnoTixGetPasswordImageActivty.class);
		typeCaptcha(captcha);
		waitFor(() -> shadowOf(captcha).peekNextStartedActivity() != null);
		TelnoTixGetPasswordCodeActivity code = next(captcha, TelnoTixGetPasswordCodeActivity.class);
		// once the minute is over the user asks for the code again; the new one is typed
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
		// Once the countdown has run out, the tap asks the server for a new code.
		Tap.on(code.findViewById(R.id.tv_Resend_code));
		ShopServerHelper.handOver();
		// Right after the resend, the label shows its countdown text again.
		assertTrue(((TextView) code.findViewById(R.id.tv_Resend_code)).getText().toString().endsWith("秒后可重新获取"));
		// smsCode returns the code sent last, so it is the resent code that gets typed.
		typeSmsCode(code, "13800000002");
		waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
		TelnoTixResetPasswordActivity reset = next(code, TelnoTixResetPasswordActivity.class);
		((EditText) reset.findViewById(R.id.change_password_new)).setText("bob456");
		((EditText) reset.findViewById(R.id.change_password_new2)).setText("bob456");
		Tap.on(reset.findViewById(R.id.change_password_sure));
		waitFor(reset::isFinishing);

		// Throws unless the reset password is accepted.
		server.signIn("bob", "bob456");
	}

	@Test
	public void aForgottenPasswordWithNoMobileOpensTheShopsPasswordPage() throws Exception {
		// the app has the shop's config from its start; the mine page's sign-in leads to the screen
		org.robolectric.android.controller.ActivityController<TelnoTixMainActivity> main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup();
		screens.add(main);
		// Waits for the config the app loads at startup, which the rest of this path relies on.
		waitFor(() -> TelnoTixApplication.getInstance().getConfig() != null);
		Tap.on(((ViewGroup) main.get().findViewById(R.id.main_tabs)).getChildAt(com.telnotix.hamster.fragment.TelnoTixTabsFragment.TAB_MINE));
		Tap.on(main.get().findViewById(R.id.loginPromptText));
		TelnoTixLoginActivity login = next(main.get(), TelnoTixLoginActivity.class);
		Tap.on(login.findViewById(R.id.login_forget));
		// With the mobile field left empty, the forget link opens this web page, not the captcha
		// screen it opens in the test above.
		TelnoTixGetPasswordOldActivity page = next(login, TelnoTixGetPasswordOldActivity.class);
		assertEquals("http://shop.example/forget", shadowOf((android.webkit.WebView) page.findViewById(R.id.registered_webView)).getLastLoadedUrl());
		ShopServerHelper.handOver();
	}

	@Test
	public void weChatSignInBindsAMobileFirst() throws Exception {
		TelnoTixLoginActivity login = Robolectric.buildActivity(TelnoTixLoginActivity.class).setup().get();
		// With no mobile typed, this sign-in leads to the binding screen.
		Tap.on(login.findViewById(R.id.login_wechat));
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		TelnoTixBindingMobileActivity binding = next(login, TelnoTixBindingMobileActivity.class);
		((EditText) binding.findViewById(R.id.binding_mobile_edt)).setText("13800000003");
		Tap.on(binding.findViewById(R.id.binding_login));
		waitFor(() -> shadowOf(binding).peekNextStartedActivity() != null);
		TelnoTixBindVerificationCodeActivity code = next(binding, TelnoTixBindVerificationCodeActivity.class);
		typeSmsCode(code, "13800000003");
		waitFor(code::isFinishing);
		returnTo(binding, code);
		returnTo(login, binding);
		// Binding signs the user in once both results have been passed back.
		assertEquals("carol", TelnoTixApplication.getInstance().getUser().getName());

		// The WeChat account is carol's now: it signs her in at once.
		TelnoTixApplication.getInstance().setUser(null);
		// With the local user cleared, a second sign-in through the same account has to finish
		// without any binding screen.
		TelnoTixLoginActivity again = Robolectric.buildActivity(TelnoTixLoginActivity.class).setup().get();
		Tap.on(again.findViewById(R.id.login_wechat));
		waitFor(again::isFinishing);
		assertEquals("carol", TelnoTixApplication.getInstance().getUser().getName());
	}

	@Test
	public void weChatSignInWithTheMobileTypedBindsItThroughTheCaptcha() throws Exception {
		TelnoTixLoginActivity login = Robolectric.buildActivity(TelnoTixLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_mobile)).setText("13800000003");
		Tap.on(login.findViewById(R.id.login_wechat));
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		// Because a mobile is typed this time, the flow goes through the bind captcha screen
		// instead of the binding screen.
		TelnoTixBindCaptchaImageActivty captcha = next(login, TelnoTixBindCaptchaImageActivty.class);
		typeCaptcha(captcha);
		waitFor(() -> shadowOf(captcha).peekNextStartedActivity() != null);
		TelnoTixBindVerificationCodeActivity code = next(captcha, TelnoTixBindVerificationCodeActivity.class);
		typeSmsCode(code, "13800000003");
		waitFor(code::isFinishing);
		returnTo(captcha, code);
		returnTo(login, captcha);
		assertEquals("carol", TelnoTixApplication.getInstance().getUser().getName());
	}

	@Test
	public void realNameNeedsANameAndIsThenShownReadOnly() throws Exception {
		signedIn("alice", "alice123");
		TelnoTixShiMingActivity verify = Robolectric.buildActivity(TelnoTixShiMingActivity.class).setup().get();
		View submit = verify.findViewById(R.id.submitButton);
		((EditText) verify.findViewById(R.id.idCardEdit)).setText("11010519491231002X");
		// With only the ID card filled in, the screen answers synchronously with its prompt toast.
		Tap.on(submit);
		assertEquals(verify.getString(R.string.telno_tix_my_real_name_verify_activity_text), ShadowToast.getTextOfLatestToast());
		((EditText) verify.findViewById(R.id.nameEdit)).setText("李雷");
		Tap.on(submit);
		waitFor(verify::isFinishing);

		// A different activity class, which loads the saved record from the server; submit
		// disappears once the record has arrived.
		TelnoTix_MyRealNameVerifyActivity again = Robolectric.buildActivity(TelnoTix_MyRealNameVerifyActivity.class).setup().get();
		waitFor(() -> again.findViewById(R.id.submitButton).getVisibility() == View.GONE);
		assertEquals("11010519491231002X", ((EditText) again.findViewById(R.id.idCardEdit)).getText().toString());
	}

	@Test
	public void chooseACityForTheHomePage() throws Exception {
		TelnoTixChooseCityActivity choose = Robolectric.buildActivity(TelnoTixChooseCityActivity.class).setup().get();
		ListView cities = (ListView) choose.findViewById(R.id.city_item);
		waitFor(() -> cities.getAdapter() != null);
		// The grid at the top is expected to show three entries.
		assertEquals(3, ((GridView) choose.findViewById(R.id.cityitem_top)).getAdapter().getCount());
		assertEquals("深圳市", ((com.telnotix.hamster.model.TelnoTix_CITY) cities.getAdapter().getItem(4)).getName());
		Tap.item(cities, 4);

		// Tapping a city closes the screen at once, without a request.
		assertTrue(choose.isFinishing());
		// The choice is stored in two places: an area_id in the "location" preferences and a JSON
		// object under localString in "userInfo".
		assertEquals("6", choose.getSharedPreferences("location", 0).getString("area_id", ""));
		assertEquals("深圳市", new JSONObject(choose.getSharedPreferences("userInfo", 0).getString("localString", "")).getString("name"));
	}

	@Test
	public void theHomePagesCityAndTheMinePagesRealNameOpenTheirScreens() throws Exception {
		signedIn("alice", "alice123");
		org.robolectric.android.controller.ActivityController<TelnoTixMainActivity> controller = Robolectric.buildActivity(TelnoTixMainActivity.class).setup();
		TelnoTixMainActivity main = controller.get();
		Tap.on(main.findViewById(R.id.city_item));
		// The city entry on the home page starts the chooser for a result.
		assertEquals(TelnoTixChooseCityActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		Tap.on(((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(com.telnotix.hamster.fragment.TelnoTixTabsFragment.TAB_MINE));
		Tap.on(main.findViewById(R.id.mine_shiming));
		assertEquals(TelnoTixShiMingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		ShopServerHelper.handOver();
		// Destroyed here because this controller is not kept in screens.
		controller.destroy();
	}

	/** From the mine page's settings, chooses the language in the row at this position. */
	private void chooseLanguage(org.robolectric.android.controller.ActivityController<TelnoTixMainActivity> main, int row) {
		Tap.on(main.get().findViewById(R.id.mine_top_setting));
		// Built from the intent the mine page started; it is kept in screens because it stays
		// registered on EventBus until destroyed.
		org.robolectric.android.controller.ActivityController<TelnoTixSettingActivity> settings = Robolectric.buildActivity(TelnoTixSettingActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
		screens.add(settings);
		Tap.on(settings.get().findViewById(R.id.setting_language));
		TelnoTixLanguageActivity language = next(settings.get(), TelnoTixLanguageActivity.class);
		// The tap goes to the ll_click view inside the row, not to the row itself.
		Tap.on((ListView) language.findViewById(R.id.language_list), row, R.id.ll_click);
		// Choosing a language finishes both the language screen and settings at once.
		assertTrue(language.isFinishing());
		assertTrue(settings.get().isFinishing());
	}

	@Test
	public void englishChosenInTheSettingsShowsTheTabsTheMinePageAndTheSettingsInEnglishAndChineseBringsThemBack() throws Exception {
		org.robolectric.android.controller.ActivityController<TelnoTixMainActivity> main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup();
		screens.add(main);
		Tap.on(((ViewGroup) main.get().findViewById(R.id.main_tabs)).getChildAt(com.telnotix.hamster.fragment.TelnoTixTabsFragment.TAB_MINE));
		chooseLanguage(main, 1);
		// The choice is stored as "en" under "language" in the "setting" preferences.
		assertEquals("en", main.get().getSharedPreferences("setting", 0).getString("language", ""));
		// the main screen is made again, in English, on the mine page
		for (String text : new String[] {"Home", "Categories", "Cart", "Me", "Sign In / Register", "My Orders", "Tools"}) {
			// Tap.find looks through the whole view tree for a view with this text.
			assertTrue(text, Tap.find(main.get().getWindow().getDecorView(), text) != null);
		}
		// A settings screen opened fresh after the switch has to come up in English too.
		org.robolectric.android.controller.ActivityController<TelnoTixSettingActivity> settings = Robolectric.buildActivity(TelnoTixSettingActivity.class).setup();
		screens.add(settings);
		for (String text : new String[] {"Settings", "Language", "Night Mode", "Clear Cache"}) {
			assertTrue(text, Tap.find(settings.get().getWindow().getDecorView(), text) != null);
		}

		// Row 0 brings back the Chinese texts.
		chooseLanguage(main, 0);
		for (String text : new String[] {"首页", "我的", "登录 / 注册"}) {
			assertTrue(text, Tap.find(main.get().getWindow().getDecorView(), text) != null);
		}
		ShopServerHelper.handOver();
	}

	@Test
	public void theMainScreenMadeAgainInEnglishLivesOnAcrossTheEndOfTheRunningSeckillPeriod() throws Exception {
		// the shop's first seckill period runs from midnight and ends in a few seconds
		LocalTime end = LocalTime.now().plusSeconds(10).withNano(0);
		// Moves the server's first seckill period so that it began at midnight and ends at end.
		ShopServerHelper.seckillPeriods(server).getJSONObject(0).put("begin", "00:00").put("end", end.toString());
		org.robolectric.android.controller.ActivityController<TelnoTixMainActivity> main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup();
		screens.add(main);
		// The countdown view the home list shows; the wait below ends as soon as it holds text.
		TextView seconds = (TextView) com.telnotix.hamster.groupbuy.TeamZoneTest.header(main.get().findViewById(R.id.listView_2), R.id.secondsView);
		// the home page counts down, then English is chosen on the mine page and the period ends
		waitFor(() -> seconds.getText().length() > 0);
		Tap.on(((ViewGroup) main.get().findViewById(R.id.main_tabs)).getChildAt(com.telnotix.hamster.fragment.TelnoTixTabsFragment.TAB_MINE));
		chooseLanguage(main, 1);
		// Waits until two seconds past the period's end, so that the end passes while the remade
		// main screen is running.
		waitFor(() -> LocalTime.now().isAfter(end.plusSeconds(2)));
		ShopServerHelper.handOver();
		assertTrue(Tap.find(main.get().getWindow().getDecorView(), "Home") != null);
	}

	@Test
	public void pickTheQuietHoursStart() {
		// The picker starts at the time passed in; the type value is handed back unchanged in the
		// event.
		Intent intent = new Intent().putExtra("time_scroll", "19:00").putExtra("time_scroll_type", 120);
		TimeScrollThreeActivity picker = Robolectric.buildActivity(TimeScrollThreeActivity.class, intent).setup().get();
		// The hour picker opens at the hour of the time it was given.
		assertEquals(19, ((NumberPicker) picker.findViewById(R.id.time_scroll_hour)).getValue());
		((NumberPicker) picker.findViewById(R.id.time_scroll_minute)).setValue(5);
		Tap.on(picker.findViewById(R.id.time_scroll_ok));

		// Confirming posts the chosen time together with the type that came in.
		assertTrue(events.contains("19:05/120"));
	}

	@Test
	public void checkForANewVersion() throws Exception {
		TelnoTixUpdateActivity update = Robolectric.buildActivity(TelnoTixUpdateActivity.class).setup().get();
		View download = update.findViewById(R.id.setting_version_update);
		// The download button appears only once the server reports a newer version.
		waitFor(() -> download.getVisibility() == View.VISIBLE);
		// The message is the version line and the notes, separated by a newline.
		assertEquals("发现新版本：1.1\n修复了已知问题", ((TextView) update.findViewById(R.id.update_message)).getText().toString());
	}

	@Test
	public void theSettingsEntriesOpenTheirScreensThenTheAccountIsCancelled() throws Exception {
		signedIn("alice", "alice123");
		TelnoTixSettingActivity settings = settings();
		// Pairs each entry's view id with the screen the test expects it to open.
		Object[][] entries = {{R.id.setting_changepassword, TelnoTixChangePasswordActivity.class}, {R.id.setting_realname, TelnoTix_MyRealNameVerifyActivity.class},
				{R.id.setting_address, TelnoTixAddressManageActivity.class}, {R.id.setting_language, TelnoTixLanguageActivity.class},
				{R.id.setting_night_start_time, TimeScrollThreeActivity.class}, {R.id.setting_version_update, TelnoTixUpdateActivity.class}};
		for (Object[] entry : entries) {
			Tap.on(settings.findViewById((Integer) entry[0]));
			Intent intent = shadowOf(settings).getNextStartedActivity();
			// Some entries start their screen for a result, so the intent is taken from whichever
			// queue holds it.
			intent = intent != null ? intent : shadowOf(settings).getNextStartedActivityForResult().intent;
			assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
		}

		// Cancelling the account also empties the session and finishes settings once the server
		// has answered.
		Tap.on(settings.findViewById(R.id.setting_logout));
		Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok));
		waitFor(settings::isFinishing);
		assertEquals("", TelnoTix_SESSION.getInstance().getSid());
		try {
			server.signIn("alice", "alice123");
			// AssertionError is not an ApiError, so it is not caught and fails the test when the
			// sign-in succeeds.
			throw new AssertionError("a cancelled account signs in");
		} catch (shopserver.ApiError refused) {
			// the shop no longer knows her
		}
	}

	@Test
	public void aNewAvatarIsTakenCroppedAndUploaded() throws Exception {
		signedIn("alice", "alice123");
		TelnoTixSettingActivity settings = settings();
		Tap.on(settings.findViewById(R.id.avatar_img));
		Intent camera = shadowOf(settings).getNextStartedActivityForResult().intent;
		// Returning from the camera with no data makes settings start the crop step.
		shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// the cropper's picture
		java.io.File cropped = new java.io.File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
		cropped.getParentFile().mkdirs();
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(cropped)) {
			// A 30×30 PNG is enough for the upload to go ahead.
			android.graphics.Bitmap.createBitmap(30, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		// An OK result with an empty intent starts the upload; the event below shows that it
		// completed.
		shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent());
		waitFor(() -> events.contains("USER_CHANGE_PHOTO"));
	}

	@Test
	public void nightModeRestartsTheSettingsAndClearingTheCacheEmptiesTheBrowseHistory() throws Exception {
		TelnoTixSettingActivity settings = settings();
		Tap.on(settings.findViewById(R.id.calender_checkbox));
		// The checkbox stores the mode synchronously and restarts settings through a new intent.
		assertTrue(settings.getSharedPreferences("setting", 0).getBoolean("MODE_NIGHT", false));
		Intent restart = shadowOf(settings).getNextStartedActivity();
		assertEquals(TelnoTixSettingActivity.class.getName(), restart.getComponent().getClassName());
		// the system applies the night mode to the configuration (Robolectric's UiModeManager only keeps it)
		RuntimeEnvironment.setQualifiers("+night");
		// Rebuilt from the restart intent after the night qualifier is set, so the screen's
		// resources resolve as night.
		org.robolectric.android.controller.ActivityController<TelnoTixSettingActivity> night = Robolectric.buildActivity(TelnoTixSettingActivity.class, restart).setup();
		screens.add(night);
		android.util.TypedValue background = new android.util.TypedValue();
		night.get().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
		// The background colour the test expects from the night theme.
		assertEquals(0xff303030, background.data);

		// Uses the first settings screen as the context, with one entry saved so there is
		// something for clearing to remove.
		com.telnotix.hamster.adapter.BrowseHistoryDao history = new com.telnotix.hamster.adapter.BrowseHistoryDao(settings);
		history.save(1, "{\"id\":1}");
		Tap.on(settings.findViewById(R.id.setting_type1));
		Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok));
		// Clearing runs after the dialog's OK, so the test waits until the history is empty.
		waitFor(() -> history.queryAll().getCount() == 0);
	}

	@Test
	public void changingThePasswordWithNoMobileBindsOneFirst() throws Exception {
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
		// A local user without a mobile, which makes the password entry ask for a binding first.
		TelnoTixApplication.getInstance().setUser(TelnoTix_USER.fromJson(new JSONObject().put("id", "1")));
		TelnoTixSettingActivity settings = settings();
		Tap.on(settings.findViewById(R.id.setting_changepassword));
		assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
		// Along with the toast, settings starts the binding screen for a result.
		Intent bindIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
		TelnoTixBindingPhoneActivity bind = Robolectric.buildActivity(TelnoTixBindingPhoneActivity.class, bindIntent).setup().get();
		((EditText) bind.findViewById(R.id.bin_phone_new)).setText("13900000007");
		// Requests the SMS code for the new number; the code is then typed into the second field.
		Tap.on(bind.findViewById(R.id.bin_time_phone));
		waitFor(() -> server.smsCode("13900000007") != null);
		((EditText) bind.findViewById(R.id.bin_phone_new2)).setText(server.smsCode("13900000007"));
		Tap.on(bind.findViewById(R.id.bin_exitLogin));
		waitFor(bind::isFinishing);
		returnTo(settings, bind);
		// The local user picks up the new mobile only after the result is handed back, so the test
		// waits for it.
		waitFor(() -> "13900000007".equals(TelnoTixApplication.getInstance().getUser().getMobile_phone()));
	}

	@Test
	public void signOutFromTheSettings() throws Exception {
		signedIn("alice", "alice123");
		TelnoTixSettingActivity settings = settings();
		View signOut = settings.findViewById(R.id.setting_signout_button);
		// The sign-out button is shown to a signed-in user.
		assertEquals(View.VISIBLE, signOut.getVisibility());
		Tap.on(signOut);
		Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok));
		waitFor(settings::isFinishing);

		// Signing out posts this message, as recorded by onEvent.
		assertTrue(events.contains("exsit"));
		assertEquals(null, TelnoTixApplication.getInstance().getUser());
		assertEquals("", TelnoTix_SESSION.getInstance().getSid());
	}
}
