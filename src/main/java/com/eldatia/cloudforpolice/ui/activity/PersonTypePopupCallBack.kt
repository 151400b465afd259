/*
 * Hands the inflated person-type popup view to PopupWidget as its content.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.view.View

import com.eldatia.cloudforpolice.ui.widget.PopupWidget

class PersonTypePopupCallBack(private val rootView: View) : PopupWidget.CallBack{
    override fun init(): View= rootView
}
