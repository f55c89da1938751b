/*
 * Blocks its calling thread for one second, then reloads the given image URI into the schedule
 * screen's image view on the UI thread.
 */
package net.lorrator.travelbookmark

import android.app.Activity
import android.net.Uri
import android.widget.ImageView

// 画像を1秒後に再表示する
internal class DelayedImageUpdate
(private val scheduleActivity: ScheduleAddActivity, private val activity: Activity, private val resultUri: Uri?) : Runnable {

    override fun run() {
        // 1秒待つ
        try {
            // An interrupt ends the wait early, and the image is still reloaded.
            Thread.sleep(1000)
        } catch (e: InterruptedException) {
        }

        // 画像を再読み込み
        activity.runOnUiThread {
            scheduleActivity.findViewById<ImageView>(R.id.addImageView).setImageURI(resultUri)
            scheduleActivity.findViewById<ImageView>(R.id.addImageView).invalidate()
        }
    }
}
