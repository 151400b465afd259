package com.eldatia.cloudforpolice.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A full-width popup whose content is the view its CallBack hands in (the given view when the
 * CallBack hands in none). A tap outside or Back closes it.
 */
class PopupWidget(context: Context?, view: View, callBack: CallBack) : PopupWindow(context ?: view.context) {

    interface CallBack {
        fun init(): View?
    }

    init {
        contentView = callBack.init() ?: view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
