// Stand-in for the IronSource SDK's CacheHolder$1$Entry: the entry recorded for a ready item. A
// JSONObject, so it is stored as a nested object.
package com.ironsource.sdk.store;

import org.json.JSONObject;

public class CacheHolder$1$Entry extends JSONObject {

    public CacheHolder$1$Entry() {
    }
}
