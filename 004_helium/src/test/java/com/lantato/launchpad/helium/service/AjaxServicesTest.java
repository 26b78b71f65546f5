/*
 * Calls the helium Ajax services by service and method name through AjaxEngine, and compares their
 * JSON or quoted-string results. fill clears the stub and re-runs plugin init, so the services are
 * registered before each call. Each call uses a fresh mock request. The services read and write
 * the stub database, and the security-context test also checks the shared context's role.
 */
package com.lantato.launchpad.helium.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lantato.helium.HeliumException;
import com.lantato.launchpad.helium.Plugin;
import com.lantato.tvc.core.xml.ajax.AjaxEngine;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import matrix.db.Context;
import stubs.Database;

class AjaxServicesTest {

    @BeforeEach
    void fill() {
        Database.clear();
        new Plugin().init();
    }

    private static String call(String service, String method, String... args) throws Exception {
        return AjaxEngine.invoke(service, method, new MockHttpServletRequest(), args);
    }

    @Test
    void policiesOfTheTypeWithTheirLabels() throws Exception {
        // Policies are listed in row order. The display value uses a label row when one exists
        // (Version becomes Versions) and otherwise the policy name. An unknown type gives empty
        // arrays.
        Database.load(List.of("policy\tDocument\tDocument Release", "policy\tDocument\tVersion", "label\tVersion\tVersions"));
        assertEquals("{\"value\":[\"Document Release\",\"Version\"],\"displayValue\":[\"Document Release\",\"Versions\"]}",
                call("getPolicyForType", "getPolicy", "Document"));
        assertEquals("{\"value\":[],\"displayValue\":[]}", call("getPolicyForType", "getPolicy", "Unknown"));
    }

    @Test
    void reviseCreatesTheNextRevisionOfTheLastOne() throws Exception {
        // d1 (A) and d2 (B) both point last.id at d2, so revising d1 revises d2 into C.
        for (String[] doc : new String[][] {{"d1", "A"}, {"d2", "B"}}) {
            Database.add(doc[0], "type", "Document");
            Database.add(doc[0], "name", "DOC-1");
            Database.add(doc[0], "revision", doc[1]);
            Database.add(doc[0], "last.id", "d2");
            Database.add(doc[0], "format.file.name", "spec-" + doc[1] + ".pdf");
        }
        assertEquals("\"DOC-1 - C\"", call("reviseDocService", "revise", "d1", "true"));
        String c = Database.first("d1", "last.id");
        assertEquals("C", Database.first(c, "revision"));
        // With "true" the new revision copies the last one's file name, and last.id on the older
        // revisions moves to it.
        assertEquals("spec-B.pdf", Database.first(c, "format.file.name"));
        assertEquals(c, Database.first("d2", "last.id"));
        // Revising C with "false" gives D with no file.
        assertEquals("\"DOC-1 - D\"", call("reviseDocService", "revise", c, "false"));
        assertEquals(null, Database.first(Database.first(c, "last.id"), "format.file.name"));
        // A blank id fails with the generic message, and an unknown id also throws
        // HeliumException.
        assertEquals("Failed to revise object.", assertThrows(HeliumException.class, () -> call("reviseDocService", "revise", " ", "true")).getMessage());
        assertThrows(HeliumException.class, () -> call("reviseDocService", "revise", "missing", "true"));
    }

    @Test
    void securityContextSetToTheValidDefault() throws Exception {
        Database.load(List.of("person\talice\tReader.Company.Common\tUTC"));
        Context context = Database.context();
        // alice has no default security context, so the service reports an Error status instead of
        // throwing.
        assertEquals("{\"status\":\"Error\",\"message\":\"Error in setSecurityContext: No default security context for alice\"}",
                call("securityContextService", "setSecurityContext"));
        Database.add("alice", "default security context", "Leader");
        // Leader alone is rejected as invalid, and the role stays unchanged.
        assertEquals("{\"status\":\"Error\",\"message\":\"Security context Leader is not valid.\"}",
                call("securityContextService", "setSecurityContext"));
        assertEquals("ctx::Reader.Company.Common", context.getRole());
        // The full name Leader.Company.Common is accepted and becomes the role, with the ctx::
        // prefix.
        Database.put("alice", "default security context", "Leader.Company.Common");
        assertEquals("{\"status\":\"Success\",\"message\":\"Security context set successfully.\"}",
                call("securityContextService", "setSecurityContext"));
        assertEquals("ctx::Leader.Company.Common", context.getRole());
    }
}
