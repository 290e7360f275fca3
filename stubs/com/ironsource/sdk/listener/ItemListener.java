// Stand-in for the IronSource SDK's ItemListener: told of an item's result and when it is ready.
package com.ironsource.sdk.listener;

import com.ironsource.sdk.result.ItemResult;
import com.ironsource.sdk.store.NamedItem;

public interface ItemListener {

    void onItemResult(NamedItem item, ItemResult result);

    void onItemReady(NamedItem item);
}
