/*
 * Sets up an activity's support action bar for many screens by loading a custom layout into it,
 * tinting its text and icons with the brand title colour, and wiring taps that toggle the
 * start-side drawer or open other activities. The constructor styles the bar, colours the status
 * bar through the static helpers at the end, and caches the GymConfig singleton. Each public title
 * method calls setCustomView, so the last call decides what the bar shows. Most of them then
 * finish with setNavigateBackToHomeTilesFeatureIfEnabled, which may turn the drawer icon into a
 * back arrow to HomeActivity. setLeftAlignedSingleTitle waits for the first layout pass to measure
 * text widths and starts scrolling translate animations for titles that overflow.
 */
package com.syterel.com.android.migym.util.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.TestUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.view.views.BarcodeCreateActivity;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.MultipleBarcodeActivity;
import com.syterel.com.migym.memberme.R;

/**
 * Each instance serves one activity and its action bar; both are held for the object's lifetime,
 * because the click handlers start and finish that same activity later.
 */
public class ToolbarUtil {

    /**
     * Label of the tvAddBarcode view when setMemberCardTitle is not in barcode mode; a tap opens
     * the barcode create screen.
     */
    private static final String TEXT_ADD = "Add";
    /**
     * Label of the same view in barcode mode; a tap leads to the multiple barcode screen.
     */
    private static final String TEXT_CANCEL = "Cancel";

    /**
     * Read once in the constructor and checked only by setNavigateBackToHomeTilesFeatureIfEnabled;
     * methods that take a GymConfig parameter use that argument or the singleton for the chain
     * name instead.
     */
    private GymConfig mGymConfig;

private final ActionBar actionBar;
private Activity mRunningActivity;

/**
 * Must run before any title method, because those methods depend on the cached config and on the
 * bar styling set here. The stacked background and the main background get different colour
 * sources, and the status bar takes the config's brand colour through the static overload.
 */
public ToolbarUtil(Activity activity , ActionBar actionbar) {
	actionBar = actionbar;
	mRunningActivity = activity;

	actionbar.setDisplayHomeAsUpEnabled(true);
	actionbar.setDisplayShowCustomEnabled(true);
	actionbar.setHomeButtonEnabled(true);
	actionbar.setHomeAsUpIndicator(Utilities.getToolbarIcon(mRunningActivity));
	actionbar.setStackedBackgroundDrawable(new ColorDrawable
			(MiGymColorUtil.getSupportActionBarBackground()));
	actionbar.setBackgroundDrawable(new ColorDrawable(MiGymColorUtil.brandColor()));

	setStatusbarcolorToBrandcolor(mRunningActivity);
	mGymConfig = GymConfig.getInstance();
}

/**
 * Builds a one-line centred title from the two-title layout. In barcode mode with a code length of
 * 1 to 8, for example 5, the up arrow and title are hidden, the drawer is locked shut and a Cancel
 * link is shown. A length of 0 or 9 or more hides the link. Outside barcode mode the link reads
 * Add and opens the create screen, forwarding the from value.
 */
public void setMemberCardTitle( boolean barcodeFlag,  String from ,
                                int qrCodeLength, DrawerLayout drawerLayout , String titleName) {
	actionBar.setCustomView(R.layout.actionbar_two_titles);
	View actionbarView = actionBar.getCustomView();
	// The custom view's direct parent is cast to Toolbar; zeroing its padding and content insets
	// lets the custom layout reach both edges of the bar.
	Toolbar parent = (Toolbar)actionbarView.getParent();
	parent.setPadding(0,0,0,0);
	parent.setContentInsetsAbsolute(0,0);
	// GONE removes the first title from the layout so the second title alone takes the row.
	actionbarView.findViewById(R.id.action_bar_title1).setVisibility
			(View.GONE);
	TextView textViewSubTitle = (TextView) actionbarView.findViewById(
			R.id.action_bar_title2);
	textViewSubTitle.setGravity(Gravity.CENTER);
	textViewSubTitle.setText(titleName);
	textViewSubTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
	TextView textView1 = (TextView) actionbarView.findViewById(
			R.id.tvAddBarcode);
	textView1.setTextColor(MiGymColorUtil.getTitleTextColor());
	if (barcodeFlag) {
		// Both bounds matter: a zero length and a length of nine or more fall through to the
		// invisible branch.
		if (qrCodeLength != 0 && qrCodeLength < 9) {
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);

			// The drawer is optional; with a null drawer the lock step is skipped and the rest
			// still runs.
			if (drawerLayout!=null) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
			textView1.setVisibility(View.VISIBLE);
			textView1.setOnClickListener(v -> {
				openMultipleBarcodeScreen(v);
			});
			textView1.setText(TEXT_CANCEL);
		} else {
			// INVISIBLE, unlike GONE, keeps the view's layout space, so the centred title keeps
			// the same place.
			textView1.setVisibility(View.INVISIBLE);
		}
	} else {
		textView1.setText(TEXT_ADD);
		textView1.setVisibility(View.VISIBLE);
		textView1.setOnClickListener(v -> {
			openBarcodeCreateScreen(from,v);
		});
	}
	// Called last so that, when the feature is on, its back arrow settings override what this
	// method set up.
	setNavigateBackToHomeTilesFeatureIfEnabled(actionbarView);
}

