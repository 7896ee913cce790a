/*
 * A dialog lets the user add a message to a promotion image and share it through the hosting
 * promotions screen. newInstance packs the bitmap, both URLs and the screen size into the fragment
 * arguments. onCreate reads them back and derives the dialog size, onCreateView inflates the
 * layout and fills it, and onResume applies the size to the window. The continue button hands the
 * image, message and URL to the activity, and either button then dismisses. modalWidth must be set
 * in onCreate before setupDataForDialog scales the image with it.
 */
package com.syterel.com.android.migym.view.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.edittext.MiGymEditText;
import com.syterel.com.migym.memberme.R;

public class PromotionShareDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String EXTRA_PROMOTION = "extraPromotion";
    private static final String EXTRA_PROMOTION_IMAGE = "PROMOTION_SHARE_IMAGE";
    private static final String EXTRA_PROMOTION_URL = "EXTRA_PROMOTION_URL";
    private static final String EXTRA_PROMOTION_SOCIAL_SHARE_URL = "EXTRA_PROMOTION_SOCIAL_SHARE_URL";
    private static final String EXTRA_WINDOW_WIDTH = "extraWindowWidth";
    private static final String EXTRA_WINDOW_HEIGHT = "extraWindowHeight";

    private static final float PERCENT_OF_WINDOW_WIDTH = 0.9f;
    private static final float PERCENT_OF_WINDOW_HEIGHT = 0.7f;

    private Bitmap promotionShareImage;
    private String promotionUrl;
    private String promotionSocialShareUrl;
    private int screenWidth;
    private int screenHeight;
    private int modalWidth;
    private int modalHeight;

    private MiGymEditText messageField;

    /**
     * True only for a non-empty value that is not the text "null" in any letter case, so such a
     * placeholder counts as no URL and the plain share title is shown.
     */
    private boolean isSocilaShareUrlExist(String url) {
        return !TextUtils.isEmpty(url) && !"Null".equalsIgnoreCase(url);
    }

    /**
     * screenWidth and screenHeight are the full window size in pixels. The dialog later takes a
     * fraction of each. The bitmap travels in the arguments as a Parcelable.
     */
    public static PromotionShareDialogFragment newInstance(Bitmap promotionImage, String promoSocialShareUrl, String promoUrl,  int screenWidth, int screenHeight) {
        PromotionShareDialogFragment frag = new PromotionShareDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PROMOTION_IMAGE, promotionImage);
         args.putString(EXTRA_PROMOTION_SOCIAL_SHARE_URL, promoSocialShareUrl);
        args.putString(EXTRA_PROMOTION_URL, promoUrl);
        args.putInt(EXTRA_WINDOW_HEIGHT, screenHeight);
        args.putInt(EXTRA_WINDOW_WIDTH, screenWidth);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Stores messageField for sharePromotion. Title text and button listeners are only set when an
     * image was passed, so without one neither button responds.
     */
    private void setupDataForDialog(View view) {
        /**
         * Get the objects
         */
        GymConfig gymConfig = GymConfig.getInstance();

        TextView title = (TextView) view.findViewById(R.id.dialog_promotion_share_title);
        title.setTextColor(gymConfig.getTheme_text_color());

        messageField = (MiGymEditText) view.findViewById(R.id.dialog_promotion_share_field);
        messageField.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.migym_font));

        ImageView image = (ImageView) view.findViewById(R.id.dialog_promotion_share_image);
        Button cancelButton = (MiGymSecondaryButton) view.findViewById(R.id.dialog_promotion_share_cancel_button);
        Button continueButton = (MiGymPrimaryButton) view.findViewById(R.id.dialog_promotion_share_continue_button);
        view.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        /**
         * Set data
         */
        if(promotionShareImage != null) {
            if(isSocilaShareUrlExist(promotionSocialShareUrl)){
                title.setText(getResources().getString(R.string.dialog_promotion_refer_title));
            }else{
                title.setText(getResources().getString(R.string.dialog_promotion_share_title));
            }

            if(promotionShareImage != null) {
                int imageSideMargin = (int)getResources().getDimension(R.dimen.dialog_side_margin);
                // Scales the image to the dialog width minus a margin on each side, keeping its
                // aspect ratio. For a 972-pixel dialog, a 24-pixel margin and a 600x400 image: 972
                // - 48 = 924 wide, and 924 / 600 * 400 = 616 high.
                int desiredWidth = modalWidth-(imageSideMargin*2);
                int newHeight = (int)(((float)desiredWidth/(float)promotionShareImage.getWidth()) * promotionShareImage.getHeight());

                // createScaledBitmap rejects a width or height of zero or less, for example on a
                // very narrow window. The error is printed and the image is left empty instead of
                // crashing the dialog.
                try {
                    image.setImageBitmap(Bitmap.createScaledBitmap(promotionShareImage, desiredWidth, newHeight, false));
                }catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
            /**
             * Hook up listeners
             */
            cancelButton.setOnClickListener(this);
            continueButton.setOnClickListener(this);
        }
    }

    /**
     * Does nothing unless hosted by PromotionsActivity. The social share URL is preferred, and
     * promotionUrl is used only when it is null or empty.
     */
    private void sharePromotion() {
        if(getActivity() instanceof PromotionsActivity) {
            String url = promotionSocialShareUrl;

            if(TextUtils.isEmpty(url)) {
                url = promotionUrl;
            }

            if(promotionShareImage != null) {
                ((PromotionsActivity) getActivity()).sharePromotion(promotionShareImage, messageField.getText().toString(), url);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.dialog_promotion_share_cancel_button:
                dismiss();
                break;
            case R.id.dialog_promotion_share_continue_button:
                // Sharing runs before dismiss, while the activity and the typed message are still
                // reachable.
                sharePromotion();
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes the dialog's own title bar so only the layout's title view shows.
        setStyle(STYLE_NO_TITLE, 0);

        Bundle args = getArguments();
        this.screenWidth = args.getInt(EXTRA_WINDOW_WIDTH);
        this.screenHeight = args.getInt(EXTRA_WINDOW_HEIGHT);

        promotionShareImage = args.getParcelable(EXTRA_PROMOTION_IMAGE);
        promotionUrl = args.getString(EXTRA_PROMOTION_URL);
        promotionSocialShareUrl = args.getString(EXTRA_PROMOTION_SOCIAL_SHARE_URL);

        // The casts truncate. For example, a 1080x1920 window gives a 972x1344 dialog.
        modalWidth = (int)(screenWidth * PERCENT_OF_WINDOW_WIDTH);
        modalHeight = (int)(screenHeight * PERCENT_OF_WINDOW_HEIGHT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_promotion_share_dialog, container, false);
        setupDataForDialog(v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The dialog's window exists by onResume, so the size from onCreate is applied here and
        // the dialog is centred on screen.
        Window window = getDialog().getWindow();
        window.setLayout(modalWidth, modalHeight);
        window.setGravity(Gravity.CENTER);
    }
}
