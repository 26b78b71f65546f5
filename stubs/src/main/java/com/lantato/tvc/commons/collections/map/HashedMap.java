// Stand-in for the host's copy of commons-collections HashedMap; hands on to commons-collections 3.
package com.lantato.tvc.commons.collections.map;

@SuppressWarnings({"rawtypes", "serial"})
public class HashedMap extends org.apache.commons.collections.map.HashedMap {
}
