// Stand-in for the host's data loader context: the page's environment and new tables.
package com.lantato.tvc.core.db.dataset.loader;

import com.lantato.tvc.core.db.aef.env.Environment;
import com.lantato.tvc.core.table.FlatTableBean;

public class DataLoaderContext {

    private final Environment env;

    public DataLoaderContext(Environment env) {
        this.env = env;
    }

    public Environment getEnv() {
        return env;
    }

    public FlatTableBean newFlatTableBean() {
        return new FlatTableBean();
    }
}
