/*
 * Redirects the browser to the ENOVIA web page of one object: the first selected table row, or the
 * objectId parameter when no row is selected. The chosen id is written back into the request,
 * converted to its physical id, and passed with the action's transaction context to the foundation
 * utility that builds the URL. null is returned because the redirect already answers the request.
 */
package com.lantato.launchpad.classic.actions;

import com.dassault_systemes.enovia.e6wv2.foundation.FoundationUtil;
import com.lantato.tvc.commons.lang.ArrayUtils;
import com.lantato.tvc.core.actions.NewTxAction;
import com.lantato.tvc.core.annotation.Mapping;
import com.lantato.tvc.core.db.BusinessObjectUtils;
import com.lantato.tvc.core.db.aef.misc.TableRowIdParam;
import com.lantato.tvc.core.db.transaction.TxContext;
import com.lantato.tvc.core.util.RequestWrapper;
import com.lantato.tvc.struts.action.ActionForm;
import com.lantato.tvc.struts.action.ActionForward;
import com.lantato.tvc.struts.action.ActionMapping;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Mapping(path = "/OpenIn3DSpace")
public class OpenIn3DSpace extends NewTxAction {
   /**
    * Request parameter read as the fallback id and overwritten with the chosen one.
    */
   private static final String OBJECT_ID = "objectId";
   
   public ActionForward execute(TxContext txc, ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
         throws Exception {
      String objectId = "";
      String physicalId = "";
      String[] objectIds = new TableRowIdParam(request).getObjectId();
      objectId = ArrayUtils.isEmpty(objectIds) ? request.getParameter(OBJECT_ID) : objectIds[0];
      RequestWrapper.wrap(request).setParameter(OBJECT_ID, objectId);
      physicalId = BusinessObjectUtils.select(objectId, "physicalid");
      
      // Uses the context passed to execute, whereas OpenDashboardApp reads the thread-local
      // transaction.
      String dashboard = FoundationUtil.generateEnoviaURL(txc.getContext(), physicalId);
      response.sendRedirect(dashboard);
      return null;
   }

}
