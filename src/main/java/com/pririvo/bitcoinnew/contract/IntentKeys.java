package com.pririvo.bitcoinnew.contract;

/**
 * Marker for classes that pass intent extras. The extra names are written where they are used.
 */
public interface IntentKeys {
}