/**
 * Shows the search-field layout, with the search title used as the field hint and the drawer icon,
 * time-filter icon and location icon all tinted with the title colour.
 */
public void setSchedulesTitle( GymConfig gymConfig, String searchTitle,
                               DrawerLayout drawerLayout) {

	actionBar.setDisplayHomeAsUpEnabled(false);
	actionBar.setDisplayShowTitleEnabled(false);
	actionBar.setCustomView(R.layout.actionbar_with_search_field);
	View actionbarView = actionBar.getCustomView();
	Toolbar parent = (Toolbar)actionbarView.getParent();
	parent.setPadding(0,0,0,0);
	parent.setContentInsetsAbsolute(0,0);
	String tempTitle = searchTitle;
	// A non-empty title gets a leading space, so "Classes" becomes " Classes"; an empty title
	// stays empty. A null title throws here.
	if (!tempTitle.equals("")) {
		tempTitle = " " + tempTitle;
	}
	EditText eTFilter = (EditText) actionbarView.findViewById(R.id
			.filter_edittext);
	eTFilter.setHint(tempTitle);

	TextView textView = (TextView) actionbarView.findViewById(R.id
			.filter_cancel_text);
	textView.setTextColor(MiGymColorUtil.getTitleTextColor());

	ImageView schedulesImg = (ImageView) actionbarView.findViewById(R
			.id.actionbar_time_filter);
	// SRC_ATOP paints the colour only over the icon's opaque pixels, so the shape stays and only
	// its colour changes.
	schedulesImg.setColorFilter(MiGymColorUtil.getTitleTextColor(),
			android.graphics.PorterDuff.Mode.SRC_ATOP);

	ImageView locationImg = (ImageView) actionbarView.findViewById
			(R.id.actionbar_location);
	locationImg.setColorFilter(MiGymColorUtil.getTitleTextColor(),
			android.graphics.PorterDuff.Mode.SRC_ATOP);

	ImageView drawerImage = (ImageView) actionbarView.findViewById(R
			.id.actionbar_drawer_image);
	drawerImage.setColorFilter(MiGymColorUtil.getTitleTextColor(),
			android.graphics.PorterDuff.Mode.SRC_ATOP);
	// The filter field is passed so that the keyboard check after the drawer toggle acts on the
	// field that may hold focus.
	drawerImage.setOnClickListener(v -> {
		toggleDrawerAndHideKeyboardFromSearchField(drawerLayout, eTFilter, v);
	});
	setNavigateBackToHomeTilesFeatureIfEnabled(actionbarView);
}

/**
 * The heading is joined straight after the notification title resource, with no separator added.
 * Unlike most siblings, this method leaves the toolbar padding and insets as they are.
 */
public void setNotificationsPageTitle(String strHeading) {
	ActionBar actionbar = this.actionBar;
	if (actionbar != null) {
		actionbar.setCustomView(R.layout.actionbar_two_titles);
		View actionbarView = actionbar.getCustomView();
		// show() makes the bar visible again if an earlier screen hid it.
		this.actionBar.show();
		actionbarView.findViewById(R.id.action_bar_title1).setVisibility
				(View.GONE);
		strHeading = mRunningActivity.getResources().getString(
				R.string.slider_notification_title) + strHeading ;
		TextView textView = (TextView) actionbarView.findViewById(R.id
				.action_bar_title2);
		textView.setTextColor(MiGymColorUtil.getTitleTextColor());
		textView.setText(strHeading);
		setNavigateBackToHomeTilesFeatureIfEnabled(actionbarView);
	}
}

/**
 * Shows the bar with a centred title and a drawer icon that toggles the drawer. Titles of 30 or
 * more characters are shifted right by the icon's width once layout is done.
 */
