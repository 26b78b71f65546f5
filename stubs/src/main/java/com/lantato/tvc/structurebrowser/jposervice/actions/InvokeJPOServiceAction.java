// Stand-in for the host's action that invokes a program for a table: process(), then the error forward on failure.
package com.lantato.tvc.structurebrowser.jposervice.actions;

import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.table.TableBean;
import com.lantato.tvc.core.util.StringUtils;
import com.lantato.tvc.structurebrowser.actions.ProcessTableBeanAction;
import com.lantato.tvc.struts.action.ActionForm;
import com.lantato.tvc.struts.action.ActionForward;
import com.lantato.tvc.struts.action.ActionMapping;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class InvokeJPOServiceAction extends ProcessTableBeanAction {

    @Override
    public ActionForward perform(TableBean<?> table, ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        try {
            process(table, request);
            return null;
        } catch (TVCException | ClassNotFoundException e) {
            saveGlobalError(request, e.getMessage());
            return findErrorForward(request, mapping);
        }
    }

    protected abstract void process(TableBean<?> table, HttpServletRequest request) throws TVCException, ClassNotFoundException;

    protected String getTargetObjectId(HttpServletRequest request) {
        return request.getParameter("objectId");
    }

    /** Calls the static method javaMethod(objectId, selected object ids) of the class javaClass, when one is given. */
    protected void invokeJavaClass(HttpServletRequest request, String objectId, String[] selectedObjectIds)
            throws TVCException, ClassNotFoundException {
        String javaClass = request.getParameter("javaClass");
        if (StringUtils.isNotBlank(javaClass)) {
            Class<?> type = Class.forName(javaClass);
            try {
                type.getMethod(request.getParameter("javaMethod"), String.class, String[].class)
                        .invoke(null, objectId, selectedObjectIds);
            } catch (ReflectiveOperationException e) {
                throw new TVCException(e);
            }
        }
    }
}
