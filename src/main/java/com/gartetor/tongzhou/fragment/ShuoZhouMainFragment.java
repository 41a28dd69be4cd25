/*
 * Runs a home screen that shows a grid of subscribed channels, a row of search tabs with a search
 * box, and buttons for a sliding menu and a barcode scanner. A SubscribedChannelsLoadTask fills
 * the grid. Its progress callbacks pass each collection through a uuid filter into channelList,
 * and its finish callback appends one fixed entry and refreshes the adapter. Navigation that needs
 * a login is parked in tempIntent while the bound LoginService asks for a login. When
 * REQUEST_CODE_TO_LOGIN later returns RESULT_OK, onActivityResult replays it. onResume reloads the
 * grid when the stored subscription version, school id or username differs from the values kept in
 * the old* fields.
 */
package com.gartetor.tongzhou.fragment;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chaoxing.bookshelf.BookShelf;
import com.chaoxing.util.ConstantModule;
import com.gartetor.ApplicationConfig;
import com.gartetor.dao.RssSharedData;
import com.gartetor.dao.SqliteCollectionsDao;
import com.gartetor.document.ClassBridge;
import com.gartetor.document.RssChannelInfo;
import com.gartetor.document.RssCollectionsInfo;
import com.gartetor.logic.RssCloudService;
import com.gartetor.logic.SubscribedChannelsLoadTask;
import com.gartetor.myinterface.OnBackPressedInterface;
import com.gartetor.push.PushProxy;
import com.gartetor.scholarship.ui.ResourceChannelActivity;
import com.gartetor.scholarship.ui.SearchChannelActivity;
import com.gartetor.scholarship.widget.SelectBar;
import com.gartetor.school.LoginHelper;
import com.gartetor.school.LoginService;
import com.gartetor.school.LoginStateListener;
import com.gartetor.school.SaveLoginInfo;
import com.gartetor.task.AsyncTaskListener;
import com.gartetor.tongzhou.R;
import com.gartetor.tongzhou.TongZhouApplication;
import com.gartetor.tongzhou.ui.ShuoZhouSubMainActivity;
import com.gartetor.ui.ActivityIntent;
import com.gartetor.ui.CaptureISBNLoading;
import com.gartetor.ui.UpdateVersionHandler;
import com.gartetor.ui.WebAppCommonViewer;
import com.gartetor.util.L;
import com.gartetor.util.ProductConfig;
import com.gartetor.util.RegexUtils;
import com.gartetor.util.StatWrapper;
import com.gartetor.util.ToastManager;
import com.gartetor.widget.CustomerDialog;
import com.google.zxing.client.android.CaptureActivity2;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class ShuoZhouMainFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnBackPressedInterface,
		SelectBar.SelectedViewOnClickListener, CompoundButton.OnCheckedChangeListener,
		AsyncTaskListener {
	
	/**
	 * Request codes for the search screen and the resource channel screen; onActivityResult uses
	 * them to tell the two results apart.
	 */
	private static final int REQUST_SEARCH_RESULT = 221;
	private static final int REQUST_RESOURCE_CHANNEL = 222;
	
	@SuppressWarnings("unused")
	private final static String TAG =ShuoZhouMainFragment.class.getSimpleName(); 

	/**
	 * Holds the most recent instance built by getInstance; nothing else in this class reads it.
	 */
	private static ShuoZhouMainFragment sShuoZhouMainFragment;
    
	/**
	 * Each call builds a new fragment and overwrites the static reference, so two calls never
	 * share an instance.
	 */
	public static ShuoZhouMainFragment getInstance(){
		sShuoZhouMainFragment = new ShuoZhouMainFragment();
		return sShuoZhouMainFragment;
	}
    	
	protected ActivityIntent tempIntent = null;
	private FragmentActivity context;
	
	private LoginHelper lgHelper;
	private ActivityIntent captureActivityIntent;
	private GridView gvContent;
	private MyAdapter gvAdapter;
	private EditText etSearch;
	/**
	 * Grid item layout chosen once in onCreate and inflated for every new grid cell in
	 * MyAdapter.getView.
	 */
	private int resId;
	private SelectBar selectBar;
	private ViewGroup selectBarInflate;
	/**
	 * 每个选项卡对应的资源频道
	 */
	private int[] selectedChannelsIndex;
	/**
	 * Channel code of the active tab, taken from selectedChannelsIndex; it is sent as the
	 * "channel" extra and picks the search hint.
	 */
	private int selectedChannel;

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void setSlidingMenu(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}

	/**
	 * Must be set by the host before ivPersonCenter is tapped, because onClick calls toggle on it
	 * without a null check.
	 */
	private SlidingMenu slidingMenu;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The width is measured in pixels, so a 720-pixel-wide display gets item_gv_shuotu2 and a
		// 480-pixel one gets item_gv_shuotu.
		if(getActivity().getWindowManager().getDefaultDisplay().getWidth() > 480){
			resId = R.layout.item_gv_shuotu2;
		}else {
			resId = R.layout.item_gv_shuotu;
		}
		
	}

			
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view= inflater.inflate(R.layout.activity_main_shuozhou, container, false);
		
		gvContent = (GridView)view.findViewById(R.id.gvContent);
		
		etSearch = (EditText) view.findViewById(R.id.etSearch);
		etSearch.setOnClickListener(this);
		
		selectBar = (SelectBar) view.findViewById(R.id.selectBar);
		selectBarInflate = (ViewGroup) view.findViewById(R.id.selectBarInflate);
		// Each tab is a LinearLayout whose child 0 is the RadioButton and child 1 the label;
		// onClickOrCheck relies on this layout.
		for (int i = 0; i < selectBarInflate.getChildCount(); i++) {
			LinearLayout childAt = (LinearLayout) selectBarInflate.getChildAt(i);
			RadioButton radioButton = (RadioButton) childAt.getChildAt(0);
			radioButton.setOnCheckedChangeListener(this);
		}
		selectBar.setSelectedViewOnClickListener(this);
		
		
		view.findViewById(R.id.ivSearch).setOnClickListener(this);
		view.findViewById(R.id.ivDelete).setOnClickListener(this);
		view.findViewById(R.id.ivPersonCenter).setOnClickListener(this);
		view.findViewById(R.id.ivScan).setOnClickListener(this);
		
		return view;
	}	

	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ivPersonCenter) {
			slidingMenu.toggle();
		} else if (id == R.id.ivScan) {
			startCaptureActivity();
		} else if (id == R.id.ivDelete) {
			etSearch.setText("");
		} else if (id == R.id.etSearch || id == R.id.ivSearch) {
			startSearchResultActivity();
		}
		
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The parent's id, not the button's, is passed on because onClickOrCheck matches tabs by
		// the LinearLayout id.
		onClickOrCheck(((LinearLayout)buttonView.getParent()).getId(), isChecked);
	}
	
	/**
	 * Subscription version seen at the last load; onResume compares the stored version with it to
	 * decide whether to reload.
	 */
	private long oldSubscriptionVersion = 0;
	private RssCloudService.RssCloudBinder rssCloudBinder;
	private RssCloudService.RssCloudListener rssCloudListener;
	private Activity mActivity;
	private String oldUsername;
	private int oldSchoolId;
	private boolean isPaused;
	/**
	 * Starts a load only when no task exists or the last one has finished or been cancelled, so a
	 * request made during a load is dropped rather than queued.
	 */
	protected void loadLocalSubscription() {
		if(task == null || task.isFinished() || task.isCancelled()){
			task = new SubscribedChannelsLoadTask(mActivity);
			task.setAsyncTaskListener(this);
			task.setCollectionsDao(collectionsDao);
			task.execute(new String[]{String.valueOf(5)});
		}
	}
	protected SubscribedChannelsLoadTask task;
	
	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
		if (updateVersionHandler != null) {
			updateVersionHandler.setPaused(isPaused);
		}
		long curVersion = RssSharedData.getSubscriptionVersionCode(mActivity);
		String username = SaveLoginInfo.getUsername(mActivity);
		int schoolId = SaveLoginInfo.getSchoolId(mActivity);
		
		// A school id of -1 is mapped to 0 for ProductConfig.unitId; any other value is copied as
		// is.
		ProductConfig.unitId = schoolId != -1 ? schoolId : 0;
		if (curVersion != oldSubscriptionVersion) {
			loadLocalSubscription();
			oldSubscriptionVersion = curVersion;
		}
		// A change of account or school reloads everything: the cloud subscription (only in online
		// mode with a bound binder), the guest rows' school id, the web apps and the local grid.
		if ((oldSchoolId != schoolId || !oldUsername.equals(username))) {
			oldSchoolId = schoolId;
			oldUsername = username;
			if(SaveLoginInfo.getMode(mActivity) == SaveLoginInfo.LOGIN_ONLINE && rssCloudBinder != null){
				rssCloudBinder.updateSubscription();
			}
			SqliteCollectionsDao.getInstance(getActivity().getApplicationContext())
			.updateSchoolIdByUsername("guest", schoolId);
			
			getBundWebApps();
			loadLocalSubscription();
		}
	}
	/**
	 * Listener registered once with LoginHelper in getBundWebApps and removed in onDestroy; it
	 * reloads the grid on UI updates and pushes the subscription and push client after login.
	 */
	private LoginStateListener loginStateListener = new LoginStateListener() {
		
		@Override
		public void updateUI(int accountId) {
			loadLocalSubscription();
		}
		
		@Override
		public void onCompeleteInfoDialogDismiss(int accountId) {
		}
		
		@Override
		public void loginStart(int accountId) {
		}
		
		@Override
		public void loginFinish(int accountId) {
			if (rssCloudBinder != null) {
				rssCloudBinder.updateSubscription();
			}
			PushProxy.getInstance().addClient(getActivity());
		}
		
		@Override
		public void loginError(int accountId, String msg) {
		}
	};
	
	@Override
	public void OnClick(View view) {// 由SelectBarlayout调用
		int id = view.getId();
		onClickOrCheck(id, true);
	}
	
	/**
	 * Shared by tab clicks and RadioButton changes. A checked tab is styled white on the tab
	 * background, and every other tab is unchecked and greyed. An unchecked tab only restyles
	 * itself. setChecked on CompoundButton fires the listener only when the state changes, so
	 * re-checking the same tab does not recurse.
	 */
	private void onClickOrCheck(int id, boolean isChecked) {

		for (int i = 0; i < selectBarInflate.getChildCount(); i++) {
			LinearLayout childAt = (LinearLayout) selectBarInflate.getChildAt(i);
			if (childAt.getId() == id) {
				if (isChecked == true) {
					// scrollIfNeed runs before selectedChannel is overwritten, so
					// getSelectChannelIndex still returns the position of the previously active
					// tab.
					scrollIfNeed(i,getSelectChannelIndex());
					selectedChannel = selectedChannelsIndex[i];
					etSearch.setHint(getHintText());
					((TextView) childAt.getChildAt(1)).setTextColor(getResources().getColor(android.R.color.white));	
					childAt.setBackgroundResource(R.drawable.chapter_tongzhou_item);
				} else {
					((TextView) childAt.getChildAt(1)).setTextColor(getResources().getColor(R.color.rb_gray));	
					childAt.setBackgroundColor(getResources().getColor(R.color.transparent));
				}
				RadioButton rb = (RadioButton) childAt.getChildAt(0);
				rb.setChecked(isChecked);
			} else {
				if (isChecked == true) {
					RadioButton rb = (RadioButton) childAt.getChildAt(0);
					rb.setChecked(false);
					((TextView) childAt.getChildAt(1)).setTextColor(getResources().getColor(R.color.rb_gray));	
					childAt.setBackgroundColor(getResources().getColor(R.color.transparent));
				}
			}
		}

	}
	
	/**
	 * Finds the tab position whose channel equals selectedChannel, and returns 0 when none
	 * matches. With {0, 2, 3, 4, 1, 5} and selectedChannel 4, the result is 3.
	 */
	private int getSelectChannelIndex() {
		int index = 0;
		for (int i = 0; i < selectedChannelsIndex.length; i++) {
			if (selectedChannel == selectedChannelsIndex[i]) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Tabs 0 to 3 fit on the left page and tabs 4 and up on the right. Moving from tab 2 to tab 5
	 * scrolls fully right, moving from 5 to 1 scrolls fully left, and moving within one page does
	 * not scroll.
	 */
	private void scrollIfNeed(int i, int lastSelectedChannelIndex) {
		boolean isNeedScroll2Left = false;
		boolean isNeedScroll2Right = false;
		if(lastSelectedChannelIndex < 4 && i >= 4) {
			isNeedScroll2Left = true;
		}else {
			isNeedScroll2Left = false;
		}
		
		if(lastSelectedChannelIndex >= 4 && i < 4) {
			isNeedScroll2Right = true;
		}else {
			isNeedScroll2Right = false;
		}
		
		if(isNeedScroll2Left) {
			selectBar.fullScroll(View.FOCUS_RIGHT);
		}
		if(isNeedScroll2Right) {
			selectBar.fullScroll(View.FOCUS_LEFT);
		}
		
	}


	@Override
	public void moveAnimationOver() {
	}
	
	/**
	 * When a login is needed, nothing starts. Otherwise ResourceChannelActivity is started first
	 * and SearchChannelActivity second, both with the current channel and typed word.
	 */
	private void startSearchResultActivity() {
			if(isNeedLogin()){
				return;
			}
			String word = etSearch.getText().toString();
			startResourceChannelActivity(word);
			Intent intent = new Intent(context, SearchChannelActivity.class);
			intent.putExtra("channel", selectedChannel);
			intent.putExtra("searchKeyWord", word);
			context.startActivityForResult(intent, REQUST_SEARCH_RESULT);
			context.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
	}


	/**
	 * The word extra is added only when it is not null, so a search result with no data opens the
	 * channel screen without a keyword.
	 */
	private void startResourceChannelActivity(String word) {
		if(isNeedLogin()){
			return;
		}
		Intent intent = new Intent(context, ResourceChannelActivity.class);
		intent.putExtra("channel", selectedChannel);
		if (word != null){
			intent.putExtra("searchKeyWord", word);
		}
		context.startActivityForResult(intent, REQUST_RESOURCE_CHANNEL);
		context.overridePendingTransition(R.anim.hold,R.anim.hold);
	}
	
	/**
	 * Maps the current channel code to a hint string; the chain compares selectedChannel against
	 * the SearchChannelActivity channel constants.
	 */
	private String getHintText() {
		int res = 0;
		int channel = selectedChannel;
		if (channel == SearchChannelActivity.CHANNEL_CHAPTER) {
			res = R.string.please_input_chapter_keyword;
		} else if (channel == SearchChannelActivity.CHANNEL_BOOK) {
			res = R.string.please_input_book_keyword;
		} else if (channel == SearchChannelActivity.CHANNEL_JOURNAL) {
			res = R.string.please_input_journal_keyword;
		} else if (channel == SearchChannelActivity.CHANNEL_NEWSPAPER) {
			res = R.string.please_input_newspaper_keyword;
		} else if (channel == SearchChannelActivity.CHANNEL_VIDEO) {
			res = R.string.please_input_video_keyword;
		} else if (channel == SearchChannelActivity.CHANNEL_THESIS) {
			res = R.string.please_input_thesis_keyword;
		}
		return getString(res);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	private static final int REQUEST_CODE_CaptureActivity = 991;
	private static final int REQUEST_CODE_TO_LOGIN = 992;
	private static final int REQUEST_CODE_LOADING = 993;
	public LoginService.LoginServiceBinder loginServiceBinder;
	private LoginServiceConnection loginServiceConn;
	/**
	 * The capture intent is kept in captureActivityIntent so that startActivity(ActivityIntent)
	 * can recognise it by identity when it is replayed after login and launch it for a result.
	 */
	private void startCaptureActivity() {
		Intent intent = new Intent(context,CaptureActivity2.class);
		intent.putExtra("use_defualt_isbn_activity", true);
		captureActivityIntent = new ActivityIntent(intent, R.anim.slide_in_right, R.anim.scale_out_left);
		if(isNeedLogin()){
			tempIntent = captureActivityIntent;
			return;
		}
		getActivity().startActivityForResult(intent, REQUEST_CODE_CaptureActivity);
		getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.alpha_out);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A scan result without data is ignored; with data, the scanned text is routed by
		// startISBNLoading.
		if (requestCode == REQUEST_CODE_CaptureActivity && data!=null) {
			startISBNLoading(data);
		} 
		else if(requestCode == REQUST_SEARCH_RESULT){
			String word = null;
			if(data != null){
				word = data.getStringExtra("searchKeyWord");
			}
			startResourceChannelActivity(word);
		} 
		else if(requestCode == REQUST_RESOURCE_CHANNEL && data != null){
			String word = data.getStringExtra("searchKeyWord");
			etSearch.setText(word);
		} else if(requestCode == REQUEST_CODE_TO_LOGIN) {
			if(tempIntent != null && resultCode == Activity.RESULT_OK) {
				startActivity(tempIntent);
				tempIntent = null;
			}else {
				tempIntent = null;
			}
		}
		else if(requestCode == REQUEST_CODE_LOADING && resultCode == 1){
			showDialog();
		}
	}
	
	/**
	 * Offers two ways on: open the bookshelf, or scan again through startCaptureActivity, which
	 * may itself park the scan behind a login.
	 */
	public void showDialog() {
		new CustomerDialog(getActivity())
		.setMessage(R.string.already_add_to_bookshelf)
		.setNegativeButton(R.string.goto_bookshelf, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				gotoBookShelf();
			}
		}).setPositiveButton(R.string.continue_to_scan, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startCaptureActivity();
			}
		}).show();
	}
	
	protected void gotoBookShelf() {
		Intent intent = null;
		// A configured bookshelf action is preferred; the BookShelf class is used only when that
		// action is null. CLEAR_TOP reuses an existing bookshelf in the task.
		if(ConstantModule.BookShelfAction != null){
			intent = new Intent(ConstantModule.BookShelfAction);
		}else{
			intent = new Intent(getActivity().getApplicationContext(), BookShelf.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left);
	}
	/**
	 * 扫码界面需要返回结果，其它界面按指定动画打开
	 */
	protected void startActivity(ActivityIntent activityIntent) {
		// Compared by reference, so only the exact object made in startCaptureActivity takes the
		// for-result path. In both branches tempIntent is cleared afterwards.
		if(activityIntent == captureActivityIntent){
			getActivity().startActivityForResult(activityIntent.getIntent(), 
					REQUEST_CODE_CaptureActivity);
			getActivity().overridePendingTransition(R.anim.slide_in_bottom, 
					R.anim.alpha_out);
		}else{
			startActivity(activityIntent.getIntent());
			getActivity().overridePendingTransition(activityIntent.getEnterAnim(), activityIntent.getExitAnim());
		}
		tempIntent = null;
	}
	
	/**
	 * Routes the scanned text in order: either of two prefixes goes to the loading screen for a
	 * result, a URL opens a view intent, text with no ISBN shows a toast, and an ISBN opens the
	 * loading screen, behind a login check if one is needed.
	 */
	protected void startISBNLoading(Intent data) {
		String isbn = data.getStringExtra("CaptureIsbn");
		if (isbn != null) {
			L.i("CaptureIsbn : " + isbn);
			StatWrapper.onScanBarcode(getActivity());
			Intent intent = new Intent(getActivity(),CaptureISBNLoading.class);
			intent.putExtra("CaptureIsbn", isbn);
			if(isbn.contains("BORROWMACHINE:")) {
				getActivity().startActivityForResult(intent, REQUEST_CODE_LOADING);
			}else if (isbn.contains("GEDE:")) {
				getActivity().startActivityForResult(intent, REQUEST_CODE_LOADING);
			}else if (RegexUtils.checkUrl(isbn)) {
				intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(isbn);
				intent.setData(uri);
				startActivity(intent);
			}else if(RegexUtils.getISBN(isbn)==null){
				ToastManager.showTextToast(getActivity(), R.string.scan_result_cannot_process);
			}else {
				// Parked before the login check so that onActivityResult can replay it when
				// REQUEST_CODE_TO_LOGIN succeeds.
				ActivityIntent activityIntent = new ActivityIntent(intent, 0, 0);
				tempIntent = activityIntent;
				if(loginServiceBinder!=null && loginServiceBinder.checkNeedLogin(getActivity(),REQUEST_CODE_TO_LOGIN)){
					return; 
				}
				startActivity(activityIntent);
			}
		}
	}
	
	/**
	 * Returns false while the LoginService binder is not yet connected, so actions taken before
	 * binding go ahead without a login check.
	 */
	private boolean isNeedLogin(){
		if(loginServiceBinder!=null && loginServiceBinder.checkNeedLogin(getActivity(),REQUEST_CODE_TO_LOGIN)){
			return true; 
		}
		return false;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		channelList = new ArrayList<RssChannelInfo>();
		
		loginServiceConn = new LoginServiceConnection();
		context.bindService(new Intent(context,LoginService.class), loginServiceConn,
				Service.BIND_AUTO_CREATE);
		((TongZhouApplication) context.getApplication()).addService(LoginService.ACTION);
		gvAdapter = new MyAdapter();
		gvContent.setAdapter(gvAdapter);
		gvContent.setOnItemClickListener(this);
		
		// Tab position to channel code: tab 0 is channel 0, tab 1 is channel 2, tab 4 is channel
		// 1. This must be set before rb.setChecked below, because that call reaches
		// onClickOrCheck, which reads the array and sets the first hint.
		selectedChannelsIndex = new int[] { 0, 2, 3, 4, 1, 5 };
		selectedChannel = 0;
		LinearLayout childAt = (LinearLayout) selectBarInflate.getChildAt(0);
		RadioButton rb = (RadioButton) childAt.getChildAt(0);
		rb.setOnCheckedChangeListener(this);
		rb.setChecked(true);
		
		// The dao is assigned before loadLocalSubscription because the task receives it when it is
		// created.
		collectionsDao = SqliteCollectionsDao.getInstance(mActivity
				.getApplicationContext());
		oldUsername = SaveLoginInfo.getUsername(mActivity);
		oldSchoolId = SaveLoginInfo.getSchoolId(mActivity);
		getBundWebApps();
		loadLocalSubscription();
		// Recorded after the first load so that the onResume that follows does not reload for the
		// same version.
		oldSubscriptionVersion = RssSharedData.getSubscriptionVersionCode(mActivity);
		
		if (ApplicationConfig.isUpdateVersion && ApplicationConfig.isUpdateVersionInGartetor) {
			updateVersionHandler = new UpdateVersionHandler(mActivity);
			updateVersionHandler.checkVersion();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the bindService call in onActivityCreated.
		context.unbindService(loginServiceConn);
		if (lgHelper != null) {
			lgHelper.removeLoginStateListener(loginStateListener);
		}
	}
	/**
	 * Stores the binder for isNeedLogin and startISBNLoading. In offline mode it runs a login
	 * check at once, using the overload with a boolean instead of a request code.
	 */
	class LoginServiceConnection implements ServiceConnection{

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			loginServiceBinder = (LoginService.LoginServiceBinder) service;
			if(SaveLoginInfo.getMode(context)==SaveLoginInfo.LOGIN_OFFLINE){
				loginServiceBinder.checkNeedLogin(getActivity(),false);
			}
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
		
	}
	
	/**
	 * Registers the login listener on the first call only, then asks LoginHelper for the web apps
	 * of the stored area, school and user.
	 */
	private void getBundWebApps() {
		if (lgHelper == null) {
			lgHelper = LoginHelper.getInstance();
			lgHelper.addLoginStateListener(loginStateListener);
		}
		int areaId = SaveLoginInfo.getAreaId(getActivity());
		int schoolId = SaveLoginInfo.getSchoolId(getActivity());
		String username = SaveLoginInfo.getUsername(getActivity());
		lgHelper.getWebAppString(areaId, schoolId, username,
				getActivity());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RssChannelInfo info = (RssChannelInfo) gvAdapter.getItem(position);
		
		Intent digitReadIntent = new Intent(context,ShuoZhouSubMainActivity.class);
		ActivityIntent shuziIntent = new ActivityIntent(digitReadIntent, R.anim.slide_in_right, R.anim.scale_out_left);
		// 第8项为数字阅读
		if(position==7){
			if (isNeedLogin()) {
				tempIntent = shuziIntent;
				return;
			}
			startActivityWithAnim(digitReadIntent);
		}else {
			Intent intent = new Intent(context, WebAppCommonViewer.class);
			intent.putExtra("url", info.getUrl());
			intent.putExtra("title", info.getChannel());
			intent.putExtra("useClientTool", 1);
			ActivityIntent activityIntent = new ActivityIntent(intent, R.anim.slide_in_right, R.anim.scale_out_left);
			startActivity(activityIntent);
		}
	}
	
	private void startActivityWithAnim(Intent intent) {
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left);
	}

	class MyAdapter extends BaseAdapter{
		
		/**
		 * One icon per grid position; getView indexes this array by position.
		 */
		private int[] images = {
			R.drawable.dynamic_news,
			R.drawable.server_guide,
			R.drawable.gushayizhen,
			R.drawable.new_book_advice,
			R.drawable.jinhai_forum,
			R.drawable.reference_work,
			R.drawable.sitem_library_search,
			R.drawable.sitem_digit_read,		
		};
		
		@Override
		public int getCount() {
			return channelList.size();
		}

		@Override
		public Object getItem(int position) {
			return channelList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// New cells are inflated from resId and their views cached in a ViewHolder tag;
			// recycled cells reuse the cached views.
			if(convertView==null){
				viewHolder = new ViewHolder();
				LayoutInflater inflater = getActivity().getLayoutInflater();
				convertView = inflater.inflate(resId, parent, false);
				viewHolder.tvItem = (TextView) convertView.findViewById(R.id.tvItem);
				viewHolder.ivItem = (ImageView) convertView.findViewById(R.id.ivItem);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			RssChannelInfo reRssChannelInfo = channelList.get(position);
			viewHolder.tvItem.setText(reRssChannelInfo.getChannel());
			viewHolder.tvItem.setTextColor(0xFF525252);
			viewHolder.ivItem.setImageResource(images[position]);
			
			return convertView;
		}
		
		class ViewHolder{
			public TextView tvItem;
			public ImageView ivItem;
		}
		
		/**
		 * Holds a url, title and image id; no method in this class uses it.
		 */
		class ItemInfo{
			public String url;
			public String title;
			public int imageResourceId;
		}
	}

	private UpdateVersionHandler updateVersionHandler;
	@Override
	public boolean onBackPressed() {
		// Always returns false, so this fragment never handles back presses itself.
		return false;
	}
	
	protected ArrayList<RssChannelInfo> channelList;
	protected SqliteCollectionsDao collectionsDao;
	
	@Override
	public void onPreExecute() {
		channelList.clear();
	}
	@Override
	public void onPostExecute(Object obj) {
		RssChannelInfo rss = new RssChannelInfo();
		rss.setChannel("数字阅读");
        channelList.add(rss);
		gvAdapter.notifyDataSetChanged();
	}
	@Override
	public void onUpdateProgress(Object obj) {
		// Each progress update carries one RssCollectionsInfo, which is converted and filtered.
		RssCollectionsInfo collection = (RssCollectionsInfo) obj;
		addCollection2ChannelList(collection);
		
	}
	/**
	 * Only collections whose uuid is one of the seven listed values reach the grid; any other uuid
	 * is dropped.
	 */
	protected void addCollection2ChannelList(RssCollectionsInfo collection) {
		RssChannelInfo channelInfo = ClassBridge.RssCollectionsInfo2RssChannelInfo(collection);
		if(channelInfo.getUuid().equals("xinwendongtai") 
				||channelInfo.getUuid().equals("fuwuzhinan")
				||channelInfo.getUuid().equals("xinshutuijian")
				||channelInfo.getUuid().equals("gushajiangtan")
				||channelInfo.getUuid().equals("cankaozixun")
				||channelInfo.getUuid().equals("guanchangchaxun")
				||channelInfo.getUuid().equals("gushayizhen")
				){
			channelList.add(channelInfo);
		}
		
	}
	
}
