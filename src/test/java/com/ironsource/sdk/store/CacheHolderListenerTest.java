/*
 * Checks that CacheHolder$1, built around a CacheHolder and an ItemListener, passes each ready
 * item to the listener in call order. It also checks that each item is recorded in the store under
 * its name as a JSON object.
 */
package com.ironsource.sdk.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ironsource.sdk.listener.ItemListener;
import com.ironsource.sdk.result.ItemResult;

import ebook.bangla.library.AppTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheHolderListenerTest {

    @Test
    public void readyItemReachesDelegateAndIsRecordedUnderItsName() throws Exception {
        File file = File.createTempFile("store", ".json");
        // The temp file is deleted so the store starts with no file, which makes two the full
        // count of keys expected.
        file.delete();
        CacheHolder owner = new CacheHolder(new JsonStore(file));
        List<String> seen = new ArrayList<>();
        ItemListener delegate = new ItemListener() {
            @Override
            public void onItemResult(NamedItem item, ItemResult result) {
            }

            @Override
            public void onItemReady(NamedItem item) {
                seen.add(item.getName());
            }
        };

        CacheHolder$1 listener = new CacheHolder$1(owner, delegate);
        listener.onItemReady(new NamedItem("first"));
        listener.onItemReady(new NamedItem("second"));

        assertEquals(List.of("first", "second"), seen);
        JSONObject stored = owner.store.load();
        assertTrue(stored.has("first"));
        assertTrue(stored.get("second") instanceof JSONObject);
        // Exactly two keys means only the two reported names were stored.
        assertEquals(2, stored.length());
    }
}
