/*
 * Tests the four request actions that the classic plugin registers, by running each one through
 * the action registry against a stub database. Each test fills mock request parameters and
 * executes a mapped path. It then checks the returned forward path, the redirect URL, request
 * attributes, or the arguments that a registered stub program received. The request and response
 * are instance fields, so every test gets fresh ones. fill rebuilds the stub data and re-runs
 * plugin init before each test, so the registry mappings exist before run is called.
 */
package com.lantato.launchpad.classic.actions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lantato.launchpad.classic.Plugin;
import com.lantato.tvc.core.ActionRegistry;
import com.lantato.tvc.struts.action.ActionForward;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import stubs.Database;

class ClassicActionsTest {

    private final MockHttpServletRequest request = new MockHttpServletRequest();
    private final MockHttpServletResponse response = new MockHttpServletResponse();

    @BeforeEach
    void fill() {
        Database.clear();
        // o1 is a Part with physical id P1 and o2 is a Document with P2. The person row supplies
        // the security context that later shows up as ctx::Leader.Company.Common and as contextId.
        Database.load(List.of("person\talice\tLeader.Company.Common\tUTC", "o1\ttype\tPart", "o1\tphysicalid\tP1", "o2\ttype\tDocument",
                "o2\tphysicalid\tP2"));
        // Registers the actions in ActionRegistry; without this step run has no mapping to
        // execute.
        new Plugin().init();
    }

    /**
     * Executes the mapped path with this test's shared request and response, and returns the
     * forward (null when the action redirected instead).
     */
    private ActionForward run(String path) throws Exception {
        return ActionRegistry.execute(path, request, response);
    }

    @Test
    void pluginRegistersTheFourActions() {
        // Only the first four keys are compared, in registration order, so these actions must be
        // registered before any others in the mapping.
        assertEquals(List.of("/lpEBOMSync", "/OpenDashboardApp", "/productFinder", "/OpenIn3DSpace"),
                new ArrayList<>(ActionRegistry.getMappings().keySet()).subList(0, 4));
    }

    @Test
    void ebomSyncCallsTheProgramThenReloads() throws Exception {
        List<Object> calls = new ArrayList<>();
        // The stub records the method name and then the argument array, so the test can check
        // exactly what the action passed to the program.
        Database.register("VPLMIntegSyncWithMatrix", (method, args) -> {
            calls.add(method);
            calls.add(args);
            return 0;
        });
        request.addParameter("objectId", "o1");
        assertEquals("/tvc/structurebrowser/tvcReloadTablePage.jsp?forceRefresh=true", run("/lpEBOMSync").getPath());
        assertEquals("execute", calls.get(0));
        // Arguments are the objectId parameter, the session role as ctx:: plus the person's
        // context, and a fixed options string.
        assertArrayEquals(new String[] {"o1", "ctx::Leader.Company.Common", "SYNC_DEPTH=ALL&SYNC_AND_TRANSFER=No&ODTMODE=false"},
                (String[]) calls.get(1));
    }

    @Test
    void ebomSyncWithoutTheProgramGoesToTheErrorPage() throws Exception {
        // With no program registered, the action forwards to the error page and stores the same
        // message under both msg and globalError.
        assertEquals("/tvc/structurebrowser/tvcErrorPage.jsp", run("/lpEBOMSync").getPath());
        assertEquals("Program 'VPLMIntegSyncWithMatrix' does not exist", request.getAttribute("msg"));
        assertEquals("Program 'VPLMIntegSyncWithMatrix' does not exist", request.getAttribute("globalError"));
    }

    /**
     * Asserts that the redirect starts with the given prefix and returns the URL-decoded JSON
     * after it; a null or shorter URL makes the check itself throw.
     */
    private String dashboardData(String prefix) {
        String url = response.getRedirectedUrl();
        assertEquals(prefix, url.substring(0, prefix.length()));
        return URLDecoder.decode(url.substring(prefix.length()), StandardCharsets.UTF_8);
    }

    @Test
    void dashboardAppOpensOnTheFirstSelectedRow() throws Exception {
        request.addParameter("app", "APP1");
        request.addParameter("jsonDataKey", "X3DContentData");
        request.addParameter("objectId", "o1");
        request.addParameter("emxTableRowId", "r|o2|x", "r|o1|x");
        // The null forward means the action redirected. The first row id r|o2|x wins over objectId
        // o1, so the payload carries P2 and Document.
        assertNull(run("/OpenDashboardApp"));
        assertEquals("{\"data\":{\"items\":[{\"contextId\":\"Leader.Company.Common\",\"objectId\":\"P2\",\"objectType\":\"Document\","
                + "\"path\":[{\"resourceid\":\"P2\",\"type\":\"Document\"}]}]}}",
                dashboardData("http://localhost:8080/dashboard#app:APP1/X3DContentData="));
    }

    /**
     * For app ENOPRFI_AP the objectId parameter o1 is used instead of the selected row o2, which
     * gives P1 and Part.
     */
    @Test
    void productFinderAppTakesTheObjectIdParameter() throws Exception {
        request.addParameter("app", "ENOPRFI_AP");
        request.addParameter("jsonDataKey", "d");
        request.addParameter("objectId", "o1");
        request.addParameter("emxTableRowId", "r|o2|x");
        run("/OpenDashboardApp");
        assertEquals("{\"data\":{\"items\":[{\"contextId\":\"Leader.Company.Common\",\"objectId\":\"P1\",\"objectType\":\"Part\","
                + "\"path\":[{\"resourceid\":\"P1\",\"type\":\"Part\"}]}]}}", dashboardData("http://localhost:8080/dashboard#app:ENOPRFI_AP/d="));
    }

    @Test
    void openIn3DSpaceRedirectsToTheFirstRowsPhysicalId() throws Exception {
        // Two rows are selected; only the first, o2, is used, so the redirect carries P2.
        request.addParameter("emxTableRowId", "r|o2|x", "r|o1|x");
        run("/OpenIn3DSpace");
        assertEquals("http://localhost:8080/space/?objectId=P2", response.getRedirectedUrl());
    }

    @Test
    void productFinderSetsTheRowObjectAndShowsTheView() throws Exception {
        // The object id is the field between the bars, o2, and it is copied into the objectId
        // request attribute.
        request.addParameter("emxTableRowId", "r1|o2|x");
        assertEquals("/webapps/tvc/ups/ProductFinder.jsp", run("/productFinder").getPath());
        assertEquals("o2", request.getAttribute("objectId"));
        // A separate request keeps the earlier attribute from leaking in; a row id with no bar
        // sets no objectId.
        MockHttpServletRequest noBar = new MockHttpServletRequest();
        noBar.addParameter("emxTableRowId", "o2");
        ActionRegistry.execute("/productFinder", noBar, response);
        assertNull(noBar.getAttribute("objectId"));
    }
}
