/*
 * Forwards each item callback to a wrapped listener and, once an item is ready, also adds an entry
 * under the item's name to the owner's JSON store.
 */
package com.ironsource.sdk.store;

import com.ironsource.sdk.listener.ItemListener;
import com.ironsource.sdk.result.ItemResult;

import org.json.JSONObject;

public final class CacheHolder$1 implements ItemListener {

    public CacheHolder owner;
    public ItemListener delegate;

    public CacheHolder$1(CacheHolder owner, ItemListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onItemResult(NamedItem item, ItemResult result) {
        this.delegate.onItemResult(item, result);
    }

    @Override
    public final void onItemReady(NamedItem item) {
        // The delegate is notified before the store write, so a failing write still leaves it
        // informed.
        this.delegate.onItemReady(item);

        // Record an entry for the item under its name in the owner's store.
        try {
            CacheHolder$1$Entry newItem = new CacheHolder$1$Entry();
            JsonStore store = this.owner.store;

            String itemName = item.getName();

            // Locking the store keeps load, put and save together, so concurrent writers cannot
            // drop each other's keys.
            synchronized (store) {
                JSONObject newJson = store.load();
                // An existing key with the same name is replaced.
                newJson.put(itemName, newItem);
                store.save(newJson);
            }
        } catch (Exception e) {
            // Failures are only printed, so the callback still returns normally.
            e.printStackTrace();
        }
    }
}
