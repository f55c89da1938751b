// Stand-in for the Google Mobile Ads SDK's ad request, which no registry here serves: it carries
// nothing, because the stand-in ad views load nothing.
package com.google.android.gms.ads

class AdRequest private constructor() {

    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