public void setCenterAlignedTitle(String strTitle , DrawerLayout drawerLayout){
	actionBar.show();
	actionBar.setCustomView(R.layout.actionbar_with_title_center);
	View actionbarView = actionBar.getCustomView();
	Toolbar parent = (Toolbar)actionbarView.getParent();
	parent.setPadding(0,0,0,0);
	parent.setContentInsetsAbsolute(0,0);
	actionBar.setDisplayHomeAsUpEnabled(false);
	actionBar.setDisplayShowTitleEnabled(false);
	ImageView ivBar = (ImageView) actionbarView.findViewById(R.id
			.actionbar_drawer_image);
	ivBar.setColorFilter(MiGymColorUtil.getTitleTextColor(),
			android.graphics.PorterDuff.Mode.SRC_ATOP);
	TextView titleTextView = (TextView) actionbarView.findViewById(R.id.actionbar_title1);
	titleTextView.setText(strTitle);
	titleTextView.setTextColor(MiGymColorUtil.getTitleTextColor());
	// Must run before layout happens, because it only registers a listener that reads the icon's
	// measured width.
	setLeftMarginToTextViewView(ivBar, titleTextView, strTitle);
	ivBar.setOnClickListener(v -> {
		toggleDrawerAndHideKeyboardFromDrawerImage(drawerLayout,titleTextView,v);
	});
	setNavigateBackToHomeTilesFeatureIfEnabled(actionbarView);

}

/**
 * Uses the centred-title layout with the location screen title and swaps the drawer icon for a
 * tinted, visible back arrow. The home-tiles step is not applied here.
 */
public void setLocationPageTitle(){
	actionBar.setCustomView(R.layout.actionbar_with_title_center);
	actionBar.setDisplayHomeAsUpEnabled(false);
	actionBar.setDisplayShowTitleEnabled(false);
	View actionbarView = actionBar.getCustomView();
	Toolbar parent = (Toolbar)actionbarView.getParent();
	parent.setPadding(0,0,0,0);
	parent.setContentInsetsAbsolute(0,0);
	TextView titleTextView = (TextView) actionbarView.findViewById(R.id
			.actionbar_title1);
	titleTextView.setText(mRunningActivity.getResources().
			getText(R.string.title_activity_location_screen));
	titleTextView.setTextColor(MiGymColorUtil.getTitleTextColor());
	ImageView ivBar = (ImageView) actionbarView.findViewById(R.id
			.actionbar_drawer_image);
	ivBar.setImageResource(R.drawable.generic_arrow_back);
	ivBar.setColorFilter(MiGymColorUtil.getTitleTextColor(),
			android.graphics.PorterDuff.Mode.SRC_ATOP);
	ivBar.setVisibility(View.VISIBLE);
}

/**
 * The threshold named leftPadding is compared with the title's character count, not pixels. For a
 * 35-character title a one-shot layout listener gives the title new RelativeLayout params, filling
 * the parent both ways, with a left margin equal to the icon's width in pixels. Any earlier layout
 * rules on the title are replaced. Titles under 30 characters are left as they are, and a null
 * title throws.
 */
private void setLeftMarginToTextViewView(final ImageView drawerView, final TextView
title
		, String strtitle){
	final int leftPadding = 30;
	if(strtitle.length() >= leftPadding) {
		drawerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
																.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed first because global layout fires on every pass, and setLayoutParams
				// below requests another pass; keeping the listener would apply the margin again
				// and again.
				drawerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int drawerImageWidth = drawerView.getWidth();
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams
						.MATCH_PARENT);
				layoutParams.setMargins(drawerImageWidth, 0 , 0, 0);
				title.setLayoutParams(layoutParams);
			}
		});
	}
}

/**
 * Runs only when the config enables it. It hides the up arrow and title, zeroes the toolbar insets
 * and turns actionbar_drawer_image into a tinted back arrow that opens HomeActivity. A view keeps
 * only one click listener, so this replaces any drawer-toggle listener the caller set earlier.
 * That is why callers invoke it last.
 */
private void setNavigateBackToHomeTilesFeatureIfEnabled(View actionbarView) {
	if (mGymConfig.isNavigateToHomeTilesEnabled()) {
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		Toolbar parent = (Toolbar)actionbarView.getParent();
		parent.setPadding(0,0,0,0);
		parent.setContentInsetsAbsolute(0,0);
		ImageView ivBar = (ImageView) actionbarView.findViewById(R.id.actionbar_drawer_image);
		ivBar.setImageResource(R.drawable.generic_arrow_back);
		ivBar.setColorFilter(MiGymColorUtil.getTitleTextColor(),
				android.graphics.PorterDuff.Mode.SRC_ATOP);
		ivBar.setVisibility(View.VISIBLE);
		ivBar.setOnClickListener(v -> {
			openHomeScreen(v);
		});
	}
}

/**
 * Shows the chain name, optionally followed by a heading, in the first title. A tap on that title
 * toggles the drawer, and the Add/Cancel view is removed with GONE.
 */
