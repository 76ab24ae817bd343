/*
 * Supplies fixed settings to the Unity and ads base activity through its overrides. On each pause
 * it also stores the next notification times and schedules alarms for them. Most getters return a
 * private constant, so changing a setting means editing the matching field. isFlurry is the
 * exception, because it asks AndroidVersion instead.
 */
package com.bririlia.flipbounce;

import android.os.Bundle;

import com.bririlia.general.AbsUnity_UnityAds_Activity;
import com.bririlia.hardware.AndroidVersion;

public class GameActivity extends AbsUnity_UnityAds_Activity {

    public boolean checkPermission() {
        return true;
    }

    private static final boolean sIsPlatform = true;
    private static final boolean sIsFlurry = true;
    private static final boolean sIsLandScape = false;
    private static final boolean sIsShowAds = true;
    private static final boolean sIsTapjoy = false;
    private static final boolean sIsTestTime = false;

    private static final String sFlurryId = "YOUR_FLURRY_API_KEY";
    private static final String sPurchaseId = "YOUR_BILLING_PUBLIC_KEY";
    /**
     * Product IDs for billing. getSkuId returns this same array, not a copy, so a caller that
     * writes into it changes what later calls see.
     */
    private static final String[] sSkuId = {
            "gold_01","gold_02","gold_03","gold_04","gold_05","gold_06",
            "character_01","character_02","unlimit_01","lto_01"
    };
    private static final String sAdmobId = "YOUR_ADMOB_AD_UNIT_ID";
    private static final String sGAId = "";

    private static final String sTapjoyAppId = "YOUR_TAPJOY_APP_ID";
    private static final String sTapjoySecretKey = "YOUR_TAPJOY_SECRET_KEY";

    @Override
    public boolean isUnityAds() {
        return false;
    }

    @Override
    public String getUnityAdsGameId() {
        return "YOUR_UNITY_ADS_GAME_ID";
    }

    @Override
    public boolean isLandscape() {
        return sIsLandScape;
    }

    @Override
    public boolean isFlurry() {
        // The answer comes from the OS version check, not from sIsFlurry, so the same build can
        // answer differently on different devices.
        return AndroidVersion.IsHigherThan23();
    }

    @Override
    public String getFlurryId() {
        return sFlurryId;
    }

    @Override
    public boolean isPlatform() {
        return sIsPlatform;
    }

    @Override
    public boolean isShowAds() {
        return sIsShowAds;
    }

    @Override
    public String getPurchaseId() {
        return sPurchaseId;
    }

    @Override
    public String[] getSkuId() {
        return sSkuId;
    }

    @Override
    public String getAdmobId() {
        return sAdmobId;
    }

    @Override
    public String getGAId() {
        return sGAId;
    }

    @Override
    public boolean isTapjoy() {
        return sIsTapjoy;
    }

    @Override
    public String getTapjoyAppId() {
        return sTapjoyAppId;
    }

    @Override
    public String getTapjoySecretKey() {
        return sTapjoySecretKey;
    }

    @Override
    public boolean isTestTime() {
        return sIsTestTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // This runs on every pause, so each trip to the background re-stores both times from the
        // current clock. It then re-schedules, replacing the alarms that the previous pause set.
        super.onPause();
        // Order matters. SetTrigger schedules from the times already stored, so SetTime stores
        // this pause's times first.
        GameAlarmReceiver.SetTime(this);
        GameAlarmReceiver.SetTrigger(this);

    }
}
