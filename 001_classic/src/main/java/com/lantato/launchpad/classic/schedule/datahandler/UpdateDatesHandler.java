/*
 * Builds date cells whose edits are saved through Task.updateDates instead of a plain attribute
 * write. createCellImpl reads the column's "Field Type" setting, and the Updater it creates keeps
 * that value. On each edit the text is parsed into a date and keyed by that field type under the
 * row's object id. It is then sent to updateDates in the local transaction's context. A returned
 * message turns the edit into an exception; otherwise it reports success.
 */
package com.lantato.launchpad.classic.schedule.datahandler;

import com.matrixone.apps.common.Task;
import com.lantato.tvc.commons.collections.map.HashedMap;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.DateUtils;
import com.lantato.tvc.core.db.aef.env.Environment;
import com.lantato.tvc.core.db.table.evaluator.DefaultDataHandler;
import com.lantato.tvc.core.db.table.evaluator.EvaluatedData;
import com.lantato.tvc.core.db.table.evaluator.Updater;
import com.lantato.tvc.core.db.transaction.TxManager;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.CellValue;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.TableClient;
import com.lantato.tvc.core.gui.table.impl.DateCell;
import com.lantato.tvc.core.util.StringUtils;

import java.util.Map;

import matrix.db.ClientTask;

@SuppressWarnings("deprecation")
public class UpdateDatesHandler extends DefaultDataHandler
{
	@Override
	protected Cell createCellImpl(final Column column, final EvaluatedData data, final int currentDepth)
	{
		// The setting becomes the inner map key passed to updateDates, so it chooses which date
		// the edit changes.
		final String fieldType = column.getSettings().getSetting("Field Type");
		return new DateCell(column, new Updater()
		{
			@Override
			public boolean updateCellValue(TableClient.Entry entry, CellValue cellValue, String value, Environment aefEnv) throws TVCException
			{
				// updateDates takes a map from object id to a map of field name to new date; here
				// each map holds exactly one entry.
				Map newValues = new HashedMap();
				Map valueMap = new HashedMap();
				valueMap.put(fieldType, DateUtils.parse(value));
				newValues.put(entry.getObjectId(), valueMap);

				String rollupMessage = null;
				String message = null;
				try
				{
					Map updateResults = Task.updateDates(TxManager.getLocalTxContext().getContext(), newValues, true);
					rollupMessage = (String)updateResults.get("RollupMessage");
					message = (String)updateResults.get("Message");
				}
				catch (Exception e)
				{
					// Any failure from updateDates is rethrown as TVCException with its message
					// and cause kept.
					throw new TVCException(e.getMessage(), e);
				}
				if (!StringUtils.isNullOrEqualToNull(rollupMessage) && !StringUtils.isBlank(rollupMessage))
				{
				   // The notice is queued on the context before throwing, so the user still sees
				   // the roll-up text.
				   TxManager.getLocalTxContext().getContext().addClientTask(ClientTask.reasonNoticeMsg, rollupMessage);
				   throw new TVCException(rollupMessage);
				}
				// A message that reads false or no is treated as success rather than an error.
				if (!StringUtils.isNullOrEqualToNull(message) && !StringUtils.isFalseOrNo(message))
				{
					throw new TVCException(message);
				}
				return true;
			}
		});
	}
}
