// Stand-in for the host's transaction exception.
package com.lantato.tvc.core.db.transaction;

import com.lantato.tvc.core.TVCException;

public class TxException extends TVCException {

    public TxException(String message) {
        super(message);
    }
}
