/*
 * Runs one platform job from the command line against data read from a file. main loads the file
 * into Database, registers the program handlers named in it, and initialises both plug-ins. It
 * then records every stored value, the relationship count and the session role, and dispatches on
 * the second argument to one job method. Each job method reads its own positions of the remaining
 * arguments. Afterwards main prints every value that differs from the recorded state and every
 * relationship added after the recorded count.
 */
package com.lantato.launchpad.example;

import com.lantato.tvc.collaboration.core.model.Person;
import com.lantato.tvc.collaboration.core.model.dao.enovia.EnoviaId;
import com.lantato.tvc.collaboration.workflow.cfg.trigger.impl.builtin.PrivilegedTrigger;
import com.lantato.tvc.collaboration.workflow.model.trigger.TriggerCfg;
import com.lantato.tvc.collaboration.workflow.model.trigger.TriggerContext;
import com.lantato.tvc.core.ActionRegistry;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.TVCPluginAdapter;
import com.lantato.tvc.core.TVCServlet;
import com.lantato.tvc.core.db.aef.env.Environment;
import com.lantato.tvc.core.db.dataset.loader.DataLoader;
import com.lantato.tvc.core.db.dataset.loader.DataLoaderContext;
import com.lantato.tvc.core.db.table.evaluator.DataHandler;
import com.lantato.tvc.core.db.table.evaluator.TableEvaluator;
import com.lantato.tvc.core.gui.dashboard.Gadget;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.CellValue;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.TableClient;
import com.lantato.tvc.core.gui.table.impl.SimpleCell;
import com.lantato.tvc.core.structure.Expander;
import com.lantato.tvc.core.structure.StructureBeanNode;
import com.lantato.tvc.core.util.json.JSONWriteable;
import com.lantato.tvc.core.xml.ajax.AjaxConfig;
import com.lantato.tvc.core.xml.ajax.AjaxEngine;
import com.lantato.tvc.core.xml.ajax.DataType;
import com.lantato.tvc.graphicreporting.dashboard.provider.ProviderUtils;
import com.lantato.tvc.graphicreporting.dashboard.provider.ValueHandler;
import com.lantato.tvc.struts.action.ActionForward;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import stubs.Database;

/**
 * The example host: fills the database stand-in from a data file, starts both plug-ins and runs one job as the platform
 * would, then prints its result and what it stored.
 */
public final class Host {

    /**
     * Printed when fewer than two arguments are given or the command is unknown.
     */
    private static final String USAGE = "java -jar example.jar <data file> plugins | action <path> [name=value ...] [body=<file>]"
            + " | ajax <service> <method> [arg ...] | column <data handler class> [rel:]<expression> [<rel id>|]<object id> ..."
            + " [setting:<name>=<value> ...] [edit=<value>] | expand <expander class> <object id> <levels> [<data handler class>]"
            + " | load <data loader class> <object id> | gadget <value handler class> <expression>[,...] <object id> ..."
            + " [color:<value>=<color> ...] | trigger <trigger class> <context object id> <person> [where=<clause>] [<name>=<value> ...]";

