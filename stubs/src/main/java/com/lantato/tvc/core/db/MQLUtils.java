// Stand-in for the host's MQL call: understands the "expand bus" command, run on the in-memory database.
package com.lantato.tvc.core.db;

import com.lantato.tvc.core.TVCException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.Database;

public final class MQLUtils {

    private static final Pattern EXPAND = Pattern.compile(
            "expand bus (\"[^\"]*\"|\\S+) from rel (.+?) (withroots )?recurse to all (preventduplicates )?select bus (.*) dump (.)");

    private MQLUtils() {
    }

    /**
     * Walks the relationships of the name from the object down through all levels and prints a line per object:
     * level, rel name, direction, type, name, revision, then the object's values of the selects named.
     */
    public static String mql(String command) throws TVCException {
        Matcher m = EXPAND.matcher(command.trim());
        // Only the one expand bus form that the pattern spells out is run here, with its clauses
        // in that fixed order, and any other command throws; MQL itself has many other commands
        // and lets expand bus take other clauses.
        if (!m.matches()) {
            throw new TVCException("Unsupported MQL command: " + command);
        }
        String root = Database.require(m.group(1).replace("\"", ""));
        List<String> selects = splitSelects(m.group(5));
        String separator = m.group(6);
        List<String> lines = new ArrayList<>();
        Set<String> visited = m.group(4) != null ? new HashSet<>(Set.of(root)) : null;
        if (m.group(3) != null) {
            lines.add(line(0, "", "", root, selects, separator));
        }
        expand(root, 1, m.group(2), visited, selects, separator, lines);
        return String.join("\n", lines);
    }

    private static void expand(String id, int level, String relName, Set<String> visited, List<String> selects,
            String separator, List<String> lines) {
        for (Database.Rel rel : Database.rels()) {
            String child = Database.idOf(rel.to);
            if (rel.name.equals(relName) && id.equals(Database.idOf(rel.from)) && (visited == null || visited.add(child))) {
                lines.add(line(level, relName, "to", child, selects, separator));
                expand(child, level + 1, relName, visited, selects, separator, lines);
            }
        }
    }

    private static String line(int level, String relName, String direction, String id, List<String> selects, String separator) {
        List<String> fields = new ArrayList<>(List.of(String.valueOf(level), relName, direction,
                Objects.toString(Database.first(id, "type"), ""), Objects.toString(Database.first(id, "name"), ""),
                Objects.toString(Database.first(id, "revision"), "")));
        for (String select : selects) {
            fields.addAll(Database.values(id, select));
        }
        return String.join(separator, fields);
    }

    /** Splits the select part at the spaces outside brackets. */
    private static List<String> splitSelects(String text) {
        List<String> selects = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        int depth = 0;
        for (char c : (text + " ").toCharArray()) {
            depth += c == '[' ? 1 : c == ']' ? -1 : 0;
            if (c == ' ' && depth == 0) {
                if (current.length() > 0) {
                    selects.add(current.toString());
                }
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        return selects;
    }
}