public void setTitle(GymConfig gymConfig , DrawerLayout drawerLayout, String
		strHeading) {
	ActionBar actionbar = this.actionBar;
	if (actionbar != null) {
		actionbar.setCustomView(R.layout.actionbar_two_titles);
		View actionbarView = actionbar.getCustomView();

		// A null argument falls back to the singleton, so the chain name always comes from some
		// config.
		if (gymConfig == null){
			gymConfig = GymConfig.getInstance();
		}
		String strChainName;
		// An empty or null chain name falls back to the app_name string resource.
		if (gymConfig.getChain_name()!=null &&
				!gymConfig.getChain_name().equals("")){
			strChainName = gymConfig.getChain_name();
		} else {
			strChainName = mRunningActivity.getResources().
					getText(com.devs.vectorchildfinder.R.string.app_name).toString();
		}
		// With chain "City Gym" and heading "Classes" the title reads "City Gym - Classes"; an
		// empty heading leaves just "City Gym". A null heading throws here.
		if (!strHeading.equals("")) {
			strHeading = " - " + strHeading;
		}
		TextView titleTextView = (TextView) actionbarView.findViewById(R.id.action_bar_title1);
		titleTextView.setText(strChainName + strHeading);
		titleTextView.setTextColor(MiGymColorUtil.getTitleTextColor());
		titleTextView.setOnClickListener(v -> {
			toggleDrawerAndHideKeyboardFromTitle(drawerLayout,titleTextView,v);
		});
		TextView textView = (TextView) actionbarView.findViewById(
				R.id.tvAddBarcode);
		textView.setTextColor(MiGymColorUtil.getTitleTextColor());
		textView.setVisibility(View.GONE);
		setNavigateBackToHomeTilesFeatureIfEnabled(actionbarView);
	}
}


/**
 * Single-line variant that uses the same chain-name fallback as setTitle. Both the title text and
 * the drawer icon toggle the drawer. When the text is too wide, the scrolling split below may take
 * over.
 */
public void setLeftAlignedSingleTitle( GymConfig gymConfig, DrawerLayout drawerLayout,
String strActionBarTitle) {
	ActionBar actionbar = this.actionBar;
	if (actionbar != null) {
		actionbar.setCustomView(R.layout.actionbar_one_title);
		View actionbarView = actionbar.getCustomView();
		Toolbar parent = (Toolbar)actionbarView.getParent();
		parent.setPadding(0,0,0,0);
		parent.setContentInsetsAbsolute(0,0);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		if (gymConfig == null) {
			gymConfig = GymConfig.getInstance();
		}
		String strChainName;
		if (gymConfig.getChain_name() != null &&
				!gymConfig.getChain_name().equals("")) {
			strChainName = gymConfig.getChain_name();
		} else {
			strChainName = mRunningActivity.getResources().
					getText(com.devs.vectorchildfinder.R.string.app_name).toString();
		}
		// A heading equal to the chain name after trimming, for example "City Gym " against "City
		// Gym", is cleared so the bar does not show "City Gym - City Gym".
		if (strChainName != null && strActionBarTitle != null &&
				strChainName.trim().equals(strActionBarTitle.trim())) {
			strActionBarTitle = "";
		}
		TextView mainTitle = (TextView) actionbarView.findViewById(
				R.id.action_bar_main_title);
		// The combined text written here is what enableFlowingTextViews measures first; a null
		// heading that got past the check above throws at equals.
		mainTitle.setText(strChainName + (
				!strActionBarTitle.equals("") ? " - " + strActionBarTitle : ""));
		mainTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
		mainTitle.setOnClickListener(v -> {
			toggleDrawerAndHideKeyboardFromMainTitle(drawerLayout,mainTitle,v);
		});
		ImageView ivBar = (ImageView) actionbarView.findViewById(R
				.id.actionbar_drawer_image);
		ivBar.setColorFilter(MiGymColorUtil.getTitleTextColor(),
				android.graphics.PorterDuff.Mode.SRC_ATOP);
		ivBar.setVisibility(View.VISIBLE);
		ivBar.setOnClickListener(v -> {
			toggleDrawerAndHideKeyboardFromChainTitle(drawerLayout,mainTitle,v);
		});
		// When TestUtil.isRunningTest() returns true, no layout listener or animation is
		// installed.
		if (!TestUtil.isRunningTest()) {
			enableFlowingTextViews(actionbarView, mainTitle, strChainName, strActionBarTitle);
		}
	}
}

/**
 * Runs once after the first layout. If the combined title fits its container nothing changes.
 * Otherwise the chain name and heading are split into the main and sub title views, both are sized
 * to the wider of the two, and each gets a scrolling animation. The container is 300 px, the
 * combined text 420, the chain 250 and the heading 200, so maxOfBoth is 250 and the container is
 * set to 500. Neither part exceeds 300, so both get the stationary animation.
 */
