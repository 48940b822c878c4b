package com.pririvo.bitcoinnew.utils;

import java.util.Collection;

public final class ListUtils {

    private ListUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * True for null as well as for an empty collection.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
