// Stand-in for the PLM database server: an in-memory store of objects, relationships, programs and the session.
package stubs;

import com.lantato.tvc.collaboration.core.model.dao.enovia.EnoviaId;
import com.lantato.tvc.collaboration.workflow.model.Task;
import com.lantato.tvc.collaboration.workflow.model.TaskStatus;
import com.lantato.tvc.collaboration.workflow.model.Workflow;
import com.lantato.tvc.core.TVCException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public final class Database {

    /** A relationship: its id and name, and the ids of the objects at its from and to ends. */
    public static final class Rel {
        public final String id;
        public final String name;
        public final String from;
        public final String to;

        Rel(String id, String name, String from, String to) {
            this.id = id;
            this.name = name;
            this.from = from;
            this.to = to;
        }
    }

    /** A program on the server, called with a method name and its arguments. */
    public interface Program {
        Object invoke(String method, Object args) throws Exception;
    }

    private static final Map<String, Map<String, List<String>>> OBJECTS = new LinkedHashMap<>();
    private static final List<Rel> RELS = new ArrayList<>();
    private static final Map<String, Program> PROGRAMS = new HashMap<>();
    private static final Map<String, List<String>> POLICIES = new HashMap<>();
    private static final Map<String, String> LABELS = new HashMap<>();
    private static Context context;
    private static Workflow workflow;
    private static int lastId;

    static {
        clear();
    }

    private Database() {
    }

    public static void clear() {
        OBJECTS.clear();
        RELS.clear();
        PROGRAMS.clear();
        POLICIES.clear();
        LABELS.clear();
        context = new Context("", "", "UTC");
        workflow = new Workflow();
        lastId = 0;
    }

    /**
     * Reads a tab-separated data file of lines "object id, select, value", "rel, rel id, rel name, from object id,
     * to object id", "person, name, security context, time zone" (the logged-in user), "policy, type, policy",
     * "label, admin name, label" and "task, id, config id, status, context ids, from task ids, to task ids" (the workflow,
     * ids separated by commas). Blank lines and lines starting with # are skipped.
     */
    public static void load(Path file) throws IOException {
        load(Files.readAllLines(file, StandardCharsets.UTF_8));
    }

    public static void load(List<String> lines) {
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            if ("rel".equals(f[0])) {
                RELS.add(new Rel(f[1], f[2], f[3], f[4]));
            } else if ("person".equals(f[0])) {
                context = new Context(f[1], f[2], f[3]);
            } else if ("policy".equals(f[0])) {
                POLICIES.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f[2]);
            } else if ("label".equals(f[0])) {
                LABELS.put(f[1], f[2]);
            } else if ("task".equals(f[0])) {
                Task task = new Task(new EnoviaId(f[1]), f[2], TaskStatus.valueOf(f[3]));
                ids(f[4]).forEach(task::addCollaborationContextId);
                ids(f[5]).forEach(task::addFromOid);
                ids(f[6]).forEach(task::addToOid);
                workflow.addTask(task);
            } else {
                add(f[0], f[1], f[2]);
            }
        }
    }

    private static List<EnoviaId> ids(String commaList) {
        List<EnoviaId> ids = new ArrayList<>();
        for (String id : commaList.split(",")) {
            if (!id.isEmpty()) {
                ids.add(new EnoviaId(id));
            }
        }
        return ids;
    }

    /** Adds one more value of the select to the object, creating the object when it is new. */
    public static void add(String id, String select, String value) {
        OBJECTS.computeIfAbsent(id, k -> new LinkedHashMap<>()).computeIfAbsent(select, k -> new ArrayList<>()).add(value);
    }

    /** Replaces the values of the select with this one value. */
    public static void put(String id, String select, String value) {
        OBJECTS.computeIfAbsent(id, k -> new LinkedHashMap<>()).put(select, new ArrayList<>(Collections.singletonList(value)));
    }

    /** Creates an object of the type, name and revision; its physicalid is its id. */
    public static String create(String type, String name, String revision) {
        String id = newId();
        put(id, "type", type);
        put(id, "name", name);
        put(id, "revision", revision);
        put(id, "physicalid", id);
        return id;
    }

    /** The objects by id, each with its selects and their values. */
    public static Map<String, Map<String, List<String>>> objects() {
        return OBJECTS;
    }

    /** The id of the object whose id or physicalid is the given one, or null. */
    public static String find(String idOrPhysicalId) {
        if (idOrPhysicalId == null || OBJECTS.containsKey(idOrPhysicalId)) {
            return idOrPhysicalId;
        }
        for (Map.Entry<String, Map<String, List<String>>> e : OBJECTS.entrySet()) {
            if (e.getValue().getOrDefault("physicalid", List.of()).contains(idOrPhysicalId)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** As find, but the given id itself when no object holds it (an object with no stored selects). */
    public static String idOf(String idOrPhysicalId) {
        String id = find(idOrPhysicalId);
        return id == null ? idOrPhysicalId : id;
    }

    /** As find, but an unknown object fails as it would on the server. */
    public static String require(String idOrPhysicalId) throws TVCException {
        String id = find(idOrPhysicalId);
        if (id == null) {
            throw new TVCException("Business object '" + idOrPhysicalId + "' does not exist");
        }
        return id;
    }

    /** The stored values of the select on the object ("id" gives its id); empty when there are none. */
    public static List<String> values(String idOrPhysicalId, String select) {
        String id = find(idOrPhysicalId);
        if (id == null) {
            return List.of();
        }
        if ("id".equals(select)) {
            return List.of(id);
        }
        return Collections.unmodifiableList(OBJECTS.get(id).getOrDefault(select, List.of()));
    }

    public static String first(String idOrPhysicalId, String select) {
        List<String> values = values(idOrPhysicalId, select);
        return values.isEmpty() ? null : values.get(0);
    }

    /** The values of the asked selects that have any, each under its select without a where clause. */
    public static Map<String, List<String>> select(String idOrPhysicalId, Collection<String> selects) {
        Map<String, List<String>> result = new LinkedHashMap<>();
        for (String select : selects) {
            List<String> values = values(idOrPhysicalId, select);
            if (!values.isEmpty()) {
                result.put(stripWhere(select), new ArrayList<>(values));
            }
        }
        return result;
    }

    /** Drops the where clause from each bracket of a select: "to[R|where].id" becomes "to[R].id". */
    public static String stripWhere(String select) {
        StringBuilder out = new StringBuilder();
        int depth = 0;
        boolean skip = false;
        for (char c : select.toCharArray()) {
            depth += c == '[' ? 1 : c == ']' ? -1 : 0;
            skip = (skip || (c == '|' && depth == 1)) && depth > 0;
            if (!skip) {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** A new id for an object or relationship. */
    public static String newId() {
        return "new-" + ++lastId;
    }

    /** Adds a relationship of the name between the two objects. */
    public static Rel connect(String from, String to, String name) {
        Rel rel = new Rel(newId(), name, from, to);
        RELS.add(rel);
        return rel;
    }

    public static List<Rel> rels() {
        return RELS;
    }

    public static void register(String program, Program code) {
        PROGRAMS.put(program, code);
    }

    /** Calls the method of the registered program; an unknown program fails, naming it. */
    public static Object call(String program, String method, Object args) throws Exception {
        Program code = PROGRAMS.get(program);
        if (code == null) {
            throw new TVCException("Program '" + program + "' does not exist");
        }
        return code.invoke(method, args);
    }

    /** The policies of the type; none for a type the database does not know. */
    public static List<String> policies(String type) {
        return POLICIES.getOrDefault(type, List.of());
    }

    /** The label of a type or policy, or the name itself when it has none. */
    public static String label(String name) {
        return LABELS.getOrDefault(name, name);
    }

    /** The workflow of the task lines. */
    public static Workflow workflow() {
        return workflow;
    }

    /** The session of the logged-in user. */
    public static Context context() {
        return context;
    }
}
