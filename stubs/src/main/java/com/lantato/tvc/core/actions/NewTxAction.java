// Stand-in for the host's action base class: the framework's entry runs the action in the session's transaction.
package com.lantato.tvc.core.actions;

import com.lantato.tvc.core.db.transaction.TxContext;
import com.lantato.tvc.core.db.transaction.TxManager;
import com.lantato.tvc.struts.action.ActionForm;
import com.lantato.tvc.struts.action.ActionForward;
import com.lantato.tvc.struts.action.ActionMapping;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class NewTxAction {

    /** The request attribute that holds the global error message. */
    public static final String GLOBAL_ERROR = "globalError";

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        return execute(TxManager.getLocalTxContext(), mapping, form, request, response);
    }

    public abstract ActionForward execute(TxContext txc, ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception;

    /** The mapping's forward of the name, else the page that the targetPage parameter names. */
    protected ActionForward findForwardOrTargetPage(HttpServletRequest request, ActionMapping mapping, String name) {
        ActionForward forward = mapping.findForward(name);
        String targetPage = request.getParameter("targetPage");
        return forward != null || targetPage == null ? forward : new ActionForward(name, targetPage);
    }

    /** The mapping's "error" forward, else a plain error page. */
    protected ActionForward findErrorForward(HttpServletRequest request, ActionMapping mapping) {
        ActionForward forward = mapping.findForward("error");
        return forward != null ? forward : new ActionForward("error", "/error.jsp");
    }

    protected void saveGlobalError(HttpServletRequest request, String message) {
        request.setAttribute(GLOBAL_ERROR, message);
    }
}
