/*
 * Gives PopupWidget the inflated room-type popup view to display.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.view.View

import com.eldatia.cloudforpolice.ui.widget.PopupWidget

class RoomTypePopupCallBack(private val rootView: View) : PopupWidget.CallBack{
    override fun init(): View= rootView
}
