/*
 * Shared, stateless dialog button listener whose click does nothing.
 */
package net.lorrator.travelbookmark

import android.content.DialogInterface

object ErrorDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