private void enableFlowingTextViews( final View
		actionbarView, final TextView mainTitle
		, final String strChainName, final String strActionBarTitle) {

	final View layout_mainTitle = actionbarView.findViewById(
			R.id.layout_action_bar_title);
	layout_mainTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
			                                           .OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			layout_mainTitle.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
			TextView subTitle = (TextView) actionbarView.findViewById(R
					.id.action_bar_sub_title);
			// main title
			View layoutMain = actionbarView.findViewById(R.id.layout_action_bar_main_title);
			// sub title
			View layoutSub = actionbarView.findViewById(R.id.layout_action_bar_sub_title);

			final int layoutMainTitle = layout_mainTitle.getWidth();
			int mainTitleWidth = getTextViewWidth(mainTitle);
			// This width is for the full "chain - heading" text still set in the main title.
			if (mainTitleWidth >= layoutMainTitle) {
				setTextViewData(mainTitle, strChainName);
				mainTitleWidth = getTextViewWidth(mainTitle);
				if (mainTitleWidth >= layoutMainTitle) { // if still the size is bigger, then
					// set the data to additional TextView field
					setTextViewData((TextView) actionbarView.findViewById(R.id
							.actionbar_additional_main_title_), strChainName);
				}
				int subTitleWidth = 0;
				// With an empty heading the sub width stays 0, so maxOfBoth equals the chain width
				// and the sub title gets the stationary animation.
				if (!strActionBarTitle.isEmpty()) {
					setTextViewData(subTitle, strActionBarTitle);
					subTitleWidth = getTextViewWidth(subTitle);
					if (subTitleWidth >= layoutMainTitle) {
						setTextViewData((TextView) actionbarView.findViewById(R.id
								.actionbar_additional_sub_title), strActionBarTitle);
					}
				}
				int maxOfBoth = Math.max(mainTitleWidth, subTitleWidth);
				// The container is set to twice the widest title, and each title to that width.
				layout_mainTitle.setLayoutParams(getLayoutParams(layout_mainTitle, (maxOfBoth * 2)));
				mainTitle.setLayoutParams(getLayoutParams(mainTitle, maxOfBoth));
				subTitle.setLayoutParams(getLayoutParams(subTitle, maxOfBoth));
				int height = (int) mRunningActivity.getResources().getDimension(R.dimen
						.actionbar_height);
				// This is the end X offset in pixels. With a widest title of 400 and a bar height
				// of 56, the text slides to -456, fully past the left edge.
				float pivotX = (maxOfBoth *-1.0f) - height;
				layoutMain.startAnimation(getMarqueeAnimation(mainTitleWidth, pivotX,
						layoutMainTitle));
				layoutSub.startAnimation(getMarqueeAnimation(subTitleWidth, pivotX,
						layoutMainTitle));
			}
		}
	});
}

/**
 * By default the animation moves from x = 1 to x = 1 with no duration set, which leaves the view
 * in place. Only a title at least as wide as the container gets the scrolling version: it starts
 * after 2 seconds, moves linearly from 1 to pivotX over 20 seconds, and repeats from the start
 * without end.
 */
private TranslateAnimation getMarqueeAnimation( int titleWidth, float pivotX, final int
		layoutMainTitle){

	TranslateAnimation transAnimation = new TranslateAnimation(TranslateAnimation
			                                 .ABSOLUTE, 1.0f,TranslateAnimation.ABSOLUTE,
	                                                           1.0f,TranslateAnimation.ABSOLUTE,
	                                                           0.0f,TranslateAnimation.ABSOLUTE, 0.0f);

	if(titleWidth >= layoutMainTitle) {
		int offset = 2000;
		int duration = 20000;
		transAnimation = new TranslateAnimation(TranslateAnimation
				                                           .ABSOLUTE, 1.0f,TranslateAnimation.ABSOLUTE,
		                                        pivotX,TranslateAnimation.ABSOLUTE,
		                                        0.0f,TranslateAnimation.ABSOLUTE, 0.0f);
		transAnimation.setDuration(duration);
		transAnimation.setStartOffset(offset);
		transAnimation.setRepeatCount(Animation.INFINITE);
		transAnimation.setRepeatMode(Animation.RESTART);
		transAnimation.setInterpolator(new LinearInterpolator());
		// Fill-after with fill enabled keeps the last translated frame applied when the animation
		// stops.
		transAnimation.setFillAfter(true);
		transAnimation.setFillEnabled(true);
	}

	return transAnimation;
}

/**
 * Changes the view's existing params object in place and returns it; the caller's setLayoutParams
 * then requests a new layout. A view with no params would throw here.
 */
private ViewGroup.LayoutParams getLayoutParams(View mainTitle, int maxOfBoth){
	ViewGroup.LayoutParams lpmainTitle = mainTitle.getLayoutParams();
	lpmainTitle.width = maxOfBoth;
	return lpmainTitle;
}

