package com.pririvo.bitcoinnew.contract;

/**
 * Marker for classes that read or write preferences. The keys are written where they are used.
 */
public interface PrefKeys {
}
