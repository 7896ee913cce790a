/*
 * Shows the selected gym's news and info as an expandable list of categories, each holding its
 * pages. onCreate hides the content behind a progress bar and asks NewsAndInfoCategoriesService
 * for categories. Its observer reloads the combined list from RealmGymManager and, if that list is
 * non-empty, chains a request to NewsAndinfoPagesService, whose observer reloads the same list
 * again. Every outcome of both handlers, including a thrown exception, ends in startActivity. That
 * method removes the progress bar and then builds the list or shows a placeholder text. A non-zero
 * GymConstants.pageId also opens that page's HTML in a WebView dialog.
 */
package com.syterel.com.android.migym.view.views;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.NewsAndInfoExpandableRecyclerAdapter;
import com.syterel.com.android.migym.adapters.viewholders.newsandinfo.ExpandableNewsAndInfoHeaderModel;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;
import com.syterel.com.android.migym.service.NewsAndInfoCategoriesService;
import com.syterel.com.android.migym.service.NewsAndinfoPagesService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class NewsActivity extends BaseSherlockActivity implements InternetConnectionListener {
  private RecyclerView newsRecyclerView;
  /**
   * Categories and pages in one list, as returned by RealmGymManager; each service callback
   * replaces it, and startActivity and callWebview read it.
   */
  List<RealmNewsAndInfoCategories> allNewsDataInclucdingPages = new ArrayList<>();
  /**
   * In the categories handler this is a copy used only to test for emptiness;
   * setDataToRecyclerview rebuilds it to hold only entries whose isCategory() is true.
   */
  List<RealmNewsAndInfoCategories> categoryList = new ArrayList<>();
  /**
   * Copied from GymConstants.pageId in startActivity; a non-zero value opens the matching page in
   * a dialog.
   */
  int pageId;

  /**
   * Passed to both service requests.
   */
  private boolean isFromNewsDetailPage = false;
  public static final String INTENT_FROM_NEWS_DETAIL_PAGE = "intent_from_news_detail_page";

  private NewsAndInfoExpandableRecyclerAdapter newsAndInfoExpandableRecyclerAdapter;
  /**
   * Realm instance obtained when the activity object is constructed.
   */
  private Realm realm = Realm.getDefaultInstance();
  /**
   * One header model per category, handed to the adapter in setDataToRecyclerview.
   */
  List<ExpandableNewsAndInfoHeaderModel> mExpandableEventList = new ArrayList<>();

  private InternetConnectionChecker internetConnectionChecker;
  private ProgressBar progressBar;

  /**
   * Extra keys shared with NewsDetailActivity, which reads the name, content and start date under
   * these keys.
   */
  public static final String INTENT_NEWS_INFO_NAME = "NewsAndInfoName";
  public static final String INTENT_NEWS_INFO_CONTENT = "NewsAndInfoTitle";
  public static final String INTENT_NEWS_INFO_START_DATE = "NewsAndInfoStartDate";

  @Override
  protected boolean shouldGoHomeOnBackPress() {
    return true;
  }

  @Override
  public void refreshScreen() {
  }

  @Override
  public void onInternetConnectionChanged(boolean isConnected) {
    // Called by the checker registered in onCreate; shows the offline banner when the connection
    // drops and hides it when it returns.
    NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout), isConnected);
  }

  @Override
  public void activityInitialization() {
    LayoutInflater inflater = getLayoutInflater();
    // The frame is inflated without attaching, then added at index 0 so it is drawn beneath the
    // drawer layout's other children.
    View activitiesFrame = inflater.inflate(R.layout.activity_news, mDrawerLayout, false);
    newsRecyclerView = RecyclerviewUtil.initializeRecyclerView(activitiesFrame, R.id.news_recyclerView, this);
    LinearLayout totalLayout = activitiesFrame.findViewById(R.id.totalLayout);
    int backgroundColor = MiGymColorUtil.getBackgroundColor();
    totalLayout.setBackgroundColor(backgroundColor);
    mDrawerLayout.addView(activitiesFrame, 0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.init(this);
    // Records this screen's class name in a static field on GymManager.
    GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();
    setCenterAlignedTitle(secondTitle = getResources().getString(R.string.slider_news_title));

    if (getIntent() != null) {
      // Set by NewsDetailActivity when returning from a news detail page.
      isFromNewsDetailPage = getIntent().getBooleanExtra(INTENT_FROM_NEWS_DETAIL_PAGE, false);
    }

    // Starts the categories-then-pages chain, so the progress bar is on screen before any callback
    // arrives.
    getNewsAndInfocategoriesFromAPI();
    PushNotificationUtil.redirectToNotificationsPageIfAny(this);

    // The returned checker is kept so onDestroy can unregister the same instance.
    internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, findViewById(R.id.network_offline_banner_layout));
  }

  /**
   * Shows the content again and hides the bar only if showCircularProgressDialog created it and it
   * is still shown, so a call before any bar exists only toggles the parent layout.
   */
  public void dismissCircularProgressDialog() {
    findViewById(R.id.news_parent_layout).setVisibility(View.VISIBLE);
    if (progressBar != null && progressBar.isShown()) {
      progressBar.setVisibility(View.GONE);
    }
  }

  public void showCircularProgressDialog() {
    findViewById(R.id.news_parent_layout).setVisibility(View.GONE);

    // The styled bar is stored in the field so dismissCircularProgressDialog can hide it later.
    progressBar = ProgressBarController.generateCustomProgressBar((ProgressBar) findViewById(R.id.newsinfo_progressbar));
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregisters the checker added in onCreate so it no longer calls back into this finished
    // activity.
    NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, so returning to this screen records another page view.
    FlurryMetricsController.setupPageViewedMetric("View News & Info", null, this);
  }

  private void getNewsAndInfocategoriesFromAPI() {
    showCircularProgressDialog();

    NewsAndInfoCategoriesService service = new NewsAndInfoCategoriesService(this);
    // Clears existing observers before adding one, so this handler is the only observer on this
    // service.
    if (service.countObservers() > 0) service.deleteObservers();
    service.addObserver(new NewsAndInfoCategoriesHandler());
    service.getNewsAndInfoCategories(Preferences.getSelectedGymIDFromPreference(this), isFromNewsDetailPage);
  }

  /**
   * Ignores results once the activity is finishing. Non-null data means the categories arrived: if
   * the reloaded list has, say, 3 entries, pages are requested next. With 0 entries, null data or
   * any exception, it goes straight to startActivity, which then shows the placeholder unless an
   * earlier load filled the list.
   */
  private class NewsAndInfoCategoriesHandler implements Observer {
    @Override
    public void update(Observable observable, Object data) {
      if (!isFinishing()) {
        try {
          if (data != null) {
            // Loaded for selectedGym's id, while the request above used the id stored in
            // preferences.
            allNewsDataInclucdingPages = RealmGymManager.getInstance().getAllNewsAndInfoCategoriesData(selectedGym.getId());

            categoryList = new ArrayList<>();
            categoryList.addAll(allNewsDataInclucdingPages);

            if (categoryList != null && categoryList.size() > 0) {
              getNewsAndInfoPagesFromAPI();
            } else {
              startActivity();
            }
          } else {
            startActivity();
          }
        } catch (Exception e) {
          e.printStackTrace();
          startActivity();
        }
      }
    }
  }

  /**
   * Second step, reached only when the categories step found at least one entry.
   */
  private void getNewsAndInfoPagesFromAPI() {
    NewsAndinfoPagesService service = new NewsAndinfoPagesService(this);
    if (service.countObservers() > 0) service.deleteObservers();
    service.addObserver(new NewsAndInfoPagesHandler());
    service.getNewsInfoPages(Preferences.getSelectedGymIDFromPreference(this), isFromNewsDetailPage);
  }

  /**
   * Both branches lead to startActivity; the finally block runs it even when the reload throws,
   * leaving the list as the categories step loaded it.
   */
  private class NewsAndInfoPagesHandler implements Observer {
    @Override
    public void update(Observable observable, Object data) {
      if (!isFinishing()) {
        if (data != null) {

          try {
            allNewsDataInclucdingPages = RealmGymManager.getInstance().getAllNewsAndInfoCategoriesData(selectedGym.getId());

          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            startActivity();
          }
        } else {
          startActivity();
        }
      }
    }
  }

  /**
   * Final step of the load chain: hides the progress bar, shows the list or the "no news"
   * placeholder, then opens a requested page if one is pending.
   */
  private void startActivity() {
    dismissCircularProgressDialog();

    pageId = GymConstants.pageId;
    // Clearing the static after reading it makes a requested page open only once; a later load
    // reads 0 and opens no dialog.
    GymConstants.pageId = 0;

    if (allNewsDataInclucdingPages != null && allNewsDataInclucdingPages.size() != 0) {
      setDataToRecyclerview(allNewsDataInclucdingPages);
    } else {

      newsRecyclerView.setVisibility(View.GONE);

      final FrameLayout placeholder = (FrameLayout) findViewById(R.id.placeholder_frame);
      placeholder.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
      placeholder.setVisibility(View.VISIBLE);

      TextView placeHolderTextView = (TextView) findViewById(R.id.textview_placeholder);
      placeHolderTextView.setVisibility(View.VISIBLE);
      placeHolderTextView.setTextColor(GymConfig.getInstance().getTheme_text_color());
      placeHolderTextView.setText(getResources().getString(R.string.no_news_available));
    }
    // Runs after the list is set up, so the dialog appears above the populated screen.
    if (pageId != 0) {
      callWebview();
    }
  }

  /**
   * Scans every entry, skips null ones and ones with id 0, and opens a dialog for each entry whose
   * id equals pageId.
   */
  private void callWebview() {
    for (int i = 0; i < allNewsDataInclucdingPages.size(); i++) {
      RealmNewsAndInfoCategories realmNewsAndInfoData = allNewsDataInclucdingPages.get(i);
      if (allNewsDataInclucdingPages.get(i) == null || allNewsDataInclucdingPages.get(i).getId() == 0) continue;
      if (realmNewsAndInfoData.getId() == pageId) {
        showWebviewDialog(realmNewsAndInfoData.getContent());
      }
    }
  }

  /**
   * Two passes: first keep the categories, then for each category collect the non-category entries
   * whose categoryId matches its id. Example: categories A (id 1) and B (id 2), and pages p1 and
   * p2 with categoryId 1 and p3 with categoryId 5, give A with [p1, p2] and B with []. p3 appears
   * under no header. The cost is categories times entries.
   */
  private void setDataToRecyclerview(List<RealmNewsAndInfoCategories> allNewsDataIncludingpages) {

    List<ExpandableNewsAndInfoHeaderModel> expandableEventList = new ArrayList<>();
    List<RealmNewsAndInfoCategories> childList = new ArrayList<RealmNewsAndInfoCategories>();

    if (categoryList != null && allNewsDataIncludingpages != null) {
      categoryList = new ArrayList<>();
      // Grab only category News from all Pagemodels of News and Info.
      for (int i = 0; i < allNewsDataIncludingpages.size(); i++) {
        if (allNewsDataIncludingpages.get(i).isCategory()) {
          categoryList.add(allNewsDataIncludingpages.get(i));
        }
      }

      for (int i = 0; i < categoryList.size(); i++) {
        // A fresh list for each category, so each header model owns its own children.
        childList = new ArrayList<RealmNewsAndInfoCategories>();
        for (int j = 0; j < allNewsDataIncludingpages.size(); j++) {
          if (!allNewsDataIncludingpages.get(j).isCategory()) {
            if (categoryList.get(i).getId() == allNewsDataIncludingpages.get(j).getCategoryId()) {
              childList.add(allNewsDataIncludingpages.get(j));
            }
          }
        }

        String headerName = categoryList.get(i).getName();
        ExpandableNewsAndInfoHeaderModel model = new ExpandableNewsAndInfoHeaderModel(headerName, childList);
        // Added to the field list, which is the list the adapter receives below.
        mExpandableEventList.add(model);
      }
    }
    // With no categories, the list is hidden and the method returns without showing the
    // placeholder text.
    if (mExpandableEventList != null && mExpandableEventList.size() > 0) {
      newsRecyclerView.setVisibility(View.VISIBLE);
      newsAndInfoExpandableRecyclerAdapter = new NewsAndInfoExpandableRecyclerAdapter(mExpandableEventList, NewsActivity.this);
      newsRecyclerView.setAdapter(newsAndInfoExpandableRecyclerAdapter);
    } else {
      newsRecyclerView.setVisibility(View.GONE);
      return;
    }

  }

  /**
   * Checks connectivity when called. Online, it shows the HTML body in a WebView inside a dialog;
   * offline, it shows an alert instead.
   */
  private void showWebviewDialog(String body) {
    CheckConnectivity checkConnectivity = new CheckConnectivity();
    boolean networkAvailable = checkConnectivity.checkNow(this);

    if (networkAvailable) {
      final Dialog mCustomDialog = new Dialog(this);

      mCustomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      mCustomDialog.setContentView(R.layout.dialog_news_webview);
      // A transparent window background leaves only the dialog layout's own background visible.
      mCustomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      WebView webView = (WebView) mCustomDialog.findViewById(R.id.webview);
      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      // The body is loaded with no base URL, so relative links in the body cannot resolve.
      webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
      // Both overrides load the tapped URL in this same WebView and return true, so links stay
      // inside the dialog. The String version serves older API levels; the WebResourceRequest
      // version is called on API 24 (N) and later.
      webView.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          view.loadUrl(url);
          return true;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
          view.loadUrl(request.getUrl().toString());
          return true;
        }
      });

      ImageView iv_close = (ImageView) mCustomDialog.findViewById(R.id.iv_close);
      // The close icon cancels the dialog, as the back key does because it is cancelable.
      iv_close.setOnClickListener(v -> mCustomDialog.cancel());

      mCustomDialog.setCancelable(true);
      // The dialog is not shown on an activity that is finishing, because showing it on that
      // activity's window can throw.
      if (!isFinishing()) {
        mCustomDialog.show();

      }
    } else {

      AlertDialogController controller = new AlertDialogController(this);
      // Alert with an empty title, the offline message and a single OK button.
      controller.showAlertDialog("", getResources().getString(R.string.alert_text_unavailable_while_offline), getResources().getString(R.string.ok));
    }
  }
}
