/*
 * Builds Google Pay loyalty data and the save button for a gym member card.
 * getLoyaltyObjectForSelectedBarcode assembles a LoyaltyWalletObject from the gym config and the
 * stored gym record, adding link entries for the website, each stored phone number and a map
 * location. saveCardToAndroidPay opens the save URL for the JWTModel produced by the JWT request.
 * setupGooglePayButton recolours named paths of the button's vector drawable.
 */
package com.syterel.com.android.migym.google.pay.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageButton;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.google.pay.model.JWTModel;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.migym.memberme.R;
import com.devs.vectorchildfinder.VectorChildFinder;
import com.devs.vectorchildfinder.VectorDrawableCompat;
import com.google.android.gms.wallet.LoyaltyWalletObject;
import com.google.android.gms.wallet.wobs.UriData;

import java.util.ArrayList;
import java.util.List;

public class GooglePayUtility {

    public static final int GOOGLE_PAY_REQUEST_CODE = 9947;
    /**
     * The generated JWT is appended directly to this base to form the save link.
     */
    private static final String DEFAULT_ANDROID_PAY_URL = "https://www.android.com/payapp/savetoandroidpay/";


    /**
     * selectedGymConfig.getBarcode_type() must not be null, because toLowerCase is called on it.
     * Links are added in this order: website, then phones, then map.
     */
    public static LoyaltyWalletObject getLoyaltyObjectForSelectedBarcode(Context context, String barcodeType, String barcode, String nameOFTheUser, RealmGym gymDetails, GymConfig selectedGymConfig) {

        String issuerId = selectedGymConfig.getLoyalty_issuer_id();
        String barcodeTypeDescription = selectedGymConfig.getBarcode_type().toLowerCase();
        String loyalty_program_name = selectedGymConfig.getLoyalty_program_name();
        String loyalty_issuer_name = selectedGymConfig.getLoyalty_issuer_name();
        String latitude = "";
        String longitude = "";
        String address = "";
        String city = "";
        String state = "";
        String zip = "";
        String loyalty_class_id = selectedGymConfig.getLoyalty_class_id();

        // Holds gym id, "_", then barcode, and is prefixed with the issuer id later on.
        String objectId = gymDetails.getId() + "_" + barcode;
        // Coordinates become strings so that a value of exactly 0.0 can be detected further down
        // as "no location".
        latitude = gymDetails.getLatitude() + "";
        longitude = gymDetails.getLongitude() + "";

        address = gymDetails.getName();
        String address2 = gymDetails.getAddress();
        // Address parts are skipped when null or the literal text "Null" in any case. Empty parts
        // are not skipped and still add a separator. Example: "Gym", "1 Main St", "Town", "CA" and
        // "90000" give "Gym, 1 Main St, Town, CA 90000", with the zip joined by a space.
        if (!(address2 == null || "Null".equalsIgnoreCase(address2.trim())))
            address = address + ", " + address2;

        String address3 = gymDetails.getCity();
        if (!(address3 == null || "Null".equalsIgnoreCase(address3.trim())))
            address = address + ", " + address3;

        String address4 = gymDetails.getState();
        if (!(address4 == null || "Null".equalsIgnoreCase(address4.trim())))
            address = address + ", " + address4;

        String address5 = gymDetails.getZip();
        if (!(address5 == null || "Null".equalsIgnoreCase(address5.trim())))
            address = address + " " + address5;

        List<UriData> listOfLinks = new ArrayList<>();

        String websiteUrl = gymDetails.getWebsiteUrl();

        // The website link is added only when the URL is non-null, non-empty and not the text
        // "Null".
        if (!(websiteUrl == null) && !websiteUrl.equals("") && !"Null".equalsIgnoreCase(websiteUrl.trim())) {
            UriData link = new UriData(websiteUrl, "Website");
            listOfLinks.add(link);
        }

        // Phone records are looked up by gym id; a null or empty list adds no phone links.
        List<RealmPhone> allPhoneNumbers = RealmGymManager.getInstance().getAllPhoneNumbers(gymDetails.getId());

        if (allPhoneNumbers != null && allPhoneNumbers.size() > GymConstants.ZERO) {
            for (int i = 0; i < allPhoneNumbers.size(); i++) {

                RealmPhone realmPhone = allPhoneNumbers.get(i);
                // The extension is trimmed without a null guard, while department and number are
                // prefixed with "", which turns a null into the text "null".
                String phoneExtension = realmPhone.getExtension();
                String phoneDepartment = "" + realmPhone.getDepartmentName();
                String phoneNumber = "" +realmPhone.getPhoneNumber();

                // Example: "5551234,22" becomes "5551234", the localized extension label, then
                // "22". With split limit -1, "5551234," yields an empty extension, and any text
                // after a second comma is dropped.
                if (!phoneExtension.trim().equals("") || phoneNumber.contains(",")) {

                    // a comma separates the number from its extension
                    if (phoneNumber.contains(",")) {
                        String[] phoneNumberArray = phoneNumber.split(",", -1);
                        phoneNumber = phoneNumberArray[0];
                        phoneExtension = phoneNumberArray[1];
                    }

                    phoneNumber = phoneNumber + " " + context.getResources().getString(R.string.phone_extension) + " " + phoneExtension;

                }


                // Each number becomes a tel: link labelled with its department name.
                String phoneLink = "tel:" + phoneNumber;

                UriData link = new UriData(phoneLink, phoneDepartment);
                listOfLinks.add(link);

            }

        }


        // The check compares strings, so a coordinate of exactly zero counts as missing. With
        // latitude 51.5 and longitude 0.0, no map link is added.
        if (!(latitude.equals("0.0")) && !(longitude.equals("0.0"))) {


            String location = "http://maps.google.com/?q=" + latitude + "," + longitude;

            // The map link is labelled with the assembled address, or with "Location" when that
            // text is empty.
            if (!(address == null) && !address.equals("")) {

                UriData link = new UriData(location, address);
                listOfLinks.add(link);

            } else {

                UriData link = new UriData(location, "Location");
                listOfLinks.add(link);

            }

        }


        // class and object ids are prefixed by the issuer id
        String classId = issuerId + "." + loyalty_class_id;
        // Example: issuer 300, gym 12 and barcode ABC give "300.12_ABC"; the class id is built the
        // same way from the loyalty class id.
        objectId = issuerId + "." + objectId;

        // The barcode type is the config's lowercased description, while the caller's barcodeType
        // is shown as the barcode's alternate text.
        LoyaltyWalletObject loyaltyObjectForSelectedBarcode = LoyaltyWalletObject.newBuilder()
                .setClassId(classId)
                .setId(objectId)
                .setState(1)
                .setAccountName(nameOFTheUser)
                .setIssuerName(loyalty_issuer_name)
                .setProgramName(loyalty_program_name)
                .setBarcodeType(barcodeTypeDescription)
                .setBarcodeValue(barcode)
                .addLinksModuleDataUris(listOfLinks)
                .setBarcodeAlternateText(barcodeType)
                .build();


        return loyaltyObjectForSelectedBarcode;
    }

