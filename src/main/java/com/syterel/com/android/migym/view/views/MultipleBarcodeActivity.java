/*
 * Lists the membership cards kept in Realm for the selected gym. onResume calls
 * showMembershipCards, which first reads legacy cards for migration, then fetches every card and
 * passes each one to addCardView; when there are none, it switches to BarcodeCreateActivity. Each
 * card view draws its barcode and can offer a delete button, handled by confirmDeleteCard, which
 * removes the card from both stores and redraws. When the gym config enables it, a card also gets
 * a Google Pay button that starts GenerateJwtService with this activity as observer, so update
 * receives the result. Subclasses override showMembershipCards and reuse addCardView, cardsLayout
 * and messageTextView.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.google.pay.model.JWTModel;
import com.syterel.com.android.migym.google.pay.service.GenerateJwtService;
import com.syterel.com.android.migym.google.pay.util.GooglePayUtility;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.miscellaneous.BarcodeUtil;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.migym.memberme.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * MultipleBarcodeActivity that lists the membership cards stored for the selected gym, each with
 * its barcode, and lets the member delete a card, add another or save one to Google Pay
 */
public class MultipleBarcodeActivity extends BaseSherlockActivity implements Observer, InternetConnectionListener {

    /**
     * The "from" extra of the add screen, so that it shows its form and its back key returns here
     */
    static final String FROM_MULTIPLE_BARCODE = "MultipleBarcode";
    /**
     * Every barcode bitmap is encoded at this fixed 600 by 200 pixel size, a 3:1 strip, whatever
     * the screen.
     */
    private static final int BARCODE_WIDTH = 600;
    private static final int BARCODE_HEIGHT = 200;