/**
 * Makes the view visible as well, since the extra title views need to be shown when they are first
 * filled.
 */
private void setTextViewData(TextView textView, String strChainName ){
	textView.setVisibility(View.VISIBLE);
	textView.setTextColor(MiGymColorUtil.getTitleTextColor());
	textView.setText(strChainName);
}

/**
 * A measure spec of 0 means UNSPECIFIED with size 0, so this gives the text's natural width
 * without the parent's limit. That is how the overflow check can see widths larger than the
 * container.
 */
private int getTextViewWidth(TextView textView){
	textView.measure(0,0);
	return textView.getMeasuredWidth();
}

/**
 * Puts the app_name resource in the first title and the given text in the second. No tap handlers
 * are added to either title, and the toolbar insets are only zeroed if the home-tiles feature is
 * on.
 */
public void setTitleWithoutClick(String strActionBarTitle) {

	actionBar.setCustomView(R.layout.actionbar_two_titles);
	View actionbarView = actionBar.getCustomView();
	TextView textView = (TextView) actionbarView.findViewById(R.id
			.action_bar_title1);
	textView.setText(mRunningActivity.getResources().
			getText(com.devs.vectorchildfinder.R.string.app_name));

	textView.setTextColor(MiGymColorUtil.getTitleTextColor());

	TextView textView2 = (TextView) actionbarView.findViewById(R
			.id.action_bar_title2);

	textView2.setText(strActionBarTitle);
	textView2.setTextColor(MiGymColorUtil.getTitleTextColor());
	setNavigateBackToHomeTilesFeatureIfEnabled(actionbarView);

}

/**
 * A tap on the first title toggles the drawer; the second title is centred vertically. The drawer
 * icon is always set to a visible back arrow here, whatever the home-tiles setting is.
 */
public void setTitleOfNewsDetailActivity(
		DrawerLayout drawerLayout , String strActionBarTitle,
String strActionBarSubTitle)
		{
			actionBar.setCustomView(R.layout.actionbar_two_titles);
			View actionbarView = actionBar.getCustomView();
			TextView textView = (TextView) actionbarView.findViewById(R.id
					.action_bar_title1);
			textView.setText(strActionBarTitle);
			textView.setTextColor(MiGymColorUtil.getTitleTextColor());
			textView.setOnClickListener(v -> {
				toggleDrawerAndHideKeyboardFromNewsTitle(drawerLayout,textView,v);
			});
			TextView textView2 = (TextView) actionbarView.findViewById(R.id.action_bar_title2);
			textView2.setGravity(Gravity.CENTER_VERTICAL);
			textView2.setText(strActionBarSubTitle);
			textView2.setTextColor(MiGymColorUtil.getTitleTextColor());

			TextView textView1 = (TextView) actionbarView.findViewById(R.id.tvAddBarcode);
			textView1.setTextColor(MiGymColorUtil.getTitleTextColor());
			textView1.setVisibility(View.GONE);
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			Toolbar parent = (Toolbar)actionbarView.getParent();
			parent.setPadding(0,0,0,0);
			parent.setContentInsetsAbsolute(0,0);
			ImageView ivBar = (ImageView) actionbarView.findViewById(R.id.actionbar_drawer_image);
			ivBar.setImageResource(R.drawable.generic_arrow_back);
			ivBar.setColorFilter(MiGymColorUtil.getTitleTextColor(),
					android.graphics.PorterDuff.Mode.SRC_ATOP);
			ivBar.setVisibility(View.VISIBLE);
}

/**
 * Shows a title together with a menu button in the tvAddBarcode view. The button appears only when
 * an icon or label is given: a null drawable with text "" removes it, and a drawable with null
 * text shows the tinted icon alone. Taps on the button go to the activity's menu callback.
 */
