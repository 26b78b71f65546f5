/*
 * Applies the default security context to the caller's session through one JSON method and reports
 * the outcome as a status and message object. The request comes from the current ajax context, and
 * its session supplies the database context. The security context is applied only if
 * SecurityContextUtils.isValid accepts it.
 */
package com.lantato.launchpad.helium.service;

import com.lantato.helium.core.ajax.DefaultJsonSerializer;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.aef.AEFUtils;
import com.lantato.tvc.core.db.aef.SecurityContextUtils;
import com.lantato.tvc.core.db.transaction.TxType;
import com.lantato.tvc.core.util.json.JSONWriteable;
import com.lantato.tvc.core.util.json.JSONWriter;
import com.lantato.tvc.core.xml.ajax.AjaxEngine;
import com.lantato.tvc.core.xml.ajax.annotation.AjaxMethod;
import com.lantato.tvc.core.xml.ajax.annotation.AjaxService;
import com.lantato.tvc.core.xml.ajax.annotation.JsonSerializerClass;
import com.lantato.tvc.log4j.Logger;

import javax.servlet.http.HttpServletRequest;

import matrix.db.Context;

@AjaxService("securityContextService")
public class SetSecurityContextService {

    private static final Logger logger = Logger.getLogger(SetSecurityContextService.class);

    @AjaxMethod(useContext = true, txType= TxType.UPDATE, async = true)
    @JsonSerializerClass(DefaultJsonSerializer.class)
    public Result setSecurityContext() throws TVCException {
        try {
            HttpServletRequest request = AjaxEngine.getAjaxContext().getRequest();
            Context ctx = AEFUtils.getContext(request.getSession());

            // Get the default security context
            SecurityContextUtils.SecurityContext securityContext = SecurityContextUtils.getDefaultSecurityContext();

            // Validate the security context
            boolean isValid = SecurityContextUtils.isValid(securityContext);

            // If the security context is valid, apply it
            if (isValid) {
                SecurityContextUtils.setSecurityContext(securityContext, request, ctx);
            } else {
                // An invalid context is not applied. The reply names it, e.g. status "Error" with
                // "Security context X is not valid."
                return new Result(Result.ERROR, String.format("Security context %s is not valid.", securityContext.getName()));
            }

            return new Result(Result.SUCCESS, "Security context set successfully.");
        } catch (Exception ex) {
            logger.error("Error in setSecurityContext", ex);
            return new Result(Result.ERROR, String.format("Error in setSecurityContext: %s", ex.getMessage()));
        }
    }

    /**
     * Status is one of the two constants below. toJSON writes it together with the message as a
     * flat object.
     */
    private class Result implements JSONWriteable {
        private final String status;
        private final String message;
        
        public static final String SUCCESS = "Success";        
        public static final String ERROR = "Error";

        public Result(String status, String message) {
            this.status = status;
            this.message = message;
        }

        @Override
        public void toJSON(JSONWriter writer) {
            writer.object()
                .write("status", status)
                .write("message", message)
                .end();
        }
    }
}
