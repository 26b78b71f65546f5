// Stand-in for the host's copy of the generic IteratorUtils; hands on to commons-collections4.
package com.lantato.tvc.commons.collections15;

import java.util.Iterator;
import java.util.List;

public final class IteratorUtils {

    private IteratorUtils() {
    }

    public static <E> List<E> toList(Iterator<? extends E> iterator) {
        return org.apache.commons.collections4.IteratorUtils.toList(iterator);
    }
}
