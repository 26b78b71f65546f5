// Stand-in for the host's ajax configuration: the services registered under their @AjaxService names.
package com.lantato.tvc.core.xml.ajax;

import com.lantato.tvc.core.xml.ajax.annotation.AjaxService;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AjaxConfig {

    private static final Map<String, Class<?>> SERVICES = new LinkedHashMap<>();

    private AjaxConfig() {
    }

    public static void registerAjaxService(Class<?> service) {
        SERVICES.put(service.getAnnotation(AjaxService.class).value(), service);
    }

    public static Map<String, Class<?>> getServices() {
        return SERVICES;
    }
}
