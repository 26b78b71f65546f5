// Stand-in for the host's data loader: fills a table for a page.
package com.lantato.tvc.core.db.dataset.loader;

import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.table.TableBean;

public interface DataLoader {

    TableBean<?> load(DataLoaderContext ctx) throws TVCException;
}