public void setTitleWithMenu(Drawable drawable, String strMenuTxt,
		String strActionBarTitle, DrawerLayout drawerLayout)
		{
actionBar.setCustomView(R.layout.actionbar_with_menu);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		View actionbarView = actionBar.getCustomView();
		Toolbar parent = (Toolbar)actionbarView.getParent();
		parent.setPadding(0,0,0,0);
		parent.setContentInsetsAbsolute(0,0);
		TextView textView2 = (TextView) actionbarView.findViewById(R.id.action_bar_title2);
		textView2.setText(strActionBarTitle);
		textView2.setTextColor(MiGymColorUtil.getTitleTextColor());
		ImageView ivBar = (ImageView) actionbarView.findViewById(R.id
				.actionbar_drawer_image);
		ivBar.setColorFilter(MiGymColorUtil.getTitleTextColor(),
		android.graphics.PorterDuff.Mode.SRC_ATOP);
		ivBar.setVisibility(View.VISIBLE);
		ivBar.setOnClickListener(v -> {
			toggleDrawerAndHideKeyboardFromMenuTitle(drawerLayout,textView2,v);
		});
		TextView textView1 = (TextView) actionbarView.findViewById(R.id.tvAddBarcode);
		textView1.setTextColor(MiGymColorUtil.getTitleTextColor());
		if ((drawable != null)){
			// The drawable becomes the view's background, and the tint is applied to the
			// background object the view returns.
			textView1.setBackground(drawable);
			textView1.getBackground().setColorFilter(MiGymColorUtil.getTitleTextColor(),PorterDuff
					.Mode.SRC_ATOP);
		}
		if (strMenuTxt != null && !strMenuTxt.equals("")) {
			textView1.setText(strMenuTxt);
		}

		if (drawable == null && (strMenuTxt == null || strMenuTxt.equals
				(""))) {
			textView1.setVisibility(View.GONE);
		} else {
			textView1.setVisibility(View.VISIBLE);
			textView1.setOnClickListener(v -> {
				onActionbarMenuClick(v);
			});
		}
		setNavigateBackToHomeTilesFeatureIfEnabled(actionbarView);
	}

	/**
	 * Assumes the running activity is a BaseSherlockActivity; any other activity type throws
	 * ClassCastException on the first tap.
	 */
	private void onActionbarMenuClick( View v) {
		BaseSherlockActivity baseSherlockActivity = (BaseSherlockActivity)mRunningActivity;
		baseSherlockActivity.onActionbarMenuButtonClicked();
	}

/**
 * Leaves the bar showing but empty: the drawer icon is removed with GONE, the title is cleared,
 * and the home-tiles step is not run, so no back arrow appears.
 */
public void setBlankToolbar() {
	actionBar.show();
	actionBar.setCustomView(R.layout.actionbar_with_title_center);
	View actionbarView = actionBar.getCustomView();
	Toolbar parent = (Toolbar)actionbarView.getParent();
	parent.setPadding(0,0,0,0);
	parent.setContentInsetsAbsolute(0,0);
	actionBar.setDisplayHomeAsUpEnabled(false);
	actionBar.setDisplayShowTitleEnabled(false);
	ImageView drawerImage = (ImageView) actionbarView.findViewById(R
			.id.actionbar_drawer_image);
	drawerImage.setVisibility(View.GONE);
	TextView titleTextView = (TextView) actionbarView.findViewById(R.id.actionbar_title1);
	titleTextView.setText("");

}

/**
 * Opens the barcode create screen.
 */
private void openBarcodeCreateScreen( String from ,View v){
		// The current activity is finished so it does not stay on the back stack.
		// overridePendingTransition is called after startActivity and finish so that the
		// slide-left animation applies to this change.
		Intent barCode = new Intent(mRunningActivity, BarcodeCreateActivity.class);
		barCode.putExtra("from", from);
		mRunningActivity.startActivity(barCode);
		mRunningActivity.finish();
		mRunningActivity.overridePendingTransition(R.anim.slide_left_in, R.anim
				.slide_left_out);
}

/**
 * Uses the slide-right animations, the opposite direction to the create screen.
 */
