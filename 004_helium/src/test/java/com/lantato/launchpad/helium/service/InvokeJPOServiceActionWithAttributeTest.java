/*
 * Tests the /InvokeJPOServiceActionWithAttribute action. It reads request parameters, selected
 * rows, the session time zone and a JSON body of attribute entries. With no objectId, the action
 * calls the named create program and then sets the description and plain attributes on the new
 * object. It also connects the new object to other objects and calls any per-attribute program.
 * Stub programs record their arguments or write marker values, so the effects can be checked in
 * the database.
 */
package com.lantato.launchpad.helium.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lantato.tvc.core.ActionRegistry;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import stubs.Database;

class InvokeJPOServiceActionWithAttributeTest {

    /**
     * Weight is a plain attribute. x and y name a relationship and a direction. z names a program
     * and a method to run on the new object.
     */
    private static final String BODY = "{\"data\":{\"attribute\":["
            + "{\"name\":\"Weight\",\"value\":\"5\"},"
            + "{\"name\":\"x\",\"value\":\"p1\",\"connect\":\"Reference Document\",\"direction\":\"true\"},"
            + "{\"name\":\"y\",\"value\":\"p2\",\"connect\":\"Part Specification\",\"direction\":\"false\"},"
            + "{\"name\":\"z\",\"value\":\"\",\"JPOName\":\"Stamp\",\"Method\":\"stamp\"}]}}";

    private final List<Object> createCalls = new ArrayList<>();

    @BeforeEach
    void fill() {
        Database.clear();
        Database.add("p1", "type", "Part");
        Database.add("p2", "type", "Part");
        // Reads type and name from RequestValuesMap, creates the object at revision A, and returns
        // its id under "id".
        Database.register("CreateDocument", (method, args) -> {
            createCalls.add(args);
            @SuppressWarnings("unchecked")
            Map<String, String[]> values = (Map<String, String[]>) ((Map<String, Object>) args).get("RequestValuesMap");
            return Map.of("id", Database.create(values.get("type")[0], values.get("name")[0], "A"));
        });
        // Marks the object given as the first argument with the method name, so the test can see
        // that the call happened.
        Database.register("Stamp", (method, args) -> {
            Database.put(((List<?>) args).get(0).toString(), "stamped", method);
            return null;
        });
        new com.lantato.launchpad.helium.Plugin().init();
    }

    private MockHttpServletRequest request() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("program", "CreateDocument");
        request.addParameter("function", "create");
        request.addParameter("type", "Document");
        request.addParameter("name", "DOC-9");
        request.addParameter("Description", "a new document");
        // The object id is the middle field, so these rows give p1 and p2.
        request.addParameter("emxTableRowId", "r1|p1|x", "|p2|");
        request.getSession().setAttribute("timeZone", "-1");
        request.setContent(BODY.getBytes(StandardCharsets.UTF_8));
        return request;
    }

    @Test
    void createsTheObjectAndSetsDescriptionAttributesConnectionsAndProgramCalls() throws Exception {
        MockHttpServletRequest request = request();
        assertNull(ActionRegistry.execute("/InvokeJPOServiceActionWithAttribute", request, new MockHttpServletResponse()));
        // Looks up the object that the create stub made.
        String id = Database.find("new-1");
        assertEquals("DOC-9", Database.first(id, "name"));
        assertEquals("a new document", Database.first(id, "description"));
        assertEquals("5", Database.first(id, "attribute[Weight]"));
        assertEquals("stamp", Database.first(id, "stamped"));
        // Direction "true" puts the new object on the from side, and "false" puts it on the to
        // side.
        assertEquals(List.of("Reference Document " + id + ">p1", "Part Specification p2>" + id),
                Database.rels().stream().map(r -> r.name + " " + r.from + ">" + r.to).collect(Collectors.toList()));
        assertArrayEquals(new String[] {"p1", "p2"}, (String[]) request.getAttribute("rowObjectIds"));
        @SuppressWarnings("unchecked")
        Map<String, String[]> values = (Map<String, String[]>) ((Map<String, Object>) createCalls.get(0)).get("RequestValuesMap");
        // The session time zone is passed to the program, but the program parameter itself is not.
        assertArrayEquals(new String[] {"-1"}, values.get("timeZone"));
        assertNull(values.get("program"));
    }

    @Test
    void withATargetObjectNoProgramRuns() throws Exception {
        MockHttpServletRequest request = request();
        // With a target object, no create program runs and no attribute is written to p1, but the
        // row object ids are still recorded.
        request.addParameter("objectId", "p1");
        ActionRegistry.execute("/InvokeJPOServiceActionWithAttribute", request, new MockHttpServletResponse());
        assertEquals(List.of(), createCalls);
        assertNull(Database.first("p1", "attribute[Weight]"));
        assertArrayEquals(new String[] {"p1", "p2"}, (String[]) request.getAttribute("rowObjectIds"));
    }
}
