/*
 * After init, the helium plugin must report its name, map the /InvokeJPOServiceActionWithAttribute
 * action, and register the three named Ajax services. containsAll lets other services be
 * registered as well.
 */
package com.lantato.launchpad.helium;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lantato.tvc.core.ActionRegistry;
import com.lantato.tvc.core.xml.ajax.AjaxConfig;

import java.util.Set;

import org.junit.jupiter.api.Test;

class PluginTest {

    @Test
    void initRegistersTheActionAndTheAjaxServices() {
        Plugin plugin = new Plugin();
        plugin.init();
        assertEquals("launchpads-helium", plugin.getName());
        assertTrue(ActionRegistry.getMappings().containsKey("/InvokeJPOServiceActionWithAttribute"));
        assertTrue(AjaxConfig.getServices().keySet().containsAll(Set.of("reviseDocService", "getPolicyForType", "securityContextService")));
    }
}
