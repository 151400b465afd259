// Replacement for Anko's support-v4 Fragment helpers (outside library not served here): find and startActivity.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import org.jetbrains.anko.bundleOf

inline fun <reified T : View> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(activity, T::class.java)
    if (params.isNotEmpty()) intent.putExtras(bundleOf(*params))
    startActivity(intent)
}
