/*
 * Turns text into barcode bitmaps with ZXing, maps a configured barcode type name to a ZXing
 * format, and checks strings against the characters and lengths each format allows. The gym
 * config's barcode type string drives validation and the error text together, and both switch on
 * the same lowercase constants, so the rule and its message stay in step. Unknown type names fall
 * back to Code 39 for format choice and validation. The class also sorts scanned text into URL,
 * MATMSG or unknown by pattern and prefix, and checks whether any stored membership card number
 * fits the configured format.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BarcodeUtil {

    /**
     * Prefix tested with startsWith in typeOfBarcodeForData; any text beginning with it counts as
     * MATMSG.
     */
    private static final String EMAIL_STARTS = "MATMSG";

    // MATMSG
    private static final String ID_MATMSG = "MATMSG:";
    private static final String ID_TO = "TO:";
    private static final String ID_SUB = "SUB:";
    private static final String ID_BODY = "BODY:";


    /**
     * Read with Matcher.matches, so the whole string must fit: an http or https scheme, then word
     * characters or dashes, then segments joined by dots or slashes.
     */
    private static final String URL_REGEX = "(http|https)://[\\w|-]*[.|/](?:\\w*+|_*-[-_]*+)(?:[.|/](?:\\w*+|_*-[-_]*+))*";
    /**
     * The type constants are lowercase because every switch lowercases its input before matching,
     * so "CODE39" and "Code39" both hit this case.
     */
    private static final String CODE_39 = "code39";
    private static final String CODE_93 = "code93";
    private static final String CODE_128 = "code128";
    private static final String UPCA = "upca";
    private static final String UPCE = "upce";
    private static final String EAN8 = "ean8";
    private static final String EAN13 = "ean13";
    private static final String INTER_LEAVED_TWO_OF_FIVE = "interleavedtwooffive";
    private static final String CODABAR = "codabar";


    /**
     * Encode the given string based on the code type provided.
     *
     * @param encodingString The text to encode
     * @param format         The image format in which the encoded {@code Bitmap} should
     *                       be generated
     * @param width          width of the Bitmap to be generated
     * @param height         height of the Bitmap to be generated
     * @return the bitmap encoded with the provided string.
     */
    public static Bitmap encodeAsBitmap(String encodingString, BarcodeFormat format, int width, int height) {
        // Null text yields a null bitmap without calling the writer.
        if (encodingString == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // A character-set hint is added only when some character needs more than one byte;
            // otherwise hints stay null and the writer uses its default encoding.
            String encodingFormat = guessAppropriateEncoding(encodingString);
            Map<EncodeHintType, String> hints = null;

            if (encodingFormat != null) {
                hints = new EnumMap<>(EncodeHintType.class);
                hints.put(EncodeHintType.CHARACTER_SET, encodingFormat);
            }

            MultiFormatWriter writer = new MultiFormatWriter();
            // The width and height here are requests; the bitmap below is sized from the returned
            // matrix's own dimensions.
            BitMatrix result = writer.encode(encodingString, format, width, height, hints);
            int imageWidth = result.getWidth();
            int imageHeight = result.getHeight();
            int[] pixels = new int[imageWidth * imageHeight];
            for (int y = 0; y < imageHeight; y++) {
                // Pixels are stored row by row: in a matrix 3 wide, cell (x=1, y=1) lands at index
                // 1*3 + 1 = 4, the layout setPixels expects when its stride equals imageWidth.
                int offset = y * imageWidth;
                for (int x = 0; x < imageWidth; x++) {
                    pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Returns "UTF-8" as soon as a character above 0xFF appears, and null when every character
     * fits in one byte. For example, "Café" gives null, since é is 0xE9, while text containing €
     * (U+20AC) gives "UTF-8".
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    public static BarcodeFormat getBarcodeFormat(String barcodeType) {
        BarcodeFormat barcodeFormat;
        // The input is lowercased, so a null barcodeType throws here; any unmatched name,
        // including an empty one, falls to CODE_39. For example, "EAN13" becomes "ean13" and
        // returns EAN_13.
        switch (barcodeType.toLowerCase()) {
            case CODE_39:
                barcodeFormat = BarcodeFormat.CODE_39;
                break;
            case CODE_93:
                barcodeFormat = BarcodeFormat.CODE_93;
                break;
            case CODE_128:
                barcodeFormat = BarcodeFormat.CODE_128;
                break;
            case EAN13:
                barcodeFormat = BarcodeFormat.EAN_13;
                break;
            case EAN8:
                barcodeFormat = BarcodeFormat.EAN_8;
                break;
            case UPCE:
                barcodeFormat = BarcodeFormat.UPC_E;
                break;
            case UPCA:
                barcodeFormat = BarcodeFormat.UPC_A;
                break;
            case CODABAR:
                barcodeFormat = BarcodeFormat.CODABAR;
                break;
            case INTER_LEAVED_TWO_OF_FIVE:
                barcodeFormat = BarcodeFormat.ITF;
                break;
            default:
                barcodeFormat = BarcodeFormat.CODE_39;
                break;
        }
        return barcodeFormat;
    }

    /**
     * True only when every character is a letter or digit (Unicode-wide and either case) or one of
     * the seven symbols listed in getBarcodeASCII. Null or empty input gives false.
     */
    public static boolean isAlpha(String name) {
        if (name == null || name.length() == 0)
            return false;

        for (int i = 0; i < name.length(); i++) {
            if (Character.isLetterOrDigit(name.charAt(i))) {
                continue;
            } else if (containsASCIIWithName(String.valueOf(name.charAt(i)).trim())) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Like isAlpha but narrower: letters, digits and the percent sign only. "50%" passes, "5-0"
     * fails, and null or empty gives false.
     */
    public static boolean isAlphaCAC(String text) {
        if (text == null || text.length() == 0) {
            return false;
        } else {
            for (int i = 0; i < text.length(); i++) {
                if (!Character.isLetterOrDigit(text.charAt(i))) {
                    if (String.valueOf(text.charAt(i)).trim().equalsIgnoreCase("%")) {
                        continue;
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Compares case-insensitively after trimming both sides, and stops at the first match.
     */
    private static boolean containsASCIIWithName(String str) {
        ArrayList<String> list = getBarcodeASCII();
        boolean result = false;
        for (String s : list) {
            if (str.equalsIgnoreCase(s.trim())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * A new list is built on every call, once per non-alphanumeric character that isAlpha checks.
     */
    private static ArrayList<String> getBarcodeASCII() {
        ArrayList<String> list = new ArrayList<>();
        // Barcode ASCII list
        // "-" = 45, "$" = 36, "%" = 37, " "(Space) = 32, "." = 46, "/" = 47, "+" = 43
        list.add("-");
        list.add("$");
        list.add("%");
        list.add(" ");
        list.add(".");
        list.add("/");
        list.add("+");
        return list;
    }

    public static boolean isAnyExistingBarcodeExist(GymManager gymManager, GymConfig gymConfig, RealmGym realmGym) {
        // Called before the card query, so the query runs only after it returns.
        gymManager.readLegacyMembershipCardsForMigration(realmGym);
        // Returns true at the first card whose number passes the gym's configured format check. It
        // returns false when the list is null or empty, or when no card passes.
        List<RealmMembershipCard> realmMembershipCardList = RealmGymManager.getInstance().getAllMembershipCards(realmGym.getId());
        if (realmMembershipCardList != null && !realmMembershipCardList.isEmpty()) {
            for (int i = 0; i < realmMembershipCardList.size(); i++) {
                RealmMembershipCard realmMembershipCard = realmMembershipCardList.get(i);
                if (BarcodeUtil.isValidBarcodeCharacter(gymConfig, realmMembershipCard.getMembershipCardNumber())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isValidBarcodeCharacter(GymConfig gymConfig, String name) {
        boolean isValid = false;
        // Lowercases the configured type and dispatches to one check per format, with unknown
        // types checked as Code 39. A null type string throws here.
        switch (gymConfig.getBarcode_type().toLowerCase()) {
            case CODE_128:
                // Code 128 accepts any text, so a null name is accepted here too; every other
                // check calls matches on name and would throw on null.
                isValid = isValidCode128Character();
                break;
            case CODE_39:
                isValid = isValidCode39Character(name);
                break;
            case CODE_93:
                isValid = isValidCode93Character(name);
                break;
            case UPCA:
                isValid = isValidCodeUpcaCharacter(name);
                break;
            case UPCE:
                isValid = isValidCodeUpceCharacter(name);
                break;
            case EAN8:
                isValid = isValidCodeEan8Character(name);
                break;
            case EAN13:
                isValid = isValidCodeEan13Character(name);
                break;
            case INTER_LEAVED_TWO_OF_FIVE:
                isValid = isValidCodeItfCharacter(name);
                break;
            case CODABAR:
                isValid = isValidCodeCodabarCharacter(name);
                break;
            default:
                isValid = isValidCode39Character(name);
                break;
        }
        return isValid;
    }

    private static boolean isValidCode128Character() {
        return true;
    }

    private static boolean isValidCode39Character(String name) {
        // The + quantifier means an empty string fails; lowercase letters also fail because only
        // A-Z is in the class.
        return name.matches("^[0-9A-Z-$% ./+]+$");
    }

    private static boolean isValidCode93Character(String name) {
        return name.matches("^[0-9A-Z-.$/+% ]+$");
    }

    private static boolean isValidCodeEan13Character(String name) {
        // Digits only, with an exact length of 12. "012345678905" passes, and the same digits with
        // one removed fail.
        return name.matches("^[0-9]+$") && name.length() == 12;
    }

    private static boolean isValidCodeEan8Character(String name) {
        return name.matches("^[0-9]+$") && name.length() == 7;
    }

    private static boolean isValidCodeUpcaCharacter(String name) {
        return name.matches("^[0-9]+$") && name.length() == 12;
    }

    private static boolean isValidCodeUpceCharacter(String name) {
        return name.matches("^[0-9]+$") && name.length() == 7;
    }

    private static boolean isValidCodeItfCharacter(String name) {
        // Digits only, with an even length: "1234" passes, "123" fails, and "" fails on the +
        // quantifier.
        return name.matches("^[0-9]+$") && name.length() % 2 == 0;
    }

    private static boolean isValidCodeCodabarCharacter(String name) {
        // Digits plus the punctuation in the class; letters are rejected.
        return name.matches("^[0-9-$:/.+]+$");
    }

    public static String getBarcodeFormatErrorMessage(GymConfig gymConfig) {
        // Starts with the Code 39 text, so Code 128 and unrecognised types, which leave it
        // unchanged, return the Code 39 message.
        String errorMessage = "Code39 format accepts only the following\n" +
                "\n" +
                "1) Digits (0-9)\n" +
                "2) Uppercase letters (A - Z) \n" +
                "3) - (Dash), $ (Dollar), % (Percentage), (Space), . (Point), / (Slash), + (Plus)";
        switch (gymConfig.getBarcode_type().toLowerCase()) {
            case CODE_128:
                break;
            case CODE_39:
                errorMessage = "Code39 format accepts only the following\n" +
                        "\n" +
                        "1) Digits (0-9)\n" +
                        "2) Uppercase letters (A - Z) \n" +
                        "3) - (Dash), $ (Dollar), % (Percentage), (Space), . (Point), / (Slash), + (Plus)";

                break;
            case CODE_93:
                errorMessage = "Code93 format accepts only the following\n" +
                        "\n" +
                        "1) Digits (0-9)\n" +
                        "2) Uppercase letters (A - Z) \n" +
                        "3) - (Dash), $ (Dollar), % (Percentage), (Space), . (Point), / (Slash), + (Plus)";

                break;
            case UPCA:
                // Valid digits
                errorMessage = "UPC-A format accepts only the following\n" +
                        "\n" +
                        "1) Digits (0-9)\n" +
                        "2) barcode data length Should be 12 digits";
                break;
            case UPCE:
                // Valid digits
                errorMessage = "UPC-E format accepts only the following\n" +
                        "\n" +
                        "1) Digits (0-9)\n" +
                        "2) barcode data length Should be 7 digits";
                break;
            case EAN8:
                errorMessage = "EAN-8 format accepts only the following\n" +
                        "\n" +
                        "1) Digits (0-9)\n" +
                        "2) barcode data length Should be 7 digits";
                // Valid digits
                break;
            case EAN13:
                errorMessage = "EAN-13 format accepts only the following\n" +
                        "\n" +
                        "1) Digits (0-9)\n" +
                        "2) barcode data length Should be 12 digits";
                // Valid digits
                break;
            case INTER_LEAVED_TWO_OF_FIVE:
                errorMessage = "InterLeavedTwoOfFive format accepts only the following\n" +
                        "\n" +
                        "1) Digits (0-9)\n" +
                        "2) barcode data length Should be even";
                // data length Even digits
                break;
            case CODABAR:
                errorMessage = "CODABAR format accepts only the following\n" +
                        "\n" +
                        "1) Digits (0-9)\n" +
                        "2) - (Dash), $ (Dollar), : (Colon), / (Slash), . (Point), + (Plus)";

                break;
            default:
                break;
        }
        return errorMessage;
    }

    public static BarcodeType typeOfBarcodeForData(String encodingString) {
        // The pattern is compiled anew on each call.
        Pattern patt = Pattern.compile(URL_REGEX);
        Matcher matcher = patt.matcher(encodingString);
        // The URL test comes first, so text that fits the URL pattern is URL even if it would also
        // start with the MATMSG prefix. Anything that is neither is UNKNOWN.
        if (!matcher.matches()) {
            if (encodingString.startsWith(EMAIL_STARTS))
                return BarcodeType.MATMSG;
        } else {
            return BarcodeType.URL;
        }
        return BarcodeType.UNKNOWN;
    }

    /**
     * Kinds of scanned content that typeOfBarcodeForData can tell apart.
     */
    public enum BarcodeType {
        MATMSG,
        URL,
        UNKNOWN
    }
}
