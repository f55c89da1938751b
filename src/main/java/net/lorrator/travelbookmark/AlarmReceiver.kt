/*
 * Turns an alarm broadcast into a notification: the sender puts an id and a text into the intent
 * under these two extra keys, and onReceive posts an auto-cancelling notification, titled with the
 * app name, under that id.
 */
package net.lorrator.travelbookmark

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

// スケジュールのアラーム受信: 通知を表示する
class AlarmReceiver : BroadcastReceiver() {
    companion object {
        const val NOTIFICATION_ID = "notification_id"
        const val NOTIFICATION_CONTENT = "notification_content"
    }

    /**
     * Posts the schedule's title on the channel that MainActivity creates.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(NOTIFICATION_ID, 0)
        // A missing extra gives null, and the notification then shows no body text.
        val content = intent.getStringExtra(NOTIFICATION_CONTENT)
        val notification = NotificationCompat.Builder(context, context.getString(R.string.channel_id))
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .build()
        // Only the low 32 bits of the Long id are used, and posting again with an equal int id
        // replaces the shown notification instead of adding one.
        NotificationManagerCompat.from(context).notify(id.toInt(), notification)
    }
}
