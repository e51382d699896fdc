/*
 * Robolectric tests that drive the distributor centre and the screens it opens, each run against a
 * local shop server with alice signed in. setUp starts the server, takes a session id from it and
 * sets the app's user; tearDown lets pending replies arrive before the server stops. Screens are
 * built with open, or with follow, which first checks that the last started intent names the
 * expected screen. List contents are read through rows and text. centre() loads the shop config,
 * opens the centre and waits for its two task entries and goods list; most tests start there.
 */
package com.telnotix.hamster.daren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Environment;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.meltarix.android.aladingzg.R;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.hamster.activity.AppConfigCache;
import com.telnotix.hamster.activity.CheckDarenMsgActivity;
import com.telnotix.hamster.activity.MyDarenVideoActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixShareActivity;
import com.telnotix.hamster.fragment.TelnoTixTabsFragment;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_USER;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

/** The distributor's goods, share code, contact, new-reader and video jobs. */
@RunWith(RobolectricTestRunner.class)
public class DarenShareTest {
	/**
	 * A new server is started in each setUp and stopped in tearDown.
	 */
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
		// The id returned by signIn becomes the session id, so the app's requests in each test run
		// as alice.
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
		TelnoTixApplication.getInstance().setUser(TelnoTix_USER.fromJson(new JSONObject().put("id", "1").put("name", "alice")));
	}

	@After
	public void tearDown() throws Exception {
		// handOver comes before stop so that replies still in flight reach this test's screens;
		// stopping first would leave them to fail or land in the next test.
		ShopServerHelper.handOver();
		server.stop();
	}

	/** The stand-in's address of one of its files. */
	private static String served(String path) {
		// Removes every "?url=" from the configured API base and appends the path; for a base
		// "B?url=" and path "img/qrcode_1.png" the result is "Bimg/qrcode_1.png".
		return System.getProperty("shop.api.base.url").replace("?url=", "") + path;
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() runs create, start, resume and visible, so the screen's views exist and its
		// first loads have been sent before it is returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static <T extends Activity> T follow(Class<T> screen, Activity from) {
		// getNextStartedActivity removes the intent from the shadow's queue, so a second follow
		// for the same start gets null and fails on getComponent.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}

	private static List<View> rows(ListView list) {
		// The cast assumes the list has header or footer views; only the wrapped adapter's items
		// are read, so headers and the footer are not counted.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is inflated fresh with no convertView, so these are detached copies read
			// for their text, not the rows on screen.
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	private static String text(View row, int id) {
		// Throws if the id is missing from the row or its view is not a TextView.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The distributor centre, as the mine page opens it once the app's start has loaded the shop config. */
	static ShareQrCodeActivity centre() throws Exception {
		// The request is made from a throwaway activity; AppConfigCache is filled only when the
		// reply arrives, which the next line polls for.
		new ConfigRequest(Robolectric.buildActivity(Activity.class).setup().get()).requestConfig();
		waitFor(() -> AppConfigCache.getConfig() != null);
		ShareQrCodeActivity centre = open(ShareQrCodeActivity.class, new Intent());
		// the centre's entries are the header of its goods list, shown once the goods have come
		waitFor(() -> ((ViewGroup) centre.findViewById(R.id.task_container)).getChildCount() == 2
				&& ((ListView) centre.findViewById(R.id.goods_list)).getAdapter() != null);
		return centre;
	}

	/**
	 * Index 0 is the task whose progress the share test raises; index 1 is the invitation task.
	 */
	private static View task(Activity centre, int index) {
		return ((ViewGroup) centre.findViewById(R.id.task_container)).getChildAt(index);
	}

	@Test
	public void theCentreShowsTheSumsAndAReceivedTaskIsUnderWayOrUnderReview() throws Exception {
		ShareQrCodeActivity centre = centre();
		// Both sums come from the server's data for alice and are read from the whole window, not
		// from a task row.
		assertEquals("￥14.24", text(centre.getWindow().getDecorView(), R.id.total_money));
		assertEquals("2", text(centre.getWindow().getDecorView(), R.id.user_count));
		// A task not yet received shows 领取 with 0% progress.
		assertEquals("领取", text(task(centre, 0), R.id.task_status));
		assertEquals("0%", text(task(centre, 0), R.id.tv_progress));
		// the invitation task needs one friend: no progress bar, and alice has invited two
		assertEquals(View.GONE, task(centre, 1).findViewById(R.id.progress_layout).getVisibility());

		Tap.on(task(centre, 0).findViewById(R.id.task_status));
		// The label changes only after the server replies to the tap, so it is polled rather than
		// asserted at once.
		waitFor(() -> text(task(centre, 0), R.id.task_status).equals("进行中"));
		Tap.on(task(centre, 1).findViewById(R.id.task_status));
		// The test expects the invitation task to go straight to 审核中 rather than 进行中.
		waitFor(() -> text(task(centre, 1), R.id.task_status).equals("审核中"));
		Tap.on(centre.findViewById(R.id.invitation));
		// Only the start intent is checked; the invitation screen is never built.
		assertEquals(TelnoTixInvitationActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aGoodsSharedFromTheDarensGoodsListIsMarkedSharedAndCountsForTheShareTask() throws Exception {
		ShareQrCodeActivity centre = centre();
		Tap.on(centre.findViewById(R.id.goods_more_text));
		DarenGoodsListActivity goods = follow(DarenGoodsListActivity.class, centre);
		ListView list = goods.findViewById(R.id.listView);
		// The first page holds 30 goods.
		waitFor(() -> rows(list).size() == 30);
		// a pull reloads the first page; the footer adds the next
		Tap.pullDown(list);
		// Waits for the reload's reply, so the count below sees the reloaded first page and not
		// the old rows.
		ShopServerHelper.handOver();
		assertEquals(30, rows(list).size());
		// The last adapter position is the footer; tapping it loads the second page, 6 more for 36
		// in all.
		Tap.on(Tap.row(list, list.getAdapter().getCount() - 1));
		waitFor(() -> rows(list).size() == 36);
		View first = rows(list).get(0);
		assertEquals("婴幼儿配方奶粉1段", text(first, R.id.goods_name));
		assertEquals("佣金比例 9%", text(first, R.id.tv_commission_rate));
		assertEquals(View.GONE, first.findViewById(R.id.tv_share_flag).getVisibility());

		// Position getHeaderViewsCount() is the first goods row; its earn-money area starts the
		// share screen for that goods, id 5.
		Tap.on(list, list.getHeaderViewsCount(), R.id.ll_earn_money);
		TelnoTixShareActivity share = follow(TelnoTixShareActivity.class, goods);
		assertTrue(share.getIntent().getStringExtra("share_goods_url").endsWith("goods.php?id=5"));
		Tap.on(share.findViewById(R.id.share_weixin_layout));
		// Tapping WeChat finishes the share screen.
		assertTrue(share.isFinishing());
		// the share's count has reached the shop before the list is reloaded
		ShopServerHelper.handOver();

		// The default tab reloads the list, and the reloaded rows carry the shared flag.
		Tap.on(goods.findViewById(R.id.defaultTab));
		waitFor(() -> rows(list).stream().anyMatch(row -> row.findViewById(R.id.tv_share_flag).getVisibility() == View.VISIBLE
				&& text(row, R.id.goods_name).equals("婴幼儿配方奶粉1段")));
		// A fresh centre fetches the tasks again; the one share raises the share task from 0% to
		// 33%.
		ShareQrCodeActivity back = centre();
		assertEquals("33%", text(task(back, 0), R.id.tv_progress));
	}

	@Test
	public void theCommissionTabTurnsTheOrderRound() throws Exception {
		DarenGoodsListActivity goods = open(DarenGoodsListActivity.class, new Intent());
		ListView list = goods.findViewById(R.id.listView);
		waitFor(() -> rows(list).size() == 30);
		// In the default order a 9% commission comes first; after the commission tab, 8% and 海苔脆片
		// come first.
		assertEquals("佣金比例 9%", text(rows(list).get(0), R.id.tv_commission_rate));
		Tap.on(goods.findViewById(R.id.commissionTab));
		waitFor(() -> text(rows(list).get(0), R.id.tv_commission_rate).equals("佣金比例 8%"));
		assertEquals("海苔脆片", text(rows(list).get(0), R.id.goods_name));
	}

	@Test
	public void theFilterScreenNarrowsTheDarensGoodsToABrand() throws Exception {
		DarenGoodsListActivity goods = open(DarenGoodsListActivity.class, new Intent());
		ListView list = goods.findViewById(R.id.listView);
		// Also waits for filterBrands, read straight from the screen's field, so the filter screen
		// has brands to offer.
		waitFor(() -> rows(list).size() == 30 && !goods.filterBrands.isEmpty());
		Tap.on(goods.findViewById(R.id.allTab));
		// The intent is kept to pass back as the request in receiveResult below.
		Intent toFilter = shadowOf(goods).getNextStartedActivity();
		DarenFilterActivity filter = open(DarenFilterActivity.class, toFilter);
		AdapterView<?> brands = filter.findViewById(R.id.filter_brand_grid);
		Tap.on(filter.findViewById(R.id.filter_brand_toggle));
		Tap.on(Tap.row(brands, 0));
		Tap.on(filter.findViewById(R.id.daren_filter_confirm));
		// Robolectric does not carry results between activities by itself, so the filter's result
		// intent is handed to the list screen with RESULT_OK.
		shadowOf(goods).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		// The chosen brand leaves seven goods, and the mask over the list is hidden once the
		// filter has been applied.
		waitFor(() -> rows(list).size() == 7);
		assertEquals("保温饭盒", text(rows(list).get(0), R.id.goods_name));
		assertEquals(View.GONE, goods.findViewById(R.id.filterMask).getVisibility());
	}

	@Test
	public void theShareCodeGoesToTheShareServiceAndOpensAtFullSize() throws Exception {
		ShareQrCodeActivity centre = centre();
		Tap.on(centre.findViewById(R.id.share_code_layout));
		TelnoTixMyShareCodeActivity code = follow(TelnoTixMyShareCodeActivity.class, centre);
		Tap.on(code.findViewById(R.id.wechat_share_btn));
		// The test expects this WeChat share to fail and report it with a 分享失败 toast.
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

		Tap.on(code.findViewById(R.id.share_original_image));
		DarenSharePicActivity picture = follow(DarenSharePicActivity.class, code);
		// The picture's address is built with served(), so it follows the configured API base.
		assertEquals(served("img/qrcode_1.png"), picture.getIntent().getStringExtra("img_url"));
		Tap.on(picture.findViewById(R.id.share_pic));
		// Tapping the picture closes its screen.
		assertTrue(picture.isFinishing());
	}

	@Test
	public void contactUsSavesTheDarensWechatButNotAnEmptyOne() throws Exception {
		ShareQrCodeActivity centre = centre();
		Tap.on(centre.findViewById(R.id.contact_m_layout));
		DarenContactUsActivity contact = follow(DarenContactUsActivity.class, centre);
		// The drp tab is hidden, and the nickname is read from the whole window.
		assertEquals(View.GONE, contact.findViewById(R.id.drp_tab).getVisibility());
		assertEquals("alice", text(contact.getWindow().getDecorView(), R.id.nick_name_text));
		Tap.on(contact.findViewById(R.id.wechat_tab));
		EditText wechat = contact.findViewById(R.id.wechat_edit);
		// The WeChat id already bound is filled into the field when the tab opens.
		assertEquals("alice_wx", wechat.getText().toString());

		wechat.setText("");
		Tap.on(contact.findViewById(R.id.save_btn));
		// An empty id is refused at once with a toast, so no wait is needed here.
		assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
		wechat.setText("alice_shop");
		Tap.on(contact.findViewById(R.id.save_btn));
		// The success toast arrives only with the server's reply, so it is polled; the button then
		// reads 修改微信.
		waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("修改微信", text(contact.getWindow().getDecorView(), R.id.save_btn));
	}

	@Test
	public void theContactTabLoadsTheShopsContactPage() throws Exception {
		ShareQrCodeActivity centre = centre();
		Tap.on(centre.findViewById(R.id.contact_m_layout));
		DarenContactUsActivity contact = follow(DarenContactUsActivity.class, centre);
		Tap.on(contact.findViewById(R.id.contacts_tab));
		// The shadow records the last URL loaded into the WebView, here a fixed contact page
		// address.
		assertEquals("http://shop.example/drp/contact.php", shadowOf((WebView) contact.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void theNewReadersPageForANonDarenOffersToRegister() throws Exception {
		Intent intent = new Intent().putExtra("open_flag", 1).putExtra("title", "分享达人");
		// With open_flag 1 the page shows no video list and offers registration through
		// identity_btn.
		DarenNewReadActivity read = open(DarenNewReadActivity.class, intent);
		assertEquals(View.GONE, read.findViewById(R.id.daren_video_listView).getVisibility());
		Tap.on(read.findViewById(R.id.identity_btn));
		// follow's own assertion is the check here; the screen it returns is not used.
		follow(IdentityInforActivity.class, read);
	}

	@Test
	public void aDarenVideoFromTheListPlaysAndDownloads() throws Exception {
		ShareQrCodeActivity centre = centre();
		Tap.on(centre.findViewById(R.id.new_read_layout));
		DarenNewReadActivity read = follow(DarenNewReadActivity.class, centre);
		ListView videos = read.findViewById(R.id.daren_video_listView);
		// The adapter wraps headers and a footer, so 4 counts them along with the videos.
		waitFor(() -> videos.getAdapter().getCount() == 4);
		Tap.on(videos, videos.getHeaderViewsCount(), R.id.thumbnail);
		MyDarenVideoActivity video = follow(MyDarenVideoActivity.class, read);
		// The player receives the first video's address as videoPath.
		assertEquals(served("video/intro.mp4"), video.getIntent().getStringExtra("videoPath"));

		Tap.on(video.findViewById(R.id.download_btn));
		waitFor(() -> "下载完成!".equals(ShadowToast.getTextOfLatestToast()));
		// Only .mp4 files in external storage are listed, and exactly one must be there after the
		// download.
		File[] files = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".mp4"));
		assertEquals(1, files.length);
		// The saved bytes are read as UTF-8 and must end with the video's path.
		assertTrue(new String(Files.readAllBytes(files[0].toPath()), "UTF-8").endsWith("/video/intro.mp4"));
	}

	@Test
	public void aDarenVideoFitsTheScreenWhenReadyAndWhenTurned() throws Exception {
		Intent intent = new Intent().putExtra("videoPath", served("video/intro.mp4"));
		// The controller is kept so that configuration changes can be driven on the same screen.
		ActivityController<MyDarenVideoActivity> screen = Robolectric.buildActivity(MyDarenVideoActivity.class, intent).setup();
		MyDarenVideoActivity video = screen.get();
		// turned before the video is ready, when its size is not known yet
		Configuration turned = new Configuration(video.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		screen.configurationChange(turned);
		// a tall video, a little wider than the screen's shape, ready before the window has had focus
		VideoView view = video.findViewById(R.id.videoview);
		// Robolectric plays no media, so the prepared listener is called by hand with a player
		// reporting 900 by 1000.
		shadowOf(view).getOnPreparedListener().onPrepared(new MediaPlayer() {
			@Override
			public int getVideoWidth() {
				return 900;
			}

			@Override
			public int getVideoHeight() {
				return 1000;
			}
		});
		int screenWidth = video.getWindowManager().getDefaultDisplay().getWidth();
		// The width is fitted to the screen's width, as the video is wider in shape than the
		// screen.
		assertEquals(screenWidth, view.getLayoutParams().width);
		turned.orientation = Configuration.ORIENTATION_PORTRAIT;
		screen.configurationChange(turned);
		// Turning back to portrait keeps the width at the same screen width.
		assertEquals(screenWidth, view.getLayoutParams().width);
	}

	@Test
	public void aDarenVideosLinkGoesToTheWechatShareSheet() throws Exception {
		Intent intent = new Intent().putExtra("videoPath", served("video/share.mp4"));
		MyDarenVideoActivity video = open(MyDarenVideoActivity.class, intent);
		Tap.on(video.findViewById(R.id.share_btn));
		DarenShareUrlActivity share = follow(DarenShareUrlActivity.class, video);
		// The video's own address is passed on as share_goods_url.
		assertEquals(served("video/share.mp4"), share.getIntent().getStringExtra("share_goods_url"));
		Tap.on(share.findViewById(R.id.share_weixin_layout));
		assertTrue(share.isFinishing());
	}

	@Test
	public void theCentresCommonQuestionsShowTheirHelpArticle() throws Exception {
		ShareQrCodeActivity centre = centre();
		Tap.on(centre.findViewById(R.id.problem_layout));
		TelnoTixCommonProblemActivity page = follow(TelnoTixCommonProblemActivity.class, centre);
		WebView content = page.findViewById(R.id.help_web_view);
		// The article is loaded with loadDataWithBaseURL; the shadow's recorded call is null until
		// then, hence the poll.
		waitFor(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("结算后即可提现"));
	}

	@Test
	public void theMinePagesFloatingVipButtonLeavesTheTasksFreeAndOpensTheVipPackage() throws Exception {
		// The controller is kept so that the screen can be destroyed at the end.
		ActivityController<TelnoTixMainActivity> screen = Robolectric.buildActivity(TelnoTixMainActivity.class).setup();
		TelnoTixMainActivity main = screen.get();
		Tap.on(((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(TelnoTixTabsFragment.TAB_MINE));
		// The task labels show only once the mine page has loaded its tasks.
		waitFor(() -> Tap.find(main.getWindow().getDecorView(), "邀请1位好友") != null);
		Rect button = new Rect();
		// Tap.reach brings the button into sight before its rect is taken in window coordinates,
		// the same frame as the task rects.
		Tap.reach(main.findViewById(R.id.custom_button)).getGlobalVisibleRect(button);
		for (int task = 0; task < 2; task++) {
			Rect receive = new Rect();
			Tap.reach(((ViewGroup) main.findViewById(R.id.taskContainer)).getChildAt(task).findViewById(R.id.statusView)).getGlobalVisibleRect(receive);
			// Rect.intersects uses strict comparisons, so rects that only share an edge do not
			// count as covering.
			assertFalse("the floating button covers task " + task + "'s 领取", Rect.intersects(button, receive));
		}
		Tap.on(main.findViewById(R.id.custom_button));
		follow(CheckDarenMsgActivity.class, main);
		// Runs the main screen's destroy before tearDown.
		screen.destroy();
	}
}