    private Host() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println(USAGE);
            return;
        }
        // Must come before registerPrograms, which registers a handler only when Database.find
        // returns an object for its name.
        Database.load(Paths.get(args[0]));
        registerPrograms();
        TVCPluginAdapter[] plugins = {new com.lantato.launchpad.classic.Plugin(), new com.lantato.launchpad.helium.Plugin()};
        for (TVCPluginAdapter plugin : plugins) {
            plugin.init();
        }
        // Arguments after the data file and the command; each job reads its own positions in this
        // list.
        List<String> rest = Arrays.asList(args).subList(2, args.length);
        // Taken after plug-in init, so values stored by init are not reported as changes of the
        // job.
        Map<String, Map<String, List<String>>> before = snapshot();
        // printChanges treats every relationship from this index on as added by the job.
        int relationships = Database.rels().size();
        String role = Database.context().getRole();
        try {
            switch (args[1]) {
                case "plugins":
                    for (TVCPluginAdapter plugin : plugins) {
                        System.out.println("plug-in " + plugin.getName() + " (" + plugin.getDisplayName() + ")");
                    }
                    ActionRegistry.getMappings().values().forEach(m -> System.out.println("action " + m.getPath() + " " + m.getType().getName()));
                    AjaxConfig.getServices().forEach((name, type) -> System.out.println("ajax service " + name + " " + type.getName()));
                    break;
                case "action":
                    action(rest);
                    break;
                case "ajax":
                    // Service and method names come first, and any further arguments are passed as
                    // strings with a new empty request.
                    System.out.println(AjaxEngine.invoke(rest.get(0), rest.get(1), new MockHttpServletRequest(),
                            rest.subList(2, rest.size()).toArray(new String[0])));
                    break;
                case "column":
                    column(rest);
                    break;
                case "expand":
                    expand(rest);
                    break;
                case "load":
                    // The class needs an accessible constructor without arguments; the object id
                    // goes into the Environment, and each row's object id is printed.
                    DataLoader loader = (DataLoader) create(rest.get(0));
                    for (Object row : loader.load(new DataLoaderContext(new Environment(rest.get(1)))).getRows()) {
                        System.out.println(((TableClient.Entry) row).getObjectId());
                    }
                    break;
                case "gadget":
                    gadget(rest);
                    break;
                case "trigger":
                    trigger(rest);
                    break;
                default:
                    System.out.println(USAGE);
            }
        } catch (Exception e) {
            // The error is printed and not rethrown, so the change report below still shows what
            // the job stored before it failed.
            System.out.println("error: " + e);
        }
        printChanges(before, relationships);
        if (!role.equals(Database.context().getRole())) {
            System.out.println("session role = " + Database.context().getRole());
        }
    }

    /** The stand-ins of the programs that the data file lists as objects of type Program. */
    @SuppressWarnings("unchecked")
    private static void registerPrograms() {
        // VPLMIntegSyncWithMatrix only prints the method and its arguments and returns 0;
        // CreateObject creates an object from the first type and name in RequestValuesMap and
        // returns its id under "id".
        if (Database.find("VPLMIntegSyncWithMatrix") != null) {
            Database.register("VPLMIntegSyncWithMatrix", (method, args) -> {
                System.out.println("VPLMIntegSyncWithMatrix." + method + " " + (args instanceof Object[] ? Arrays.toString((Object[]) args) : args));
                return 0;
            });
        }
        if (Database.find("CreateObject") != null) {
            Database.register("CreateObject", (method, args) -> {
                Map<String, String[]> values = (Map<String, String[]>) ((Map<String, Object>) args).get("RequestValuesMap");
                return Map.of("id", Database.create(values.get("type")[0], values.get("name")[0], "A"));
            });
        }
    }

    private static Object create(String className) throws ReflectiveOperationException {
        // Fails with a ReflectiveOperationException when the class is missing or has no accessible
        // constructor without arguments.
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static void action(List<String> rest) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The first argument is the action path. Each later one is split at its first "=", so
        // values may contain "=", and one with no "=" fails with an index error that main prints.
        for (String parameter : rest.subList(1, rest.size())) {
            String[] nameValue = parameter.split("=", 2);
            if ("body".equals(nameValue[0])) {
                request.setContent(Files.readAllBytes(Paths.get(nameValue[1])));
            } else {
                request.addParameter(nameValue[0], nameValue[1]);
            }
        }
        ActionForward forward = ActionRegistry.execute(rest.get(0), request, response);
        // A redirect takes precedence over the returned forward.
        System.out.println(response.getRedirectedUrl() != null ? "redirect " + response.getRedirectedUrl()
                : forward != null ? "forward " + forward.getName() + " " + forward.getPath() : "no forward");
        for (String name : Collections.list(request.getAttributeNames())) {
            Object value = request.getAttribute(name);
            System.out.println("attribute " + name + " = " + (value instanceof Object[] ? Arrays.toString((Object[]) value) : value));
        }
    }

    /**
     * rest holds the handler class, the expression, and then settings, an edit value and row ids
     * in any order.
     */
    private static void column(List<String> rest) throws Exception {
        String expression = rest.get(1);
        // A "rel:" prefix is stripped and makes the second Column argument false; for example
        // "rel:name" gives Column("name", false).
        Column column = new Column(expression.replaceFirst("^rel:", ""), !expression.startsWith("rel:"));
        List<TableClient.Entry> rows = new ArrayList<>();
        String edit = null;
        for (String arg : rest.subList(2, rest.size())) {
            if (arg.startsWith("setting:")) {
                String[] nameValue = arg.substring(8).split("=", 2);
                column.getSettings().setSetting(nameValue[0], nameValue[1]);
            } else if (arg.startsWith("edit=")) {
                edit = arg.substring(5);
            } else {
                String[] ids = arg.split("\\|");
                // "r1|o1" gives a row with relationship r1 and object o1, while a plain "o1" gives
                // a null relationship id.
                rows.add(ids.length > 1 ? new TableClient.Entry(ids[0], ids[1]) : new TableClient.Entry(null, arg));
            }
        }
        TVCServlet.serve(new MockHttpServletRequest());
        DataHandler handler = (DataHandler) create(rest.get(0));
        List<Cell> cells = TableEvaluator.evaluate(handler, column, rows);
        // Only the first cell is edited. Afterwards only the first row is evaluated again, so the
        // output shows just that row with its value after the edit.
        if (edit != null) {
            try {
                System.out.println(TableEvaluator.edit(cells.get(0), edit) ? "edit went through" : "edit refused");
            } catch (TVCException e) {
                System.out.println("edit failed: " + e.getMessage());
            }
            System.out.println("notices " + Database.context().getClientTasks());
            cells = TableEvaluator.evaluate(handler, column, rows.subList(0, 1));
        }
        for (Cell cell : cells) {
            System.out.println(cell.getRow().getObjectId() + ": " + text(cell));
        }
    }

    /** Its JSON where the cell writes JSON, else its values. */
    private static String text(Cell cell) {
        if (cell instanceof JSONWriteable) {
            return TableEvaluator.toJSON((JSONWriteable) cell);
        }
        if (cell instanceof SimpleCell) {
            return String.valueOf(((SimpleCell<?>) cell).get());
        }
        List<String> values = new ArrayList<>();
        for (Iterator<CellValue> it = cell.getValues(); it.hasNext();) {
            CellValue value = it.next();
            // A value with an object id prints as, for example, "Steel (o1 Part)".
            values.add(value.getValue() + (value.getObjectId() == null ? "" : " (" + value.getObjectId() + " " + value.getObjectType() + ")"));
        }
        return values.toString();
    }

    private static void expand(List<String> rest) throws Exception {
        // rest holds the expander class, the object id, the levels and an optional data handler
        // class.
        StructureBeanNode root = new StructureBeanNode(null, rest.get(1));
        ((Expander) create(rest.get(0))).expandNode(new Expander.ExpandCtx(), root, Integer.parseInt(rest.get(2)));
        List<StructureBeanNode> nodes = new ArrayList<>();
        addTree(root, nodes);
        // Evaluated on the same list that is printed, so the loop pairs cell i with node i.
        List<Cell> cells = rest.size() > 3 ? TableEvaluator.evaluate((DataHandler) create(rest.get(3)), new Column(null, true), nodes) : null;
        for (int i = 0; i < nodes.size(); i++) {
            StructureBeanNode node = nodes.get(i);
            // Nodes are indented by level, and the root is included because addTree starts with
            // it.
            System.out.println("  ".repeat(node.getLevel()) + node.getObjectId() + " rel " + node.getRelationshipId() + " expandable "
                    + node.isExpandable() + " quantity " + node.get("lp.quantity") + " links " + node.get("lp.linkIdsList")
                    + (cells == null ? "" : " cell " + text(cells.get(i))));
        }
    }

    private static void addTree(StructureBeanNode node, List<StructureBeanNode> nodes) {
        // Pre-order: a parent is listed before its children.
        nodes.add(node);
        node.getChildNodes().forEachRemaining(child -> addTree(child, nodes));
    }

    private static void gadget(List<String> rest) throws Exception {
        List<String> objectIds = new ArrayList<>();
        Map<String, String> colors = new HashMap<>();
        // After the value handler class and the comma-separated expressions come color:value=color
        // pairs and object ids, in any order.
        for (String arg : rest.subList(2, rest.size())) {
            if (arg.startsWith("color:")) {
                String[] valueColor = arg.substring(6).split("=", 2);
                colors.put(valueColor[0], valueColor[1]);
            } else {
                objectIds.add(arg);
            }
        }
        Gadget gadget = new Gadget(Arrays.asList(rest.get(1).split(",")), colors);
        // Prints each object id with the text and color that populate returned for it.
        ProviderUtils.populate((ValueHandler) create(rest.get(0)), gadget, objectIds)
                .forEach((value, objectId) -> System.out.println(objectId + ": " + value.getText() + " color " + value.getColor()));
    }

    private static void trigger(List<String> rest) throws Exception {
        String where = null;
        Map<String, DataType> config = new LinkedHashMap<>();
        // Arguments after the trigger class, the context object id and the person: "where" becomes
        // the trigger's where clause, and every other name=value pair becomes a configuration
        // entry, in the order given.
        for (String arg : rest.subList(3, rest.size())) {
            String[] nameValue = arg.split("=", 2);
            if ("where".equals(nameValue[0])) {
                where = nameValue[1];
            } else {
                config.put(nameValue[0], new DataType(nameValue[1]));
            }
        }
        TriggerContext ctx = new TriggerContext(Database.workflow(), null, new TriggerCfg(where, config), new EnoviaId(rest.get(1)),
                new Person(rest.get(2)));
        try {
            System.out.println("result " + ((PrivilegedTrigger) create(rest.get(0))).execute(ctx));
        } catch (TVCException e) {
            System.out.println("trigger failed: " + e.getMessage());
        }
        // Runs even after a failed trigger, so the tasks and alerts created up to that point are
        // still printed.
        Database.workflow().getTasks().forEach(task -> System.out.println("task " + task));
        ctx.getFactory().getSetAction().getAlerts().forEach(System.out::println);
    }

    private static Map<String, Map<String, List<String>>> snapshot() {
        Map<String, Map<String, List<String>>> copy = new HashMap<>();
        Database.objects().forEach((id, selects) -> {
            Map<String, List<String>> values = new HashMap<>();
            // Copies each value list, so values the job adds to an existing list still differ from
            // the copy.
            selects.forEach((select, list) -> values.put(select, new ArrayList<>(list)));
            copy.put(id, values);
        });
        return copy;
    }

    /** The values that the job stored and the relationships it added. */
    private static void printChanges(Map<String, Map<String, List<String>>> before, int relationships) {
        Database.objects().forEach((id, selects) -> selects.forEach((select, values) -> {
            // A select or object missing from the copy gives null, which never equals the current
            // list, so new values are reported; selects that have disappeared are not listed.
            if (!values.equals(before.getOrDefault(id, Map.of()).get(select))) {
                System.out.println("stored " + id + " " + select + " = " + values);
            }
        }));
        Database.rels().subList(relationships, Database.rels().size())
                .forEach(rel -> System.out.println("connected " + rel.id + " " + rel.name + " " + rel.from + " -> " + rel.to));
    }
}
