// Stand-in for the server API's program call, on the programs registered in the database stand-in.
package matrix.db;

import stubs.Database;

public final class JPO {

    private JPO() {
    }

    /** The program's result when it is a number, else 0. */
    public static int invoke(Context context, String program, String[] initArgs, String method, String[] args) throws Exception {
        Object result = Database.call(program, method, args);
        return result instanceof Integer ? (Integer) result : 0;
    }
}
