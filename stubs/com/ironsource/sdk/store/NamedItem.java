// Stand-in for the IronSource SDK's NamedItem: an item known by its name.
package com.ironsource.sdk.store;

public class NamedItem {

    private final String name;

    public NamedItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
