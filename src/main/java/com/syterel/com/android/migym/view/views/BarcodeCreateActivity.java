/*
 * Shows a form for adding a membership card number and label to the selected gym, or sends the
 * user straight to the multiple-card screen when cards already exist. onCreate reads the launch
 * extras, decides whether to redirect, and otherwise builds the form and wires the submit button.
 * On submit, the number is validated and checked for duplicates. It is then saved to Realm, the
 * activity moves to the multiple-card screen, and only after that is it sent to
 * BarcodeRegistrationService. As an Observer, update() runs the save-and-navigate step again using
 * the barCode and name fields captured at submit.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.service.BarcodeRegistrationService;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.BarcodeUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * BarcodeCreateActivity that displays the screen to add new membership card
 */
public class BarcodeCreateActivity extends BaseSherlockActivity implements Observer, InternetConnectionListener {

    /**
     * barcodeText holds the card number and barcodeName the label; both are looked up in
     * requestMembershipCard, so they stay null until that runs.
     */
    private EditText barcodeText, barcodeName;
    /**
     * Holds the last submitted number, already trimmed and uppercased; update() reuses it after
     * the registration service notifies this observer.
     */
    private String barCode = "";
    private ProgressBarController mProgressBarController;

    /**
     * fromTag is the "from" extra, or an empty string when there are no extras at all. A non-empty
     * value turns off the auto-redirect in onCreate and makes Back return to the multiple-card
     * screen. name is the label captured at submit.
     */
    private String fromTag,name;
    /**
     * Uppercased card numbers for the selected gym, filled by checkMembershipCard; only its size
     * is read, for the title.
     */
    private List<String> barcodeIds;
    /**
     * Obtained in requestMembershipCard and passed back to NetworkHelper in onDestroy; it stays
     * null when onCreate redirects before building the form.
     */
    private InternetConnectionChecker internetConnectionChecker;


    @Override
    public void activityInitialization() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    @Override
    public void refreshScreen() {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the redirect check, because that check reads fromTag.
        getExtras();
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();

        // Redirects only when the legacy table exists, the preference gym has at least one card,
        // there is no "from" tag, and Realm holds cards for selectedGym. Example: opened with no
        // extras, legacy table present, one stored card, so the form is skipped and
        // MultipleBarcodeActivity opens.
        if (isMemberShipCardExist() && countCard() > 0 && TextUtils.isEmpty(fromTag) && !isBarcodeAlreadyExistForChain()) {
            if (BarcodeUtil.isAnyExistingBarcodeExist(gymManager, BaseSherlockActivity.gymConfig, selectedGym)) {
                startActivity(new Intent(BarcodeCreateActivity.this, MultipleBarcodeActivity.class));
                finish();
                return;
            }
        }
        requestMembershipCard();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
        // Created only on the non-redirect path; update() dismisses it later.
        mProgressBarController = new ProgressBarController(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    @Override
    public void onInternetConnectionChanged(boolean aHasAccessToInternet) {
        NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout),
                aHasAccessToInternet);
    }

