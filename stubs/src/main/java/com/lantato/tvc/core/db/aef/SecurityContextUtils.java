// Stand-in for the host's security context helpers: the person's default security context ("role.organization.project").
package com.lantato.tvc.core.db.aef;

import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.transaction.TxManager;

import javax.servlet.http.HttpServletRequest;

import matrix.db.Context;
import stubs.Database;

public final class SecurityContextUtils {

    /** A security context by its name. */
    public static final class SecurityContext {

        private final String name;

        SecurityContext(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private SecurityContextUtils() {
    }

    /** The "default security context" stored on the logged-in person; fails when there is none. */
    public static SecurityContext getDefaultSecurityContext() throws TVCException {
        String user = TxManager.getLocalTxContext().getContext().getUser();
        String name = Database.first(user, "default security context");
        if (name == null) {
            throw new TVCException("No default security context for " + user);
        }
        return new SecurityContext(name);
    }

    public static boolean isValid(SecurityContext securityContext) {
        return securityContext.getName().matches("[^.]+\\.[^.]+\\.[^.]+");
    }

    public static void setSecurityContext(SecurityContext securityContext, HttpServletRequest request, Context ctx) {
        ctx.setRole("ctx::" + securityContext.getName());
    }
}
