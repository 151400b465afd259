package com.eldatia.cloudforpolice.ui.widget

import android.content.Context
import android.support.v7.widget.GridLayoutManager

/**
 * A GridLayoutManager for the app's grids.
 */
class MyGridLayoutManager(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
        GridLayoutManager(context, spanCount, orientation, reverseLayout)
