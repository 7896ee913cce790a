package com.syterel.com.android.migym.reservationflow.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.migym.memberme.R;

public class ReserveDialogFragment extends DialogFragment {
	
	private WebView reservationView;
	private String reservationUrl;
	/**
	 * Argument key for the URL; callers must put a non-null string under it, because
	 * CreateWebViewClient calls startsWith on the value.
	 */
	public static String reserveUrl = "reserveUrl";
	private ProgressBar webViewProgressBar;

	/**
	 * Sets no arguments, so the caller has to attach the URL bundle before the dialog is shown.
	 */
	public static ReserveDialogFragment newInstance() {
        ReserveDialogFragment frag = new ReserveDialogFragment();
        return frag;
    }
	
	/**
	 * Sets up WebViewClient for reservation to be loaded
	 */
	private WebView CreateWebViewClient(WebView webView)
	{  
		if (!reservationUrl.startsWith("http://") && !reservationUrl.startsWith("https://"))
			reservationUrl = "http://" + reservationUrl;
		
		webView.getSettings().setBuiltInZoomControls(true); 
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
		// Scripts are enabled and may open windows on their own.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.loadUrl(reservationUrl);
   
        return webView;
	}
	
	/*Web Chrome Client*/
	private class MyWebChromeClient extends WebChromeClient
	{
		/**
		 * Returning true after calling result.confirm() means no alert is shown to
		 * the user.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			result.confirm();
			return true;
		}
	}
	
	/*Web View Client */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// webViewProgressBar is assigned in onCreateDialog before loading starts, so these
			// callbacks can use it.
			webViewProgressBar.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			webViewProgressBar.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
			
		}
		
		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps the navigation in this dialog instead
			// of handing it to another app. This String overload covers versions before N.
			view.loadUrl(url);
			return true;
		}
		
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				WebResourceRequest request) {
			// Version N and later call this overload instead, with the same behaviour.
			view.loadUrl(request.getUrl().toString());
			return true;
		}
	}	
	
	/**
	 * Called when Web View has to be loaded with reservation data.
	 */
	private void loadLinkInData()
	{ 
		// Must run after reservationUrl and the views are set, which onCreateDialog does first.
		CreateWebViewClient(reservationView);
	}
	 
	/** Creates the dialog that shows the reservation page. */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        
		/**Create Dialog for Reservation**/
		final Dialog dialog = new Dialog(getActivity(), R.style.TransparentProgressDialog);
		
        Bundle bundle = this.getArguments();
        if(bundle != null)
        	reservationUrl	= bundle.getString(reserveUrl);
        
        dialog.setContentView(R.layout.fragment_reserve_dialog);
        reservationView = dialog.findViewById(R.id.webView_reserve_web);
        // The progress view is wrapped by ProgressBarController before the page starts loading.
        webViewProgressBar = ProgressBarController.generateCustomProgressBar(dialog.findViewById(R.id.progress_reserve_web));
        Button cancelButton = dialog.findViewById(R.id.btn_reserve_web_cancel);
		dialog.findViewById(R.id.reserve_web_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        Button doneButton = dialog.findViewById(R.id.btn_reserve_web_done);
        
        /*Load Link in Data*/
        loadLinkInData();
			
        /**Set OnClickListener for Cancel Button**/
			
        cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both buttons do the same thing: clear the WebView history, then cancel the
				// dialog.
				reservationView.clearHistory();
				dialog.cancel();
			}
		});
			
		/**Set OnClickListener for Done Button**/
			
		doneButton.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				reservationView.clearHistory();
				dialog.cancel();
			}
		});

		
		return dialog;
	}

	
	

}
