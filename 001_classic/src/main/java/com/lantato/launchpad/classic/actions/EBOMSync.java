/*
 * Web action mapped to /lpEBOMSync that runs the server-side program VPLMIntegSyncWithMatrix on
 * the object named by the request's objectId parameter, then sends the browser to a forced table
 * reload. It takes the database context from the thread-local transaction and passes three
 * arguments: the object id, the context's role and a fixed option string. On any exception it logs
 * the error, stores the message as a request attribute and as a global error, and forwards to the
 * error page.
 */
package com.lantato.launchpad.classic.actions;

import com.lantato.tvc.core.annotation.Forward;
import com.lantato.tvc.core.annotation.Forwards;
import com.lantato.tvc.core.annotation.Mapping;
import com.lantato.tvc.core.db.transaction.TxContext;
import com.lantato.tvc.core.db.transaction.TxManager;
import com.lantato.tvc.core.table.TableBean;
import com.lantato.tvc.core.util.RequestUtils;
import com.lantato.tvc.log4j.Logger;
import com.lantato.tvc.structurebrowser.actions.ProcessTableBeanAction;
import com.lantato.tvc.struts.action.ActionForm;
import com.lantato.tvc.struts.action.ActionForward;
import com.lantato.tvc.struts.action.ActionMapping;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import matrix.db.Context;
import matrix.db.JPO;

@Deprecated
@Mapping (path = "/lpEBOMSync")
@Forwards({
   @Forward(name="reload", path="/tvc/structurebrowser/tvcReloadTablePage.jsp?forceRefresh=true"),
   @Forward(name="error", path="/tvc/structurebrowser/tvcErrorPage.jsp")
})
public class EBOMSync extends ProcessTableBeanAction {

   protected static final String JPO_PROGRAM_NAME = "VPLMIntegSyncWithMatrix";
   protected static final String JPO_METHOD_NAME = "execute";

   private static final Logger logger = Logger.getLogger(EBOMSync.class);
   
   @Override
   public ActionForward perform(TableBean<?> table, ActionMapping mapping, ActionForm form,  HttpServletRequest request, HttpServletResponse response) throws Exception {
      String eBomSyncCtxObjectId = RequestUtils.getParameter(request, "objectId");
      TxContext txc = TxManager.getLocalTxContext();
      Context context = txc.getContext();
      // Fixed options passed unchanged as one string in the third argument.
      String params = "SYNC_DEPTH=ALL&SYNC_AND_TRANSFER=No&ODTMODE=false";
      // The program receives its arguments in this array order: object id, role, options.
      String[] arguments = new String[3];
      arguments[0] = eBomSyncCtxObjectId;
      arguments[1] = context.getRole();
      arguments[2] = params;
      
      ActionForward forward = null;
      int retVal;
      
      try {
         logger.debug("Invoking EBOMSyc JPO..");
         // retVal is only logged: a thrown exception is the only thing that leads to the error
         // forward, whatever value is returned.
         retVal = JPO.invoke(context, JPO_PROGRAM_NAME, null, JPO_METHOD_NAME, arguments);
         logger.debug(" back from EBOMSyc JPO, retVal=" +retVal);
         forward = findForwardOrTargetPage(request, mapping, "reload");
      }catch (Exception ex) {
         logger.error("Error when invoking EBOMSync JPO ", ex);
         // The message is stored both in the msg attribute and in the global errors, so the error
         // page can read it from either.
         request.setAttribute("msg", ex.getMessage() ); 
         saveGlobalError(request, ex.getMessage());
         forward = findErrorForward(request, mapping);
      }
      return forward;
   }
}
