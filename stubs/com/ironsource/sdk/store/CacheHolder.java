// Stand-in for the IronSource SDK's CacheHolder: holds the store that CacheHolder$1 records ready
// items in. This file must hold no anonymous or inner class: javac would name the first one
// CacheHolder$1, the name of the top-level class CacheHolder$1.
package com.ironsource.sdk.store;

public class CacheHolder {

    public JsonStore store;

    public CacheHolder(JsonStore store) {
        this.store = store;
    }
}
