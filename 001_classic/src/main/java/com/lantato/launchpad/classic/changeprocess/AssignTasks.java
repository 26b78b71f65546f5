/*
 * Workflow trigger that assigns every task carrying one configured task id to people found by an
 * expression evaluated on that task's context objects. It reads taskId, assigneeExpression, alert
 * and activate from the trigger configuration, maps each context object id to its task, and
 * evaluates the expression for all ids in one batch. For each id with assignees, the task's first
 * assignee takes the task itself and every further assignee gets a clone linked into the workflow.
 * Each task is set active or pending, assigned, and alerted when configured. A task with no
 * assignee on any context object is deleted or raises an error, as configured.
 */
package com.lantato.launchpad.classic.changeprocess;

import com.lantato.tvc.collaboration.core.model.Field;
import com.lantato.tvc.collaboration.core.model.Identifier;
import com.lantato.tvc.collaboration.core.model.Person;
import com.lantato.tvc.collaboration.core.model.Recipient;
import com.lantato.tvc.collaboration.core.model.RecipientType;
import com.lantato.tvc.collaboration.core.model.dao.enovia.EnoviaId;
import com.lantato.tvc.collaboration.workflow.cfg.trigger.impl.builtin.PrivilegedTrigger;
import com.lantato.tvc.collaboration.workflow.model.Task;
import com.lantato.tvc.collaboration.workflow.model.TaskStatus;
import com.lantato.tvc.collaboration.workflow.model.dao.enovia.config.AlertContext;
import com.lantato.tvc.collaboration.workflow.model.dao.enovia.config.WorkflowContext;
import com.lantato.tvc.collaboration.workflow.model.trigger.TriggerContext;
import com.lantato.tvc.collaboration.workflow.model.trigger.TriggerResult;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.BusinessObjectUtils;
import com.lantato.tvc.core.xml.ajax.DataType;
import com.lantato.tvc.log4j.Logger;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import matrix.util.StringList;

@Deprecated
public class AssignTasks extends PrivilegedTrigger {
   private static final Logger LOGGER = Logger.getLogger(AssignTasks.class);
   
   @Override
   protected TriggerResult action(final TriggerContext ctx) throws TVCException {
      try {
         LOGGER.info(AssignTasks.class);
         
         if(ctx.getTask() == null) {
            LOGGER.debug("WORKFLOW LEVEL ACTION STATUS["+ctx.getWorkflow().getStatus()+"]");
         }else {
            LOGGER.debug("TASK ACTION STATUS["+ctx.getTask().getStatus()+"]");
         }
         
         String taskId = getConfig(ctx, "taskId");
         String assigneeExpression = getConfig(ctx, "assigneeExpression");
         // parseBoolean of a missing setting (null) is false, so alert and activate are off unless
         // set.
         Boolean alert = Boolean.parseBoolean(getConfig(ctx, "alert"));
         Boolean activate = Boolean.parseBoolean(getConfig(ctx, "activate"));
         
         List<Task> tasks = getTasks(ctx, taskId);
         // If two tasks share a context id, the later task in the list replaces the earlier one in
         // the map.
         Map<String, Task> taskIdMap = new HashMap<>();
         for(Task t : tasks) {
            for(Identifier id : t.getContextIds()) {
               taskIdMap.put(id.getId(), t);
            }
         }
         
         // Both loops below treat lists[i] as the expression result for contextIds[i].
         String[] contextIds = taskIdMap.keySet().toArray(new String[taskIdMap.keySet().size()]);
         
         LOGGER.debug("Context oids"+Arrays.toString(contextIds));
         
         StringList[] lists = BusinessObjectUtils.selectList(contextIds, assigneeExpression);
         // A task linked to several context objects counts as assigned when any of them gives
         // assignees; only the first assignee found takes the task itself.
         Set<Task> assignedTasks = new HashSet<>();
         Set<Task> takenTasks = new HashSet<>();
         for(int i=0; i< contextIds.length; i++) {
            if(lists[i] != null && !lists[i].isEmpty()) {
               assignedTasks.add(taskIdMap.get(contextIds[i]));
            }
         }
         
         for(int i=0; i< contextIds.length; i++) {
            List<String> assignees = lists[i];
            String contextId = contextIds[i];
            Task t = taskIdMap.get(contextId);
            
            if(assignees != null && !assignees.isEmpty()) {
               LOGGER.debug("oid["+contextId+"] assignees"+Arrays.toString(assignees.toArray(new String[assignees.size()])));
               // add is true only the first time a task is seen over all context ids. Example:
               // task T with context A giving x and y and context B giving z: x takes T, while y
               // and z each get a clone.
               boolean firstAssignee = takenTasks.add(t);
               // Fields are read from the task before any cloning and given to every clone made in
               // this loop.
               Collection<Field> fields = t.getFields(); 
               
               for(String a : assignees) {
                  LOGGER.info("assignee ["+a+"]");
                  Person p = new Person(a);
                  
                  // The status is set before updateAssignee, whose update call saves it.
                  if(activate) {
                     t.setStatus(TaskStatus.ACTIVE);
                  } else {
                     t.setStatus(TaskStatus.PENDING);
                  }
               
                  // Every further assignee gets its own copy of the task
                  if(!firstAssignee) {
                     // t is replaced by each clone, so a third assignee copies the second
                     // assignee's clone rather than the original task.
                     t = t.cloneItem();
                     // A fresh random id is given before create, so the clone does not reuse the
                     // source task's id.
                     t.setId(new EnoviaId(UUID.randomUUID().toString()));
                     t.setFields(fields);
                     t.create(ctx);
                     // The clone is added to the in-memory workflow and linked to its neighbours
                     // there before its connections are made.
                     updateModel(ctx, t);
                     t.fromConnect(ctx);
                     t.toConnect(ctx);
                     // Each clone keeps only the context id it was created for.
                     t.clearCollaborationContexts();
                     t.addCollaborationContextId(new EnoviaId(contextId));
                     t.updateContexts(ctx);
                  }
                  
                  updateAssignee(ctx, t, p);
                  
                  if(alert) {
                     doAlert(ctx, t, p);
                  }
                  
                  firstAssignee = false;
               }
            }else if(!assignedTasks.contains(t)) {
               LOGGER.debug("oid["+contextId+"] NO assignees");
               handleNoAssignees(ctx, t);

            }
         }
         
      }catch(Exception e) {
         LOGGER.error(e.getMessage(), e);
         throw e;
      }
      return TriggerResult.SUCCESS;
   }

