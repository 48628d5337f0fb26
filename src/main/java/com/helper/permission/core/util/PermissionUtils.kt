package com.helper.permission.core.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Permission gate: runs a block once the storage permission the manifest asks for is granted. */
object PermissionUtils {
    private const val PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE

    /** Runs block now when granted; else asks for the permission and runs block if it is granted. */
    @JvmStatic
    fun request(activity: FragmentActivity, block: () -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            block()
            return
        }
        val fragment = RequestFragment()
        fragment.block = block
        // commitNow attaches the fragment at once, because requestPermissions fails on a fragment
        // that is not yet attached.
        activity.supportFragmentManager.beginTransaction().add(fragment, "permission_request").commitNow()
        fragment.requestPermissions(arrayOf(PERMISSION), 1)
    }

    /** Receives the answer to the request and leaves again. */
    class RequestFragment : Fragment() {
        var block: (() -> Unit)? = null

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // An empty result means the request was cancelled; the block is then not run.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                block?.invoke()
            }
            // The fragment leaves whatever the answer. State loss is allowed because the answer
            // can arrive after the state was saved.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
