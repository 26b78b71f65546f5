/*
 * Redirects the browser to a 3DDashboard app opened on one object. The object id comes from the
 * objectId parameter when the app parameter is ENOPRFI_AP; otherwise it is the first selected
 * table row, with objectId as a fallback. That id is written back into the request and used to
 * read the object's physical id and type. These, with the active security context, fill a JSON
 * template, which is URL-encoded and appended to the dashboard URL under the key from jsonDataKey.
 * The method returns null because the redirect already answers the request.
 */
package com.lantato.launchpad.classic.actions;

import com.dassault_systemes.enovia.e6wv2.foundation.FoundationUtil;
import com.matrixone.apps.domain.util.PersonUtil;
import com.lantato.tvc.commons.lang.ArrayUtils;
import com.lantato.tvc.core.actions.NewTxAction;
import com.lantato.tvc.core.annotation.Mapping;
import com.lantato.tvc.core.db.BusinessObjectUtils;
import com.lantato.tvc.core.db.aef.misc.TableRowIdParam;
import com.lantato.tvc.core.db.select.Statement;
import com.lantato.tvc.core.db.transaction.TxContext;
import com.lantato.tvc.core.db.transaction.TxManager;
import com.lantato.tvc.core.util.RequestWrapper;
import com.lantato.tvc.struts.action.ActionForm;
import com.lantato.tvc.struts.action.ActionForward;
import com.lantato.tvc.struts.action.ActionMapping;

import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Mapping(path = "/OpenDashboardApp")
public class OpenDashboardApp extends NewTxAction {
   /**
    * The literal words physicalId, oType and ctx are placeholders for text replacement, not JSON
    * field names.
    */
   private static final String CONTENT_DATA = "{\"data\":{\"items\":[{\"contextId\":\"ctx\",\"objectId\":\"physicalId\",\"objectType\":\"oType\",\"path\":[{\"resourceid\":\"physicalId\",\"type\":\"oType\"}]}]}}";
   private static final String OBJECT_ID = "objectId";
   
   public ActionForward execute(TxContext txc, ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
         throws Exception {
      String objectId = "";
      String physicalId = "";
      String type = "";
      if ("ENOPRFI_AP".equalsIgnoreCase(request.getParameter("app"))) {
         objectId = request.getParameter(OBJECT_ID);
      }else {
         String[] objectIds = new TableRowIdParam(request).getObjectId();
         // A null or empty selection falls back to the objectId request parameter.
         objectId = ArrayUtils.isEmpty(objectIds) ? request.getParameter(OBJECT_ID) : objectIds[0];
      }
      // Later readers of the objectId parameter in this request see the chosen id.
      RequestWrapper.wrap(request).setParameter(OBJECT_ID, objectId);
      physicalId = BusinessObjectUtils.select(objectId, "physicalid");
      type = BusinessObjectUtils.select(objectId,Statement.TYPE);
      String key = request.getParameter("jsonDataKey");
      String securityContext = PersonUtil.getActiveSecurityContext(TxManager.getLocalTxContext().getContext());
      // Fill the placeholders of the content template with the object's values
      String data = CONTENT_DATA.replace("physicalId", physicalId).replace("oType", type).replace("ctx", securityContext);
      String dashboardApp = request.getParameter("app");
      String dashboard = FoundationUtil.generate3DDashboardURL(TxManager.getLocalTxContext().getContext(), dashboardApp, physicalId);
      
      // replaceFirst treats its first argument as a regular expression and removes the first
      // content:id=<physicalId> match. key=data is then appended with no separator added here,
      // e.g. a URL ending in content:id=A1 with key k ends in k=%7B... instead.
      dashboard = dashboard.replaceFirst("content:id="+physicalId, "")+key+"="+URLEncoder.encode(data, "UTF-8");
      
      response.sendRedirect(dashboard);
      return null;
   }

}