    /**
     * Counts cards by the gym ID stored in preferences, not by selectedGym.
     */
    private long countCard() {
        return RealmGymManager.getInstance().getMembershipCardCount(Preferences
                .getSelectedGymIDFromPreference(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        gymConfig = GymConfig.getInstance();
        String flurryKey = gymConfig.getFlurry_product_key();
        // A session starts only with a non-empty configured key, while onStop ends the session
        // unconditionally.
        if (flurryKey != null && !TextUtils.isEmpty(flurryKey)) {

            FlurryMetricsController.startSession(this, flurryKey);
            flurryForBarcode();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryMetricsController.endFlurrySession(this);
    }

    /**
     * Logs the membership card page view to Flurry
     */
    private void flurryForBarcode() {
        Map<String, String> lMap = new HashMap<>();
        // The "Card Exists" value reflects the legacy table's presence, not the number of cards
        // stored in Realm.
        if (isMemberShipCardExist()) {
            lMap.put("Card Exists", "Yes");
        } else {
            lMap.put("Card Exists", "No");
        }
        FlurryMetricsController.setupPageViewedMetric(
                "View Membership Card",
                lMap, this);
    }

    private void getExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Bundle.getString returns null when the key is absent, so fromTag can be null here;
            // shouldGoHomeOnBackPress checks for null.
            fromTag = b.getString("from");
        } else {
            fromTag = "";
        }
    }

    private boolean isMemberShipCardExist() {
        return gymManager.isLegacyMemberShipTableExist();
    }

    /**
     * Returns true only when the legacy table exists and no Realm cards remain for selectedGym
     * after the migration read; it returns false when the legacy table is absent.
     */
    private boolean isBarcodeAlreadyExistForChain() {
        if (isMemberShipCardExist()) {
            // Legacy cards are read first so that migrated cards count in the Realm query.
            gymManager.readLegacyMembershipCardsForMigration(selectedGym);
            List<RealmMembershipCard> realmMembershipCards = RealmGymManager.getInstance().getAllMembershipCards(selectedGym.getId());
            return realmMembershipCards.isEmpty();
        }
        return false;
    }

    /**
     * Builds the create barcode view and sets up its title,
     * input fields and submit button
     */
    private void requestMembershipCard() {
        String tit = getResources().getString(R.string.title_activity_bar_code_activity);
        secondTitle = tit;
        // Must fill barcodeIds before setMemberCardTitle reads its size.
        checkMembershipCard(selectedGym);
        setMemberCardTitle(true, "", barcodeIds.size());
        View contentView = getLayoutInflater().inflate(R.layout.activity_bar_code_create, mDrawerLayout, false);
        // Any content view left from an earlier call is removed by its shared id so the views do
        // not stack; the new one goes in at index 0, beneath the drawer's other children.
        View removeView = findViewById(R.id.removeViewId);
        if (removeView != null) {
            mDrawerLayout.removeView(removeView);
        }
        contentView.setId(R.id.removeViewId);
        mDrawerLayout.addView(contentView, 0);
        contentView.findViewById(R.id.barcode_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        gymConfig = GymConfig.getInstance();
        // These lookups go through the activity, so they work only after contentView is attached
        // to the drawer above.
        barcodeText = (EditText) findViewById(R.id.bar_code_text);
        barcodeName = (EditText) findViewById(R.id.bar_code_text_name);

        Utilities.setCustomBorder(barcodeText);
        Utilities.setCustomBorder(barcodeName);
        // This replaces the whole input type with just the capitals flag.
        barcodeText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        barcodeName.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        TextView cardNameTitle = (TextView) findViewById(R.id.tvBarcodeTitle);
        cardNameTitle.setTextColor(appTextColor);
        TextView instructionTitle = (TextView) findViewById(R.id.instructions);
        instructionTitle.setTextColor(appTextColor);

        final MiGymPrimaryButton confirmButton = (MiGymPrimaryButton) findViewById(R.id.add_bar_code_button);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBtnClick();
            }
        });

        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this,
                contentView.findViewById(R.id.network_offline_banner_layout));
    }

    private void submitBtnClick() {
        // The number is trimmed and uppercased before validation and storage, while the label is
        // kept as typed.
        barCode = barcodeText.getText().toString().trim().toUpperCase(Locale.getDefault());
        name = barcodeName.getText().toString();
        // The number must be non-empty, pass the chain's character rule and pass the config's
        // character check before the duplicate check runs.
        if (!TextUtils.isEmpty(barCode) && checkBarcodeIsAlpha(barCode)
                && BarcodeUtil.isValidBarcodeCharacter(gymConfig, barCode)) {
            // A duplicate raises its own dialog inside isBarcodeAlreadyExist, so nothing else
            // happens here.
            if (!isBarcodeAlreadyExist(barCode)) {
                GymConstants.key = "REGISTER_USER";
                Utilities.checkkeyBoardVisible(getCurrentContext(),barcodeText);
                registerBarcodeToServer(barCode);
            }
        } else {
            String alertMessage = getResources().getString(R.string.barcode_valid_no);
            // The generic message is replaced by the config's format message only when the
            // character check is what failed.
            if(!BarcodeUtil.isValidBarcodeCharacter(gymConfig, barCode)){
                alertMessage = BarcodeUtil.getBarcodeFormatErrorMessage(gymConfig);
            }
            AlertDialogController alertDialogController = new AlertDialogController(BarcodeCreateActivity.this);
            alertDialogController.showAlertDialog("", alertMessage,
                    getResources().getString(R.string.ok));
        }
    }

    /**
     * Method to validate barcode characters for the current chain
     *
     * @param barcode - barcode
     * @return boolean
     */
    private boolean checkBarcodeIsAlpha(String barcode) {
        // One chain name, compared without regard to case, uses BarcodeUtil.isAlphaCAC; every
        // other chain uses isAlpha.
        if (BaseSherlockActivity.gymConfig.getCurrentChainName().equalsIgnoreCase("Chicago_Athletic_Clubs")) {
            return BarcodeUtil.isAlphaCAC(barcode);
        } else {
            return BarcodeUtil.isAlpha(barcode);
        }
    }

    /**
     * Collects the membership card numbers of the given gym
     */
    private void checkMembershipCard(RealmGym realmGym) {
        // The list is rebuilt on each call, so repeated calls do not keep stale numbers.
        barcodeIds = new ArrayList<>();
        gymManager.readLegacyMembershipCardsForMigration(realmGym);

        List<RealmMembershipCard> realmMembershipCards = RealmGymManager.getInstance().getAllMembershipCards(realmGym.getId());
        LogUtil.d("membership card", "num of cards: " + RealmGymManager.getInstance().getMembershipCardCount(Preferences.getSelectedGymIDFromPreference(this)));
        if (realmMembershipCards != null && !realmMembershipCards.isEmpty()) {
            for (int i = 0; i < realmMembershipCards.size(); i++) {
                RealmMembershipCard card = realmMembershipCards.get(i);
                if (!barcodeIds.contains(card.getMembershipCardNumber())) {
                    // Each number is stored uppercased with the default locale.
                    barcodeIds.add(card.getMembershipCardNumber().toUpperCase(Locale.getDefault()));
                }
            }
        }
    }

    /**
     * Method to create the barcode details in Realm database
     *
     */
    private void insertToMemberShipTable(String aBarcode, String aBarcodeName) {
        RealmGymManager.getInstance().saveMemberCardData(selectedGym.getId(),aBarcode,aBarcodeName);

    }

    /**
     * Method to check is barcode is already present or not
     *
     * @param aBarcode - Membership card number
     * @return true if barcode is already exist
     * false if barcode is unique
     */
    private boolean isBarcodeAlreadyExist(final String aBarcode) {
        // The check is skipped and false is returned when the legacy table is absent; otherwise
        // the match is exact and case-sensitive against the stored numbers.
        if (isMemberShipCardExist()) {
            List<String> barcode = new ArrayList<>();
            gymManager.readLegacyMembershipCardsForMigration(selectedGym);
            List<RealmMembershipCard> realmMembershipCards =
                    RealmGymManager.getInstance().getAllMembershipCards(selectedGym.getId());
            for(RealmMembershipCard card : realmMembershipCards){
                barcode.add(card.getMembershipCardNumber());
            }
            if (barcode.contains(aBarcode)) {
                // The message is built as barcode_exist + "-" + gym name + " " +
                // barcode_exist_gym.
                showAlertDialog(R.string.barcode_dialog_create_error_title, getString(R.string.barcode_exist) + "-" +
                        selectedGym.getName() + " " + getString(R.string.barcode_exist_gym));
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // A non-empty tag returns to the multiple-card screen with a right-slide animation and
        // tells the base class not to go home.
        if (fromTag != null && !TextUtils.isEmpty(fromTag)) {
            onBackkeyPressed();
            return false;
        }
        return true;
    }

    private void onBackkeyPressed() {
        Intent intent = new Intent(BarcodeCreateActivity.this, MultipleBarcodeActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }


    /*
     * Observer callback: dismisses the progress and stores the barcode.
     * */
    @Override
    public void update(Observable arg0, Object arg1) {
        // Runs when the registration service notifies this observer, and saves and navigates with
        // the barCode field from the last submit.
        mProgressBarController.dismiss();
        doAfterBarcodeRegisterTask(barCode);
    }


    /**
     * Stores the barcode locally, opens the multiple barcode view
     * and then calls the barcode registration service
     *
     * @param aBarcode - barcode
     */
    private void registerBarcodeToServer(String aBarcode) {
        BarcodeRegistrationService barcodeRegistrationService = new BarcodeRegistrationService(BarcodeCreateActivity.this);
        // The card is saved and the activity starts finishing before the server request is sent,
        // so the local copy exists whether or not registration succeeds.
        goToBarcodeViewAndInsert(aBarcode);
        barcodeRegistrationService.registerBarcodeToServer(aBarcode);
    }

    private void doAfterBarcodeRegisterTask(String aBarcode) {
        goToBarcodeViewAndInsert(aBarcode);
    }

    /**
     * Insert barcode into table and
     * moving to multiple barcode activity
     *
     */
    private void goToBarcodeViewAndInsert(String aBarcode) {
        // The card is saved under selectedGym's id, using the label captured in submitBtnClick.
        insertToMemberShipTable(aBarcode,name);
        toMultipleBarcodeView();
    }

    /**
     * Method to call MultipleViewActivity
     */
    private void toMultipleBarcodeView() {
        Intent intent = new Intent(BarcodeCreateActivity.this, MultipleBarcodeActivity.class);
        startActivity(intent);
        // finish removes this form from the back stack; the transition is overridden after
        // startActivity and finish so that the left-slide animation applies.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
