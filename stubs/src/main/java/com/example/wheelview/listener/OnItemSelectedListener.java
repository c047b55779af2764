// Stand-in for the wheel view library's selection listener: called with the index a wheel settled on.
package com.example.wheelview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