    /**
     * Holds one inflated view per card. It is emptied before each redraw so cards are never
     * duplicated, and it is protected so subclasses can fill it.
     */
    protected LinearLayout cardsLayout;
    /**
     * A message line that this class only colours. Subclasses use it for prompts such as the login
     * request.
     */
    protected TextView messageTextView;
    /**
     * Kept from onCreate so that onDestroy unregisters the same checker.
     */
    private InternetConnectionChecker internetConnectionChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        // Records this activity's class name in a static field that is shared across the app.
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
        // Registers for connectivity changes, and onInternetConnectionChanged then shows or hides
        // the offline banner.
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this,
                findViewById(R.id.network_offline_banner_layout));
    }

    @Override
    public void activityInitialization() {
        // Adding the view at index 0 makes it the drawer layout's first child, the slot
        // DrawerLayout uses for main content.
        View contentView = getLayoutInflater().inflate(R.layout.activity_multiple_barcode, mDrawerLayout, false);
        mDrawerLayout.addView(contentView, 0);
        contentView.findViewById(R.id.multiple_barcode_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        // These lookups run on the activity after the content view has been added, so they find
        // the views inside it.
        cardsLayout = (LinearLayout) findViewById(R.id.membership_cards_layout);
        messageTextView = (TextView) findViewById(R.id.membership_card_message);
        messageTextView.setTextColor(appTextColor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown on every resume, so a card added or a login made meanwhile is seen.
        showMembershipCards();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, using the checker stored there.
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    @Override
    public void onInternetConnectionChanged(boolean isConnected) {
        NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout), isConnected);
    }

    /**
     * Lists the cards of the selected gym, legacy cards included. With no card left the add
     * screen opens instead.
     */
    protected void showMembershipCards() {
        // Runs before the Realm read, so anything it adds for this gym is listed in the same pass.
        gymManager.readLegacyMembershipCardsForMigration(selectedGym);
        List<RealmMembershipCard> cards = RealmGymManager.getInstance().getAllMembershipCards(selectedGym.getId());
        // With no cards, the add screen replaces this one, and finish keeps back from returning to
        // an empty list. The same happens right after the last card is deleted, because the delete
        // redraws through this method.
        if (cards.isEmpty()) {
            startActivity(new Intent(this, BarcodeCreateActivity.class));
            finish();
            return;
        }
        secondTitle = getResources().getString(R.string.title_activity_multiple_barcode);
        // The card count goes into the title, so three cards pass 3, and FROM_MULTIPLE_BARCODE
        // marks this screen as the origin.
        setMemberCardTitle(false, FROM_MULTIPLE_BARCODE, cards.size());
        // Cleared because this runs on every resume; without it, each resume would append another
        // full set of cards.
        cardsLayout.removeAllViews();
        for (RealmMembershipCard card : cards) {
            // true, because locally stored cards may be deleted from the app.
            addCardView(card.getName(), card.getMembershipCardNumber(), true);
        }
    }

    /**
     * Adds one card: its name, its barcode drawn in the chain's barcode type and its number.
     *
     * @param deletable - whether the card may be deleted from the app
     */
    protected void addCardView(final String name, final String barcode, boolean deletable) {
        // Inflated with attachToRoot set to false and added to cardsLayout only at the end, once
        // every part has been set up.
        View cardView = getLayoutInflater().inflate(R.layout.list_item_membership_card, cardsLayout, false);
        TextView nameTextView = (TextView) cardView.findViewById(R.id.membership_card_name);
        nameTextView.setText(name);
        nameTextView.setTextColor(appTextColor);
        // The same barcode string is shown as text and encoded as the image, in the format that
        // the gym config's barcode type selects.
        TextView numberTextView = (TextView) cardView.findViewById(R.id.membership_card_number);
        numberTextView.setText(barcode);
        numberTextView.setTextColor(appTextColor);
        ((ImageView) cardView.findViewById(R.id.membership_card_barcode)).setImageBitmap(BarcodeUtil.encodeAsBitmap(barcode,
                BarcodeUtil.getBarcodeFormat(gymConfig.getBarcode_type()), BARCODE_WIDTH, BARCODE_HEIGHT));

        View deleteButton = cardView.findViewById(R.id.delete_card_button);
        // When deletable is false, the listener below is still attached, but the button is gone
        // and cannot be tapped.
        deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
        // Captures the barcode, which confirmDeleteCard uses both to pick the card to delete and
        // as the dialog title.
        deleteButton.setOnClickListener(v -> confirmDeleteCard(barcode));

        ImageButton googlePayButton = (ImageButton) cardView.findViewById(R.id.google_pay_button);
        // The button is always in the layout, and it is hidden when the gym config does not enable
        // Google Pay.
        if (gymConfig.isAndroidPayEnabled()) {
            GooglePayUtility.setupGooglePayButton(this, googlePayButton, Color.BLACK, Color.WHITE);
            googlePayButton.setOnClickListener(v -> saveCardToGooglePay(name, barcode));
        } else {
            googlePayButton.setVisibility(View.GONE);
        }
        cardsLayout.addView(cardView);
    }

    /**
     * Asks for confirmation with the barcode as the dialog title. Only the positive answer
     * deletes; the negative and neutral answers do nothing.
     */
    private void confirmDeleteCard(final String barcode) {
        AlertDialogController.AlertDialogListener listener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int action) {
                // Deleted from the legacy table as well, which would otherwise bring it back on the
                // next read.
                RealmGymManager.getInstance().deleteMembershipCard(selectedGym.getId(), barcode);
                gymManager.deleteLegacyMembershipCard(selectedGym, barcode);
                // Redraws the list; if the deleted card was the last one, this opens the add
                // screen.
                showMembershipCards();
            }

            @Override
            public void onNegativeClick(int action) {
            }

            @Override
            public void onNeutralClick(int action) {
            }
        };
        new AlertDialogController(this, listener).showAlertDialog(barcode,
                getResources().getString(R.string.delete_membership_card_message),
                getResources().getString(R.string.yes), getResources().getString(R.string.no));
    }

    /**
     * Asks the server for the card's save-to-Google-Pay JWT; update opens the save link.
     */
    private void saveCardToGooglePay(String name, String barcode) {
        isLoadingExternalApplication = true;
        GenerateJwtService generateJwtService = new GenerateJwtService(this);
        generateJwtService.addObserver(this);
        // The barcode fills three of the service's arguments, next to the gym id and the card
        // name.
        generateJwtService.generateJwt(selectedGym.getId(), barcode, barcode, name, barcode);
    }

    /*
     * Observer callback of GenerateJwtService: shows the error or opens the save link.
     */
    @Override
    public void update(Observable observable, Object data) {
        // The JWT answer can arrive after the activity has started finishing, and then neither a
        // dialog nor the save link is shown.
        if (isFinishing()) {
            return;
        }
        // The cast is unchecked. In this class, only GenerateJwtService registers this activity as
        // its observer.
        JWTModel jwtModel = (JWTModel) data;
        if (jwtModel.isErrorResponse) {
            new AlertDialogController(this).showAlertDialog(jwtModel.errorTitle, jwtModel.errorMessage,
                    getResources().getString(R.string.ok));
        } else {
            GooglePayUtility.saveCardToAndroidPay(jwtModel, this);
        }
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }
}
