/*
 * Handles a dialog's positive click by type: 0 asks ContextUtils to request permission for a
 * FragmentActivity target with code 123, and any other type requests BLUETOOTH_CONNECT through a
 * BluetoothToggle target's activity. A target of the wrong class for its type throws
 * ClassCastException.
 */
package theme.preview.config

import android.Manifest
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.quicksetting.BluetoothToggle
import app.sidebar.CompatHelper
import util.ContextUtils

class AlertPositiveClickListener(private val target: Any, private val type: Int):DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(type) {
            0 -> ContextUtils.requestPermission(target as FragmentActivity, 123)
            else -> CompatHelper.requestPermissionList(
                (target as BluetoothToggle).getActivity(),
                arrayOf(Manifest.permission.BLUETOOTH_CONNECT)
            )
        }
    }
}
