// Replacement for the outside MVP library (not served here): vertical LinearLayoutManager used by the lists.
package com.blackflagbin.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class MyLayoutManager extends LinearLayoutManager {
    public MyLayoutManager(Context context) {
        super(context);
    }
}
