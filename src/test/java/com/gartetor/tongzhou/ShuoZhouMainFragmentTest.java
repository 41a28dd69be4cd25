/*
 * Robolectric tests that drive the main screen end to end: tabs, search, web apps, sign-in gating,
 * scanning, the bookshelf, the menu, update offers and back. Each test resets the LoginHelper and
 * DAO singletons by reflection and points the update check at an empty file. start then launches
 * the activity with a paused executor, so queued background work runs only when runTasks is
 * called. Started screens are checked by class and request code, run separately, and their results
 * fed back by hand.
 */
package com.gartetor.tongzhou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.chaoxing.bookshelf.BookShelf;
import com.gartetor.dao.*;
import com.gartetor.school.*;
import com.gartetor.scholarship.ui.*;
import com.gartetor.tongzhou.fragment.ShuoZhouMainFragment;
import com.gartetor.tongzhou.ui.*;
import com.gartetor.ui.*;
import com.google.zxing.client.android.CaptureActivity2;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShuoZhouMainFragmentTest {
	private final PausedExecutorService executor = new PausedExecutorService();
	private ActivityController<ShuoZhouMainActivity> controller;
	private ShuoZhouMainActivity activity;

	@Before
	public void setUp() throws Exception {
		// Static singletons would otherwise outlive a test; clearing them makes getInstance build
		// fresh objects bound to this test's application and database.
		for (Class<?> c : new Class<?>[] { LoginHelper.class, SqliteCollectionsDao.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// Reading the empty file throws inside the update task, which logs the error and returns
		// null, so no dialog appears.
		System.setProperty("tongzhou.update.url", "file:/dev/null"); // empty: no update
	}

	/**
	 * When signed out, the activity must ask for LoginActivity with request code -1 right away. In
	 * both cases nothing else may be pending afterwards.
	 */
	private void start(boolean signedIn) {
		if (signedIn) {
			SaveLoginInfo.saveLoginInfo(RuntimeEnvironment.getApplication(), 7, "alice", SaveLoginInfo.LOGIN_ONLINE);
		}
		controller = StartShuoZhouMain.launch(executor);
		activity = controller.get();
		if (!signedIn) {
			next(LoginActivity.class, -1);
		}
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	private void result(Intent asked, int resultCode, Intent data) {
		shadowOf(activity).receiveResult(asked, resultCode, data);
	}

	private void resume() {
		// A pause and resume cycle triggers the activity's resume work, and runTasks then drains
		// whatever background work that queued.
		controller.pause().resume();
		StartShuoZhouMain.runTasks(executor);
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void press(int button) {
		// Pressing a dialog button can queue background work, so the executor is drained right
		// after.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		StartShuoZhouMain.runTasks(executor);
	}

	private static View child(View parent, int index) {
		return ((ViewGroup) parent).getChildAt(index);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private GridView grid() {
		return activity.findViewById(R.id.gvContent);
	}

	/**
	 * Pops the next start-for-result and checks its class and request code; -1 means the screen
	 * was started without asking for a result.
	 */
	private Intent next(Class<?> screen, int requestCode) {
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(screen.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		return next.intent;
	}

	private <T extends Activity> T run(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * The login and search screens put their views in one layout directly under content, so the
	 * index picks the n-th field or button.
	 */
	private static View field(Activity screen, int index) {
		return child(child(screen.findViewById(android.R.id.content), 0), index);
	}

	private void scan(String code) {
		// The scan button opens the capture screen with request code 991, and the code comes back
		// as the CaptureIsbn extra.
		view(R.id.ivScan).performClick();
		result(next(CaptureActivity2.class, 991), Activity.RESULT_OK,
				new Intent().putExtra("CaptureIsbn", code));
	}

	@Test
	public void startShowsTabsHintAndGrid() {
		start(false);
		// The first tab starts checked and the hint names its channel; the grid then lists eight
		// web apps, each as a name and key.
		assertEquals("[x] 章节\n[ ] 期刊\n[ ] 报纸\n[ ] 视频\n[ ] 图书\n[ ] 论文\nhint: 请输入章节关键词\n新闻动态 dynamic_news"
				+ "\n服务指南 server_guide\n古沙遗珍 gushayizhen\n新书推荐 new_book_advice\n古沙讲坛 jinhai_forum"
				+ "\n参考咨询 reference_work\n馆藏查询 sitem_library_search\n数字阅读 sitem_digit_read",
				StartShuoZhouMain.describe(activity));
	}

	@Test
	public void webAppCellOpensViewerOnItsUrl() {
		start(true);
		// Position 1 opens the viewer titled with that cell's name and loading that cell's
		// address.
		grid().performItemClick(null, 1, 1);
		WebAppCommonViewer viewer = run(WebAppCommonViewer.class, next(WebAppCommonViewer.class, -1));
		assertEquals("服务指南", viewer.getTitle());
		WebView webView = (WebView) child(viewer.findViewById(android.R.id.content), 0);
		assertEquals("http://localhost/fuwuzhinan", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void digitalReadingOpensAfterLoginAndListsChannels() {
		start(false);
		// The last cell, position 7, is gated: while signed out it asks for LoginActivity with
		// code 992, and the channel list opens only after that result returns OK.
		grid().performItemClick(null, 7, 7);
		result(next(LoginActivity.class, 992), Activity.RESULT_OK, null);
		ListActivity channels = run(ShuoZhouSubMainActivity.class, next(ShuoZhouSubMainActivity.class, -1));
		channels.getListView().performItemClick(null, 4, 4);
		// The tapped row's position is passed unchanged as the channel index.
		assertEquals(4, shadowOf(channels).getNextStartedActivity().getIntExtra("channel", -1));
	}

	@Test
	public void tabsSelectChannelAndScrollAcrossPages() {
		start(true);
		View tab4 = view(R.id.tab4);
		// Selecting tab4 scrolls the bar right. Tapping tab1's inner radio button then scrolls
		// back to 0 and unchecks tab4.
		tab4.performClick();
		assertEquals("请输入图书关键词", ((EditText) view(R.id.etSearch)).getHint());
		assertEquals(R.drawable.chapter_tongzhou_item, shadowOf(tab4.getBackground()).getCreatedFromResId());
		assertTrue(view(R.id.selectBar).getScrollX() > 0);
		child(view(R.id.tab1), 0).performClick();
		assertEquals("请输入期刊关键词", ((EditText) view(R.id.etSearch)).getHint());
		assertFalse(((RadioButton) child(tab4, 0)).isChecked());
		assertEquals(0, view(R.id.selectBar).getScrollX());
	}

	@Test
	public void searchGoesThroughBothScreensAndBringsTheWordBack() {
		start(true);
		view(R.id.tab1).performClick();
		((EditText) view(R.id.etSearch)).setText("红楼梦");
		view(R.id.ivSearch).performClick();
		Intent search = next(SearchChannelActivity.class, 221);
		// tab1 is the journal tab and is sent as channel 2, matching CHANNEL_JOURNAL.
		assertEquals(2, search.getIntExtra("channel", -1));
		// One search starts two screens: the search bar with 221 and the resource screen with 222,
		// which carries the typed word.
		assertEquals("红楼梦", next(ResourceChannelActivity.class, 222).getStringExtra("searchKeyWord"));
		Activity searching = run(SearchChannelActivity.class, search);
		((EditText) field(searching, 0)).setText("三国");
		field(searching, 1).performClick();
		// Feeding the edited word back reopens the resource screen, and its echoed result finally
		// puts the word into the main search box.
		result(search, Activity.RESULT_OK, shadowOf(searching).getResultIntent());
		Intent channel = next(ResourceChannelActivity.class, 222);
		Activity resource = run(ResourceChannelActivity.class, channel);
		result(channel, Activity.RESULT_OK, shadowOf(resource).getResultIntent());
		assertEquals("三国", text(view(R.id.etSearch)));
		// The delete button empties the search box.
		view(R.id.ivDelete).performClick();
		assertEquals("", text(view(R.id.etSearch)));
	}

	@Test
	public void personCenterTogglesMenuWithAccountName() {
		start(true);
		View menu = ((ShuoZhouMainFragment) activity.getSupportFragmentManager()
				.findFragmentById(android.R.id.content)).getSlidingMenu();
		// Two clicks toggle the menu. Its first child is the user name label, which shows the
		// saved account.
		view(R.id.ivPersonCenter).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals("alice", text(child(menu, 0)));
		view(R.id.ivPersonCenter).performClick();
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void scanAddsToBookshelfAndOffersShelfOrAnotherScan() {
		start(true);
		scan("BORROWMACHINE:42");
		// This code goes to CaptureISBNLoading with request code 993; that screen stores it and
		// returns 1, which brings up a dialog.
		Intent loading = next(CaptureISBNLoading.class, 993);
		result(loading, shadowOf(run(CaptureISBNLoading.class, loading)).getResultCode(), null);
		// The negative button opens the shelf and the positive one starts another scan; feeding
		// result 1 again brings the dialog back.
		press(AlertDialog.BUTTON_NEGATIVE);
		ListActivity shelf = run(BookShelf.class, next(BookShelf.class, -1));
		assertEquals("BORROWMACHINE:42", shelf.getListAdapter().getItem(0));
		result(loading, 1, null);
		press(AlertDialog.BUTTON_POSITIVE);
		next(CaptureActivity2.class, 991);
	}

	@Test
	public void scanResultsByKind() {
		start(true);
		scan("http://localhost/book");
		// A URL is opened directly with ACTION_VIEW, plain text only shows a toast, and an ISBN-13
		// goes to CaptureISBNLoading without a result request.
		Intent view = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW + " http://localhost/book", view.getAction() + " " + view.getDataString());
		scan("hello");
		assertEquals(activity.getString(R.string.scan_result_cannot_process), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		scan("9787020002207");
		assertEquals("9787020002207", next(CaptureISBNLoading.class, -1).getStringExtra("CaptureIsbn"));
	}

	@Test
	public void signInRunsTheGatedActionAndReloadsForTheAccount() {
		start(false);
		// While signed out, search and scan each ask for login with 992; after signing in, only
		// the last gated action, the scan, runs.
		view(R.id.ivSearch).performClick();
		next(LoginActivity.class, 992);
		view(R.id.ivScan).performClick();
		Intent login = next(LoginActivity.class, 992);
		Activity screen = run(LoginActivity.class, login);
		((EditText) field(screen, 1)).setText("alice");
		// With school id and password still empty, login fails and shows the empty-input toast.
		field(screen, 3).performClick();
		assertEquals(activity.getString(R.string.login_input_empty), ShadowToast.getTextOfLatestToast());
		((EditText) field(screen, 0)).setText("7");
		((EditText) field(screen, 2)).setText("secret");
		field(screen, 3).performClick();
		// The successful login shows up in the push client log line, which carries the saved name.
		assertTrue(ShadowLog.getLogsForTag("TongZhou").stream().anyMatch(l -> l.msg.equals("push client: alice")));
		result(login, shadowOf(screen).getResultCode(), null);
		next(CaptureActivity2.class, 991);
		resume();
		// After resume the grid shows eight cells, while the table holds seven type-5 rows for
		// guest at school 7.
		assertEquals(8, grid().getChildCount());
		assertEquals(7, SqliteCollectionsDao.getInstance(activity).getCollections("guest", 7, 5).size());
	}

	@Test
	public void changedSubscriptionVersionReloadsGridOnResume() {
		start(true);
		// A direct delete leaves the version unchanged, so the next resume keeps eight cells; the
		// grid drops to seven only after the version is bumped.
		SqliteCollectionsDao.getInstance(activity).getWritableDatabase().delete("collections", "uuid = 'gushayizhen'", null);
		resume();
		assertEquals(8, grid().getChildCount());
		RssSharedData.increaseSubscriptionVersionCode(activity);
		resume();
		assertEquals(7, grid().getChildCount());
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		java.nio.file.Path version = Files.createTempFile("version", ".json");
		System.setProperty("tongzhou.update.url", version.toUri().toString());
		// The first round, with code 1, must leave no dialog; the second, with code 2, must offer
		// one whose positive button opens the url.
		for (int code = 1; code <= 2; code++) {
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			Files.writeString(version, "{\"versionCode\":" + code + ",\"url\":\"http://localhost/new.apk\"}");
			start(true);
		}
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://localhost/new.apk", shadowOf(activity).getNextStartedActivityForResult().intent.getDataString());
	}

	@Test
	public void backPressFinishesTheActivity() {
		start(true);
		// The fragment does not consume this back press, so the activity finishes.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
