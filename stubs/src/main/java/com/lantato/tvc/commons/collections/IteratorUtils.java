// Stand-in for the host's copy of commons-collections IteratorUtils; hands on to commons-collections 3.
package com.lantato.tvc.commons.collections;

public class IteratorUtils extends org.apache.commons.collections.IteratorUtils {
}
