// Stand-in for the host's unchecked exception.
package com.lantato.helium;

public class HeliumException extends RuntimeException {

    public HeliumException(String message) {
        super(message);
    }

    public HeliumException(Throwable cause) {
        super(cause);
    }
}
