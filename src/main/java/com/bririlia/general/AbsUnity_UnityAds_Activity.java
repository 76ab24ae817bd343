/*
 * The engine's player activity, with abstract settings that each game subclass supplies; onCreate
 * uses only isLandscape, to fix the screen orientation once the player has been created.
 */
package com.bririlia.general;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: the engine's player, with the settings that the game's scripts ask for.
 */
public abstract class AbsUnity_UnityAds_Activity extends UnityPlayerActivity {

    /**
     * Each getter is answered by the concrete game activity; the base class reads none of them
     * except isLandscape.
     */
    public abstract boolean isUnityAds();

    public abstract String getUnityAdsGameId();

    public abstract boolean isLandscape();

    public abstract boolean isFlurry();

    public abstract String getFlurryId();

    public abstract boolean isPlatform();

    public abstract boolean isShowAds();

    public abstract String getPurchaseId();

    public abstract String[] getSkuId();

    public abstract String getAdmobId();

    public abstract String getGAId();

    public abstract boolean isTapjoy();

    public abstract String getTapjoyAppId();

    public abstract String getTapjoySecretKey();

    public abstract boolean isTestTime();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the player's content view already exists when the
        // orientation is fixed; false gives portrait.
        setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
