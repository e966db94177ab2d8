/*
 * Process-wide mutable statics that screens share: app identity strings, ad placement ids, and the
 * bitmap, path and URI of the image handed from one activity to the next.
 * CreationItemClickListener writes shareBitmap and selectedImagePath here just before it starts
 * the share screen.
 */
package ch.rist.ui;

import android.graphics.Bitmap;
import android.net.Uri;

public class AppConfig {
    // ===================== APP INFO =====================
    public static String appPackage = "jsn.navratriphotoframe";
    /**
     * storeUrl is built once, when the class is initialised, so assigning a new appPackage later
     * leaves it unchanged.
     */
    public static String storeUrl   = "https://play.google.com/store/apps/details?id=" + appPackage;
    public static String appName    = "Christmas Photo Frame";

    // ===================== PREVIEW IMAGE =====================
    public static Bitmap previewBitmap;
    public static String selectedImagePath;

    // ===================== ADS =====================
    public static String bannerAdUnitId       = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    public static String fbPlacementId1 = "YOUR_FB_PLACEMENT_ID_1";
    public static String fbPlacementId2 = "YOUR_FB_PLACEMENT_ID_2";
    public static String fbPlacementId3 = "YOUR_FB_PLACEMENT_ID_3";

    // ===================== EXTRA =====================
    public static Uri selectedUri;
    public static String lastText;
    public static Bitmap shareBitmap;
}
