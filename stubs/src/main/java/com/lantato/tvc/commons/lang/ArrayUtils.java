// Stand-in for the host's copy of commons-lang ArrayUtils; hands on to commons-lang 2.6.
package com.lantato.tvc.commons.lang;

public class ArrayUtils extends org.apache.commons.lang.ArrayUtils {
}
