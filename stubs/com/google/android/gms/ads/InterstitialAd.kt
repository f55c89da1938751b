// Stand-in for the Google Mobile Ads SDK's interstitial ad, which no registry here serves: it
// never loads, so isLoaded stays false and show() does nothing.
package com.google.android.gms.ads

import android.content.Context

class InterstitialAd(@Suppress("UNUSED_PARAMETER") context: Context) {

    var adUnitId: String? = null

    val isLoaded: Boolean
        get() = false

    fun loadAd(@Suppress("UNUSED_PARAMETER") adRequest: AdRequest) {
    }

    fun show() {
    }
}
