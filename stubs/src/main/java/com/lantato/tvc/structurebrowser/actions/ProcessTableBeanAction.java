// Stand-in for the host's action on a table: performs it on the rows selected in the request.
package com.lantato.tvc.structurebrowser.actions;

import com.lantato.tvc.core.actions.NewTxAction;
import com.lantato.tvc.core.db.aef.misc.TableRowIdParam;
import com.lantato.tvc.core.db.transaction.TxContext;
import com.lantato.tvc.core.table.FlatTableBean;
import com.lantato.tvc.core.table.TableBean;
import com.lantato.tvc.struts.action.ActionForm;
import com.lantato.tvc.struts.action.ActionForward;
import com.lantato.tvc.struts.action.ActionMapping;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ProcessTableBeanAction extends NewTxAction {

    @Override
    public ActionForward execute(TxContext txc, ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        FlatTableBean table = new FlatTableBean();
        for (String objectId : new TableRowIdParam(request).getObjectId()) {
            table.addTableData(null, objectId);
        }
        return perform(table, mapping, form, request, response);
    }

    public abstract ActionForward perform(TableBean<?> table, ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception;
}
