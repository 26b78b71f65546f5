// Stand-in for the host's checked exception.
package com.lantato.tvc.core;

public class TVCException extends Exception {

    public TVCException(String message) {
        super(message);
    }

    public TVCException(Throwable cause) {
        super(cause);
    }

    public TVCException(String message, Throwable cause) {
        super(message, cause);
    }
}