    /**
     * object must be a JWTModel, or the cast throws. A null or empty JWT starts nothing.
     */
    public static void saveCardToAndroidPay(Object object, Context context) {
        JWTModel jwtModel = ((JWTModel) object);
        String generatedJwt = jwtModel.generatedJwt;
        if (!(generatedJwt == null) && !generatedJwt.equals("")) {
            Uri uri = Uri.parse(DEFAULT_ANDROID_PAY_URL + generatedJwt);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }


    }

    /**
     * The background colour is applied on every version, but the vector paths are recoloured only
     * on API 21 and above. An exception stops the recolouring at that path; paths already changed
     * keep their new colour.
     */
    public static void setupGooglePayButton(Context context, ImageButton googlePayButton, int backgroundColor, int textColor) {
        googlePayButton.setBackgroundColor(backgroundColor);
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                VectorChildFinder vectorChildFinder = new VectorChildFinder(context, R.drawable.save_to_googlepay_button_content, googlePayButton);

                // The divider takes the text colour as a stroke, while the lettering paths below
                // take it as a fill.
                VectorDrawableCompat.VFullPath divider = vectorChildFinder.findPathByName("path_divider");
                divider.setStrokeColor(textColor);

                VectorDrawableCompat.VFullPath save_to_phone = vectorChildFinder.findPathByName("path_save_to_phone");
                save_to_phone.setFillColor(textColor);

                VectorDrawableCompat.VFullPath phone_p = vectorChildFinder.findPathByName("path_p");
                phone_p.setFillColor(textColor);

                VectorDrawableCompat.VFullPath phone_a = vectorChildFinder.findPathByName("path_a");
                phone_a.setFillColor(textColor);

                VectorDrawableCompat.VFullPath phone_y = vectorChildFinder.findPathByName("path_y");
                phone_y.setFillColor(textColor);

            }

        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
