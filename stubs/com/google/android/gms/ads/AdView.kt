// Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves: an empty
// grey strip that takes the banner's place in the layouts and loads nothing.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        setBackgroundColor(Color.LTGRAY)
        minimumHeight = (50 * resources.displayMetrics.density).toInt()
    }

    fun loadAd(@Suppress("UNUSED_PARAMETER") adRequest: AdRequest) {
    }
}