private void openMultipleBarcodeScreen(View v) {
	Intent multiBarcodeActivity = new Intent(mRunningActivity, MultipleBarcodeActivity.class);
	mRunningActivity.startActivity(multiBarcodeActivity);
	mRunningActivity.finish();
	mRunningActivity.overridePendingTransition(R.anim.slide_right_in, R.anim
			.slide_right_out);
}
	/**
	 * Target of the home-tiles back arrow; the current activity is finished, so Back from home
	 * does not return here.
	 */
	private void openHomeScreen(View v) {
		Intent mHomeIntent = new Intent(mRunningActivity, HomeActivity.class);
		mRunningActivity.startActivity(mHomeIntent);
		mRunningActivity.finish();
		mRunningActivity.overridePendingTransition(R.anim.slide_right_in, R.anim
				.slide_right_out);
	}

	/**
	 * If the start drawer is open it is closed, otherwise it is opened; a null drawer skips the
	 * toggle. In every case the view is then passed to Utilities.checkkeyBoardVisible. The other
	 * toggle helpers below follow the same steps.
	 */
	private void toggleDrawerAndHideKeyboardFromDrawerImage(DrawerLayout drawerLayout,TextView
			tv,View v){
				if (drawerLayout!=null) {
					if (drawerLayout.isDrawerOpen(Gravity.START)) {
						drawerLayout.closeDrawer(Gravity.START);
					} else {
						drawerLayout.openDrawer(Gravity.START);
					}
				}
				Utilities.checkkeyBoardVisible(mRunningActivity,tv);
	}

	/**
	 * Used by the search layout's drawer icon, with the filter field as the view to check.
	 */
	private void toggleDrawerAndHideKeyboardFromSearchField(DrawerLayout drawerLayout, EditText
			eTFilter, View v) {
		if (drawerLayout!=null) {
			if (drawerLayout.isDrawerOpen(Gravity.START)) {
				drawerLayout.closeDrawer(Gravity.START);
			} else {
				drawerLayout.openDrawer(Gravity.START);
			}
		}
		Utilities.checkkeyBoardVisible(mRunningActivity,eTFilter);
	}

	/**
	 * Used by the first title in setTitle.
	 */
	private void toggleDrawerAndHideKeyboardFromTitle( DrawerLayout drawerLayout,TextView
			titleTextView, View v) {
		if (drawerLayout!=null) {
			if (drawerLayout.isDrawerOpen(Gravity.START)) {
				drawerLayout.closeDrawer(Gravity.START);
			} else {
				drawerLayout.openDrawer(Gravity.START);
			}
		}
		Utilities.checkkeyBoardVisible(mRunningActivity,titleTextView);
	}

	/**
	 * Used by the first title in setTitleOfNewsDetailActivity.
	 */
	private void toggleDrawerAndHideKeyboardFromNewsTitle(DrawerLayout drawerLayout,TextView
			titleTextView,  View v) {
		if (drawerLayout!=null) {
			if (drawerLayout.isDrawerOpen(Gravity.START)) {
				drawerLayout.closeDrawer(Gravity.START);
			} else {
				drawerLayout.openDrawer(Gravity.START);
			}
		}
		Utilities.checkkeyBoardVisible(mRunningActivity,titleTextView);
	}

	/**
	 * Used by the drawer icon in setTitleWithMenu, with the menu layout's title as the view.
	 */
	private void toggleDrawerAndHideKeyboardFromMenuTitle(DrawerLayout drawerLayout,TextView
			titleTextView, View v) {
				if (drawerLayout!=null) {
					if (drawerLayout.isDrawerOpen(Gravity.START)) {
						drawerLayout.closeDrawer(Gravity.START);
					} else {
						drawerLayout.openDrawer(Gravity.START);
					}
				}
				Utilities.checkkeyBoardVisible(mRunningActivity,titleTextView);
	}

	/**
	 * Used by the main title text in setLeftAlignedSingleTitle.
	 */
	private void toggleDrawerAndHideKeyboardFromMainTitle(DrawerLayout drawerLayout,TextView
			titleTextView, View v) {
		if(drawerLayout != null){
			if(drawerLayout.isDrawerOpen(Gravity.START)){
				drawerLayout.closeDrawer(Gravity.START);
			}else {
				drawerLayout.openDrawer(Gravity.START);
			}
		}
		Utilities.checkkeyBoardVisible(mRunningActivity,titleTextView);

	}

	/**
	 * Used by the drawer icon in setLeftAlignedSingleTitle, with the same main title passed for
	 * the keyboard check.
	 */
	private void toggleDrawerAndHideKeyboardFromChainTitle(DrawerLayout drawerLayout,TextView
			titleTextView, View v) {
		if(drawerLayout != null){
			if(drawerLayout.isDrawerOpen(Gravity.START)){
				drawerLayout.closeDrawer(Gravity.START);
			}else {
				drawerLayout.openDrawer(Gravity.START);
			}
		}
		Utilities.checkkeyBoardVisible(mRunningActivity,titleTextView);
	}

	/**
	 * Reads the brand colour from the config singleton at call time, so the status bar shows
	 * whatever colour the config holds right then.
	 */
	public static void setStatusbarcolorToBrandcolor( Activity activity) {
		setStatusbarcolorToBrandcolor(activity, GymConfig.getInstance()
				                                  .getBrandColor());
	}

	/*
     * Purpose: To set the given color as the color of the status bar
     * @param color the status bar color
     */
	public static void setStatusbarcolorToBrandcolor( Activity activity,
	int color) {
		// change the status bar color on Marshmallow and above

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Below API 23 nothing happens, and the status bar keeps its theme colour.
			Window window = activity.getWindow();

// let the window draw the system bar backgrounds
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
//** set the flags to clear the TRANSLUCENT_STATUS
window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
//** set the color of the status bar
			window.setStatusBarColor(color);

			// Only exactly opaque white turns on the light status bar flag, so the system draws
			// dark icons; a near-white colour takes the other branch and keeps light icons.
			if(color == Color.WHITE){
				// set flag for light status bar
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				// Setting visibility to 0 clears every system UI flag on the decor view, not only
				// the light status bar flag.
				window.getDecorView().setSystemUiVisibility(0);
			}
			}

}

}
