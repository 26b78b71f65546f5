/*
 * Sums a column's selected values into one table cell. prepareEvaluation registers the column
 * expression as either a business-object or a relationship select. After evaluation, createCell
 * builds a plain cell, and populateCell reads the same expression back from the matching select
 * set. It parses each value as a double and adds the total as text.
 */
package com.lantato.launchpad.classic.common.datahandler;

import com.lantato.tvc.core.db.table.evaluator.DataHandler;
import com.lantato.tvc.core.db.table.evaluator.EvaluatedData;
import com.lantato.tvc.core.db.table.evaluator.EvaluationInput;
import com.lantato.tvc.core.db.table.evaluator.SelectedData;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.impl.RealCell;

import java.util.Iterator;

@Deprecated
public class SumDataHandler implements DataHandler
{
	@Override
   public Cell createCell(Column cellIdentity, EvaluatedData data)
   {
      return new RealCell(cellIdentity);
   }

   /**
    * Add computed value to cell.
    */
	@Override
   public void populateCell(Cell cell,	EvaluatedData data)
   {
      SelectedData sel = null;

      // cell value can be from rel select.
      if (cell.getColumn().usesBusinessObject()) {
         // This branch must agree with the one in prepareEvaluation, or the expression is read
         // from a set where it was never selected.
         sel = data.getObjectData();
      } else {
         sel = data.getRelationshipData();
      }

      // Sum values.
      double sum = 0;
      // With no values the loop is skipped and the cell shows "0.0"; values "2" and "3.5" give
      // "5.5".
      Iterator<String> values = sel.getSelectValues(cell.getColumn().getExpression());
      while (values.hasNext()) {
         String value = values.next();
         // A non-numeric value makes parseDouble throw NumberFormatException, which fails the
         // whole cell.
         sum += Double.parseDouble(value);
      }
      // Add computed value to cell.
      cell.addValue(String.valueOf(sum));
   }

   /**
    * Add select for a single value cell.
    */
	@Override
   public void prepareEvaluation(Column column, EvaluationInput in)
   {
      if (column.usesBusinessObject()) {
         in.addSelectBus(column.getExpression());
      } else {
         in.addSelectRel(column.getExpression());
      }
   }
}
