// A small stand-in for the HaoKan pull-to-refresh library (com.meng.refreshdemo.library), written from this app's calls:
// a SwipeRefreshLayout taking the library's listener and wave colour.
package com.meng.refreshdemo.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class HaoKanRefreshLayout extends SwipeRefreshLayout {

    public HaoKanRefreshLayout(Context context) {
        super(context);
    }

    public HaoKanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final com.meng.refreshdemo.library.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setWaveBackgroundColor(int color) {
        setProgressBackgroundColorSchemeColor(color);
    }
}
