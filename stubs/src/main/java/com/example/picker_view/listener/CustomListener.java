// Stand-in for picker_view's CustomListener: given the picker's custom layout once it is
// inflated, so the caller can wire its own buttons.
package com.example.picker_view.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
