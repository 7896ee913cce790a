/*
 * Shows one news item: its start date, its name (also used as the centered title) and its HTML
 * content. The three values come from intent extras keyed by NewsActivity's constants.
 * setContentsToAllViews relies on the text views set up in activityInitialization. Each image in
 * the HTML first gets a placeholder drawable; a LoadImage task downloads the bitmap and swaps it
 * in, scaled to the width of the vertical line view. Both the title's back arrow and onKeyDown
 * reopen NewsActivity with the "from detail page" flag set, then finish this screen.
 */
package com.syterel.com.android.migym.view.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.migym.memberme.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class NewsDetailActivity extends BaseSherlockActivity implements InternetConnectionListener {

  /**
   * Set up and themed in activityInitialization, filled in setContentsToAllViews.
   */
  TextView dateTextView, headerTextView, contentTextView;
  /**
   * Its width is the display width used for every loaded image.
   */
  private View view_vertical_line;

  private InternetConnectionChecker internetConnectionChecker;

  /**
   * Remain null when the intent carries no extras.
   */
  private String selectedNewsName, selectedNewsContent, selectedNewsStartDate;

  @Override
  protected boolean shouldGoHomeOnBackPress() {
    return false;
  }

  @Override
  public void refreshScreen() {
  }

  @Override
  public void onInternetConnectionChanged(boolean isConnected) {
    NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout), isConnected);
  }

  @Override
  public void activityInitialization() {
    LayoutInflater inflater = getLayoutInflater();
    View newsDetailsFrame = inflater.inflate(R.layout.activity_news_details, mDrawerLayout, false);

    int backgroundColor = MiGymColorUtil.getBackgroundColor();

    View newsDetailsTopLayout = (View) newsDetailsFrame.findViewById(R.id.newsdetails_top_layout);
    newsDetailsTopLayout.setBackgroundColor(backgroundColor);

    // One theme text colour is used for the line and all three text views; sizes are in sp: date
    // 16, header 20, content 16.
    int news_details_textcolor = GymConfig.getInstance().getTheme_text_color();

    view_vertical_line = (View) newsDetailsFrame.findViewById(R.id.vertical_line);
    view_vertical_line.setBackgroundColor(news_details_textcolor);

    dateTextView = (TextView) newsDetailsFrame.findViewById(R.id.newsdetails_date_textview);
    dateTextView.setTextColor(news_details_textcolor);
    dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

    headerTextView = (TextView) newsDetailsFrame.findViewById(R.id.newsdetails_header_textview);
    headerTextView.setTextColor(news_details_textcolor);
    headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    contentTextView = (TextView) newsDetailsFrame.findViewById(R.id.newsdetails_content_textview);
    contentTextView.setTextColor(news_details_textcolor);
    contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

    // Added at index 0 so the frame is drawn beneath the drawer layout's other children.
    mDrawerLayout.addView(newsDetailsFrame, 0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.init(this);
    GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();

    // Without extras all three fields stay null; null content is rendered as empty text below.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      selectedNewsName = extras.getString(NewsActivity.INTENT_NEWS_INFO_NAME);
      selectedNewsContent = extras.getString(NewsActivity.INTENT_NEWS_INFO_CONTENT);
      selectedNewsStartDate = extras.getString(NewsActivity.INTENT_NEWS_INFO_START_DATE);
    }

    setCenterAlignedTitle(selectedNewsName);
    setupTitleBackbuttonClickEvent();

    PushNotificationUtil.redirectToNotificationsPageIfAny(this);

    // The checker is kept so onDestroy can unregister it.
    internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, findViewById(R.id.network_offline_banner_layout));

    setContentsToAllViews();
  }

  private void setContentsToAllViews() {
    String startDate = DateTimeUtil.formattedDateForNewsDetailPage(selectedNewsStartDate);
    dateTextView.setText(startDate);
    headerTextView.setText(selectedNewsName);

    Spanned source = null;
    // A null body becomes an empty SpannableString, so the TextView is cleared rather than left
    // unset.
    if (selectedNewsContent == null) {
      source = new SpannableString("");
    } else {
      // API 24 and later use the flags overload with legacy mode; older versions use the
      // two-argument form. The image getter is the same in both branches.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        source = Html.fromHtml(selectedNewsContent, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
          @Override
          public Drawable getDrawable(String source) {
            // Html calls this for each image. It returns the placeholder at level 0, sized to its
            // intrinsic bounds, at once so the text can render now; LoadImage later adds the
            // bitmap as level 1.
            LevelListDrawable d = new LevelListDrawable();
            Drawable empty = Utilities.getDrawable(NewsDetailActivity.this, R.drawable.generic_textview_bg_with_white_stroke);
            d.addLevel(0, 0, empty);
            d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
            new LoadImage(NewsDetailActivity.this).execute(source, d);
            return d;
          }
        }, null);
      } else {
        source = Html.fromHtml(selectedNewsContent, new Html.ImageGetter() {
          @Override
          public Drawable getDrawable(String source) {
            LevelListDrawable d = new LevelListDrawable();
            Drawable empty = Utilities.getDrawable(NewsDetailActivity.this, R.drawable.generic_textview_bg_with_white_stroke);
            d.addLevel(0, 0, empty);
            d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
            new LoadImage(NewsDetailActivity.this).execute(source, d);
            return d;
          }
        }, null);

      }
    }

    contentTextView.setText(source);
    // LinkMovementMethod makes the link spans produced from the HTML respond to taps.
    contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
  }

  /**
   * Replaces the action bar's drawer icon with a back arrow whose click goes through onKeyDown.
   */
  private void setupTitleBackbuttonClickEvent() {
    ImageView navigationIconImageView = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.actionbar_drawer_image);
    navigationIconImageView.setImageResource(R.drawable.generic_arrow_back);
    navigationIconImageView.setVisibility(View.VISIBLE);
    navigationIconImageView.setOnClickListener(view -> navigateBackToNews(view));
  }

  private void navigateBackToNews(View v) {

    // The null event is never read by this class's onKeyDown, which handles every key the same
    // way.
    this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
  }

  /**
   * Runs with args[0] as the image URL string and args[1] as the placeholder LevelListDrawable to
   * update.
   */
  class LoadImage extends AsyncTask<Object, Void, Bitmap> {

    private LevelListDrawable mDrawable;
    private Activity activity;

    public LoadImage(Activity activity) {
      this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Object... args) {
      // Only spaces are encoded, so "a b.jpg" becomes "a%20b.jpg"; other characters are left as
      // they are.
      String url = ((String) args[0]).replace(" ", "%20");
      mDrawable = (LevelListDrawable) args[1];
      Bitmap bitmap = null;
      try {
        // On any I/O or URL error the trace is printed and null is returned, so the placeholder
        // stays at level 0.
        bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }

      return bitmap;
    }

    /**
     * Runs on the UI thread, adds the bitmap as level 1, resizes the drawable to the line's width
     * and the scaled height, and switches to that level.
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {

      if (bitmap != null) {
        int height = getDrawableHeight(bitmap);
        int width = view_vertical_line.getWidth();
        BitmapDrawable d = new BitmapDrawable(activity.getResources(), bitmap);

        mDrawable.addLevel(1, 1, d);
        mDrawable.setBounds(0, 0, width, height);
        mDrawable.setLevel(1);
        // Re-setting the text makes the TextView lay out again with the loaded image.
        CharSequence t = contentTextView.getText();
        contentTextView.setText(t);
      }

    }
  }

  /**
   * Scales the height by the same factor that maps the bitmap's width to the line's width, keeping
   * the aspect ratio. Example: an 800×600 bitmap and a 400-pixel line give a ratio of 0.5 and a
   * height of 300. intValue truncates any fraction.
   */
  private int getDrawableHeight(Bitmap bitmap) {
    int height = bitmap.getHeight();
    double actualWidth = bitmap.getWidth();
    double desiredWidth = view_vertical_line.getWidth();
    double widthRatio = desiredWidth / actualWidth;
    int heightRatio = Double.valueOf(height * widthRatio).intValue();
    return heightRatio;
  }

  /**
   * For the key codes passed in, including the null-event call from the back arrow, it opens
   * NewsActivity with the flag set, finishes this activity and returns true to consume the event.
   * Calling overridePendingTransition after startActivity and finish applies the slide-right
   * animation.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    Intent backtoNewsActivity = new Intent(this, NewsActivity.class);
    backtoNewsActivity.putExtra(NewsActivity.INTENT_FROM_NEWS_DETAIL_PAGE, true);
    startActivity(backtoNewsActivity);
    finish();
    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    return true;
  }
}
