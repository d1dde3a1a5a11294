// A small stand-in for the HaoKan pull-to-refresh library's listener, written from this app's calls.
package com.meng.refreshdemo.library.listener;

public interface OnRefreshListener {
    void onRefresh();
}
