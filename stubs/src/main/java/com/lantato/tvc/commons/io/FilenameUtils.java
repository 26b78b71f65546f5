// Stand-in for the host's copy of commons-io FilenameUtils; hands on to commons-io.
package com.lantato.tvc.commons.io;

public class FilenameUtils extends org.apache.commons.io.FilenameUtils {
}
