// Replacement for Anko's sdk25 coroutine listeners (outside library not served here): plain synchronous listeners.
package org.jetbrains.anko.sdk25.coroutines

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * Runs the handler directly; Anko's version launches it as a coroutine on the UI context.
 */
fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}

class TextWatcherBuilder {
    internal var after: ((Editable?) -> Unit)? = null

    fun afterTextChanged(listener: (Editable?) -> Unit) {
        after = listener
    }
}

fun TextView.textChangedListener(init: TextWatcherBuilder.() -> Unit) {
    val builder = TextWatcherBuilder().apply(init)
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            builder.after?.invoke(s)
        }
    })
}
