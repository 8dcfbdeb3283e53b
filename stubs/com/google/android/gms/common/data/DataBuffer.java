/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.List;

public class DataBuffer<T> {
    private final List<T> items;

    public DataBuffer(List<T> items) { this.items = new ArrayList<T>(items); }
    public int getCount() { return items.size(); }
    public T get(int position) { return items.get(position); }
    public void close() { items.clear(); }
}
