/*
 * Workflow trigger that completes the inbox task owned by the current person on a route of the
 * trigger's context object. It builds a select with the person's name, reads that task's id, and
 * evaluates the trigger configuration's where clause on the task. Only when the result is true
 * does it set the task's Comments attribute and promote it. Errors are logged and rethrown, and
 * the result is always null.
 */
package com.lantato.launchpad.classic.changeprocess;

import com.lantato.tvc.collaboration.workflow.cfg.trigger.impl.builtin.PrivilegedTrigger;
import com.lantato.tvc.collaboration.workflow.model.trigger.TriggerContext;
import com.lantato.tvc.collaboration.workflow.model.trigger.TriggerResult;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.BusinessObjectUtils;
import com.lantato.tvc.log4j.Logger;

@Deprecated
public class ApproveInboxTask extends PrivilegedTrigger {
   private static final Logger LOGGER = Logger.getLogger(ApproveInboxTask.class);
   
   /**
    * %s is filled with the person's name, so the select walks from the object through its routes
    * to the route task owned by that name.
    */
   private static final String TASK_BY_ASSIGNEE = "from[Object Route].to.to[Route Task].from[|owner=='%s'].id";
   @Override
   protected TriggerResult action(final TriggerContext ctx) throws TVCException {
      try {
         LOGGER.info(ApproveInboxTask.class);
         
         String contextOid = ctx.getContextId().getId();
         LOGGER.debug("contextOid["+contextOid+"]");
         
         String select = String.format(TASK_BY_ASSIGNEE, ctx.getPerson().getName());
         LOGGER.debug("select["+select+"]");
         
         String inboxTaskOid = BusinessObjectUtils.select(contextOid, select);
         LOGGER.debug("inboxTaskOid["+inboxTaskOid+"]");
         
         // Boolean.valueOf is true only for the text true in any case, so any other result,
         // including an empty one, leaves the task unchanged.
         if(Boolean.valueOf(BusinessObjectUtils.select(inboxTaskOid, "evaluate["+ctx.getTriggerCfg().getWhere()+"]"))){
            LOGGER.debug("COMPLETE INBOX TASK["+inboxTaskOid+"]");
            BusinessObjectUtils.setAttribute(inboxTaskOid, "Comments", "Completed by workflow");
            BusinessObjectUtils.promote(inboxTaskOid);
         }
         
      }catch(Exception e) {
         LOGGER.error(e.getMessage(), e);
         throw e;
      }
      return null;
   }
   
   }
