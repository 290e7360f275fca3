// Stand-in for the IronSource SDK's ItemResult: opaque, passed through only.
package com.ironsource.sdk.result;

public class ItemResult {
}
