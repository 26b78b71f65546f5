// Stand-in for the host's program call, on the programs registered in the database stand-in.
package com.lantato.tvc.core.db.jpo;

import com.lantato.tvc.core.TVCException;

import stubs.Database;

public final class JPOUtils {

    private JPOUtils() {
    }

    public static <T> T invoke(String program, String[] initArgs, String method, Object args, Class<T> returnType) throws TVCException {
        try {
            Object result = Database.call(program, method, args);
            return returnType.isPrimitive() ? null : returnType.cast(result);
        } catch (TVCException e) {
            throw e;
        } catch (Exception e) {
            throw new TVCException(e);
        }
    }
}
