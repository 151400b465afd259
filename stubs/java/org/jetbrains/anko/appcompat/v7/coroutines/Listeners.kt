// Replacement for Anko's appcompat-v7 coroutine listeners (outside library not served here): a plain synchronous SearchView listener.
package org.jetbrains.anko.appcompat.v7.coroutines

import android.support.v7.widget.SearchView

class QueryTextListenerBuilder {
    internal var submit: ((String?) -> Boolean)? = null

    fun onQueryTextSubmit(listener: (String?) -> Boolean) {
        submit = listener
    }
}

fun SearchView.onQueryTextListener(init: QueryTextListenerBuilder.() -> Unit) {
    val builder = QueryTextListenerBuilder().apply(init)
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean = builder.submit?.invoke(query) ?: false
        override fun onQueryTextChange(newText: String?): Boolean = false
    })
}
