// A small stand-in for the NiceSpinner library (org.angmarch.views), written from this app's calls:
// shows the selected item; a click opens a list of the other items; a pick notifies with the index in the full list.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends AppCompatTextView {
    private List<?> dataList = new ArrayList<>();
    private int selectedIndex;
    private List<AdapterView.OnItemClickListener> listeners = new ArrayList<>();

    public NiceSpinner(Context context) {
        super(context);
        init();
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDropDown();
            }
        });
    }

    public <T> void attachDataSource(List<T> list) {
        dataList = list;
        selectedIndex = 0;
        setText(list.isEmpty() ? "" : String.valueOf(list.get(0)));
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listeners.add(listener);
    }

    /*下拉列表：除去当前选中的一项*/
    private void showDropDown() {
        if (dataList.size() < 2) {
            return;
        }
        CharSequence[] items = new CharSequence[dataList.size() - 1];
        for (int i = 0, j = 0; i < dataList.size(); i++) {
            if (i != selectedIndex) {
                items[j++] = String.valueOf(dataList.get(i));
            }
        }
        // A dialog list stands in for the library's popup drop-down anchored under the view.
        new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                int index = position >= selectedIndex ? position + 1 : position;
                selectedIndex = index;
                setText(String.valueOf(dataList.get(index)));
                AdapterView<?> listView = ((AlertDialog) dialogInterface).getListView();
                for (AdapterView.OnItemClickListener listener : listeners) {
                    listener.onItemClick(listView, NiceSpinner.this, index, index);
                }
            }
        }).show();
    }
}