   /**
    * Replaces all assignees with the one person, makes that person owner and saves the task.
    */
   private void updateAssignee(TriggerContext ctx, Task t, Person p) {
      t.clearAssignees();
      t.addAssignee(p);
      t.setOwner(p);
      t.update(ctx);      
   }

   /**
    * deleteUnassigned is checked first, so if both settings are true the task is deleted and no
    * error is raised. With neither set, nothing happens.
    */
   private void handleNoAssignees(TriggerContext ctx, Task t) throws TVCException {
      if(Boolean.parseBoolean(getConfig(ctx, "deleteUnassigned"))) {
         LOGGER.debug("No assignees deleting task["+t.getId().getId()+"]");
         t.delete(ctx);
      }else if(Boolean.parseBoolean(getConfig(ctx, "required"))) {
         throw new TVCException("No assignees found for taskId["+t.getConfigId()+"]");
      }      
   }

   /**
    * Sends an alert about this single task to this single person as a TO recipient, within the
    * trigger's workflow.
    */
   private void doAlert(TriggerContext ctx, Task t, Person p) {
         AlertContext actx = new AlertContext.Builder(ctx)
            .addTask(t)
            .addRecipients(Arrays.asList(new Recipient(RecipientType.TO, p)))
            .build();
      WorkflowContext wctx = new WorkflowContext.Builder(ctx).setWorkflow(ctx.getWorkflow()).build();
      ctx.getFactory().getSetAction().alert(wctx, actx);   
      
   }

   /**
    * Adds the task to the workflow and makes each predecessor list it as a successor and each
    * successor list it as a predecessor.
    */
   private void updateModel(TriggerContext ctx, Task t) {
      ctx.getWorkflow().addTask(t);
      if(t.hasFromTasks()) {
         LOGGER.debug("from oids size ["+t.getFromOids().size()+"]");
         for(Identifier id : t.getFromOids()) {
            LOGGER.debug("from oid["+id.getId()+"]");
            ctx.getWorkflow().getTask(id).addToOid(t.getId());
         }
      }
      
      if(t.hasToTasks()) {
         LOGGER.debug("to oids size ["+t.getToOids().size()+"]");
         for(Identifier id : t.getToOids()) {
            LOGGER.debug("to oid["+id.getId()+"]");
            ctx.getWorkflow().getTask(id).addFromOid(t.getId());
         }
      }
   }

   /**
    * Returns the setting's text, or null when the trigger configuration lacks it.
    */
   private String getConfig(TriggerContext ctx, String conf) {
      DataType data = ctx.getTriggerCfg().getConfig().get(conf);
      String ret = data == null ? null : data.toString();
      
      LOGGER.debug(conf+"["+data+"]");
      return ret;
   }
   
   /**
    * Compares config ids with equals, so a null confId matches no task and the trigger then
    * assigns nothing.
    */
   private List<Task> getTasks(TriggerContext ctx, String confId){
      List<Task> tasks = new LinkedList<>();
      for(Task task : ctx.getWorkflow().getTasks()) {
         if(task.getConfigId().equals(confId)) {
            tasks.add(task);
         }
      }
      return tasks;
   }

}
