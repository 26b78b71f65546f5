/*
 * Tests the ApproveInboxTask and AssignTasks triggers against a stub database. The stub holds
 * object select rows and a small workflow in which t0 leads to t1 and t3, which both lead to t2.
 * context builds the trigger configuration from key=value strings and always targets object co1
 * acting as alice. tasks renders the workflow's tasks as strings in getTasks order, and the
 * assertions compare against those strings directly.
 */
package com.lantato.launchpad.classic.changeprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lantato.tvc.collaboration.core.model.Person;
import com.lantato.tvc.collaboration.core.model.dao.enovia.EnoviaId;
import com.lantato.tvc.collaboration.workflow.model.Task;
import com.lantato.tvc.collaboration.workflow.model.trigger.TriggerCfg;
import com.lantato.tvc.collaboration.workflow.model.trigger.TriggerContext;
import com.lantato.tvc.collaboration.workflow.model.trigger.TriggerResult;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.xml.ajax.DataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.Database;

class WorkflowTriggersTest {

    @BeforeEach
    void fill() {
        Database.clear();
        // co1 reaches inbox task it1 through the route select, and it1 is in Assigned with Review
        // listed after it. Task rows give id, name, state, contexts, from and to, as the expected
        // strings show: t1 has context co1 and t3 has co2. co1 has two assignees, bob and carol.
        Database.load(List.of("co1\tfrom[Object Route].to.to[Route Task].from[|owner=='alice'].id\tit1",
                "it1\tevaluate[current==Assigned]\tTRUE", "it1\tstate\tAssigned", "it1\tstate\tReview", "it1\tcurrent\tAssigned",
                "task\tt0\tstart\tACTIVE\t\t\tt1,t3", "task\tt1\treview\tPENDING\tco1\tt0\tt2", "task\tt3\treview\tPENDING\tco2\tt0\tt2",
                "task\tt2\tend\tPENDING\t\tt1,t3\t", "co1\tfrom[Assignee].to.name\tbob", "co1\tfrom[Assignee].to.name\tcarol"));
    }

    /**
     * Each setting is split on the first two = pieces, so a value that itself contains = is cut
     * off, and a setting with no = throws.
     */
    private static TriggerContext context(String where, String... config) {
        Map<String, DataType> values = new HashMap<>();
        for (String setting : config) {
            values.put(setting.split("=")[0], new DataType(setting.split("=")[1]));
        }
        return new TriggerContext(Database.workflow(), null, new TriggerCfg(where, values), new EnoviaId("co1"), new Person("alice"));
    }

    private static List<String> tasks() {
        return Database.workflow().getTasks().stream().map(Task::toString).collect(Collectors.toList());
    }

    @Test
    void inboxTaskCompletedWhenTheWhereClauseHolds() throws Exception {
        // it1 is Assigned, so the where clause current==Review fails and nothing changes.
        // current==Assigned holds, which moves it1 to Review and writes the Comments attribute.
        new ApproveInboxTask().execute(context("current==Review"));
        assertEquals("Assigned", Database.first("it1", "current"));
        new ApproveInboxTask().execute(context("current==Assigned"));
        assertEquals("Review", Database.first("it1", "current"));
        assertEquals("Completed by workflow", Database.first("it1", "attribute[Comments]"));
    }

    @Test
    void eachAssigneeGetsATaskAndUnassignedTasksAreDeleted() throws Exception {
        // t1 (context co1) goes to bob, and a copy is made for carol with the same from and to
        // links. t3 (co2) has no assignee, so deleteUnassigned removes it and relinks t0 and t2 to
        // t1 and the copy. activate sets both to ACTIVE, and alert sends one alert per assignee.
        TriggerContext ctx = context(null, "taskId=review", "assigneeExpression=from[Assignee].to.name", "activate=true", "alert=true",
                "deleteUnassigned=true", "required=true");
        assertEquals(TriggerResult.SUCCESS, new AssignTasks().execute(ctx));
        List<String> tasks = tasks();
        // The copy's id is generated, so it is read from the fourth task rather than predicted.
        String copy = new ArrayList<>(Database.workflow().getTasks()).get(3).getId().getId();
        assertEquals(List.of("t0 start ACTIVE owner null assignees [] contexts [] from [] to [t1, " + copy + "]",
                "t1 review ACTIVE owner bob assignees [bob] contexts [co1] from [t0] to [t2]",
                "t2 end PENDING owner null assignees [] contexts [] from [t1, " + copy + "] to []",
                copy + " review ACTIVE owner carol assignees [carol] contexts [co1] from [t0] to [t2]"), tasks);
        assertEquals("[alert [TO bob] of tasks [t1], alert [TO carol] of tasks [" + copy + "]]",
                ctx.getFactory().getSetAction().getAlerts().toString());
    }

    @Test
    void aTaskOfTwoContextsKeepsTheAssigneesOfEach() throws Exception {
        Database.clear();
        // Assignees are gathered from every context of a task: t1 yields bob and carol, and t2
        // yields only dave because co4 has none. Field 4 of each task string is the owner.
        Database.load(List.of("task\tt1\treview\tPENDING\tco1,co2\t\t", "task\tt2\treview\tPENDING\tco3,co4\t\t",
                "co1\tfrom[Assignee].to.name\tbob", "co2\tfrom[Assignee].to.name\tcarol", "co3\tfrom[Assignee].to.name\tdave"));
        new AssignTasks().execute(context(null, "taskId=review", "assigneeExpression=from[Assignee].to.name", "deleteUnassigned=true"));
        assertEquals(List.of("bob", "carol", "dave"), tasks().stream().map(t -> t.split(" ")[4]).sorted().collect(Collectors.toList()));
    }

    @Test
    void unassignedTaskFailsWhenRequiredAndStaysOtherwise() throws Exception {
        // required=true makes the unassigned t3 raise TVCException.
        assertThrows(TVCException.class, () -> new AssignTasks().execute(context(null, "taskId=review",
                "assigneeExpression=from[Assignee].to.name", "required=true")));
        // Restores the fixture before the second run.
        fill();
        // Without deleteUnassigned or activate, t3 stays PENDING with no owner and t1 stays
        // PENDING owned by bob.
        new AssignTasks().execute(context(null, "taskId=review", "assigneeExpression=from[Assignee].to.name"));
        assertEquals("t3 review PENDING owner null assignees [] contexts [co2] from [t0] to [t2]", tasks().get(2));
        assertEquals("t1 review PENDING owner bob assignees [bob] contexts [co1] from [t0] to [t2]", tasks().get(1));
    }
}
