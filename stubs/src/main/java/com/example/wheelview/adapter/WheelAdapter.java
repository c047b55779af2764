// Stand-in for the wheel view library's adapter contract: the items a WheelView shows.
package com.example.wheelview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    /** The item at index; the wheel shows its toString(). */
    T getItem(int index);
}
