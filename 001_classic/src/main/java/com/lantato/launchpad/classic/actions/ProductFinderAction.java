/*
 * Forwards to the product finder page. Before that, when an emxTableRowId parameter is sent, it
 * takes the second pipe-separated field as the request attribute objectId. If there are fewer than
 * two fields, no attribute is set. Any exception is logged and leads to the error forward.
 */
package com.lantato.launchpad.classic.actions;

import com.lantato.tvc.core.annotation.Forward;
import com.lantato.tvc.core.annotation.Forwards;
import com.lantato.tvc.core.annotation.Mapping;
import com.lantato.tvc.core.db.transaction.TxContext;
import com.lantato.tvc.log4j.Logger;
import com.lantato.tvc.structurebrowser.actions.InvokeServiceAction;
import com.lantato.tvc.struts.action.ActionForm;
import com.lantato.tvc.struts.action.ActionForward;
import com.lantato.tvc.struts.action.ActionMapping;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Mapping(path = "/productFinder")
@Forwards(@Forward(name = "view", path = "/webapps/tvc/ups/ProductFinder.jsp"))
public class ProductFinderAction extends InvokeServiceAction {

   private static final Logger logger = Logger.getLogger(ProductFinderAction.class);
   
   @Override
   public ActionForward execute(TxContext txc, ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
      try{
         if(request.getParameterMap().containsKey("emxTableRowId")) {
            // getParameter returns only the first value when the parameter is sent several times.
            String emxTableRowId = request.getParameter("emxTableRowId");
            // Row id format is relId|objectId|...
            String[] emxTableRow = emxTableRowId.split("\\|");
            // Example: r1|o2|p3 sets objectId to o2, while r1 or r1| sets nothing, since split
            // drops trailing empty fields.
            if(emxTableRow.length > 1) {
               String objId = emxTableRow[1];
               request.setAttribute("objectId", objId);
            }
         }
         
         return findForwardOrTargetPage(request, mapping, "view");
      }catch(Exception e) {
         logger.error(e);
         return findErrorForward(request, mapping);
      }
   }

}
