// Stand-in for the host's transaction types.
package com.lantato.tvc.core.db.transaction;

public enum TxType {
    UPDATE
}
