// Stand-in for the host's small type icon action: the URL of a type's icon.
package com.lantato.tvc.core.actions;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

public final class AEFSmallIconAction {

    private AEFSmallIconAction() {
    }

    public static String getAEFSmallIconURL(HttpServletRequest request, String type) {
        return request.getContextPath() + "/tvc-action/aefSmallIcon?type=" + URLEncoder.encode(type, StandardCharsets.UTF_8);
    }
}
