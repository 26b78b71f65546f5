package com.lantato.launchpad.classic.common.valuehandler;

import com.lantato.tvc.core.chart.TextValue;
import com.lantato.tvc.core.chart.Value;
import com.lantato.tvc.core.db.select.Statement;
import com.lantato.tvc.core.db.table.evaluator.SelectedData;
import com.lantato.tvc.core.gui.dashboard.DashboardContext;
import com.lantato.tvc.core.gui.dashboard.Gadget;
import com.lantato.tvc.core.util.StringUtils;
import com.lantato.tvc.graphicreporting.dashboard.provider.ProviderUtils;
import com.lantato.tvc.graphicreporting.dashboard.provider.ValueHandler;
import com.lantato.tvc.graphicreporting.dashboard.provider.ValueMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Count value handler. Shows count of Dynamic Value select, ignoring FALSE/no and whitespace.
 */
@Deprecated
public class CountValueHandler implements ValueHandler
{
   /**
    * Count values.
    */
	@Override
   public void populateValue(Gadget gadget, DashboardContext aef, ValueMap valueMap, SelectedData data)
   {
      int count = 0;
      // Get dynamic value selects.
      for (String select : gadget.getGadgetExpression().getExpressions()) {
         Iterator<String> values = data.getSelectValues(select);
         while (values.hasNext()) {
            String value = values.next();
            // Blank values and false/no values are skipped; every other value counts once, across
            // all expressions, so repeated values add up.
            if (!StringUtils.isOnlyWhitespaceOrEmpty(value) &&
                !StringUtils.isFalseOrNo(value))
            {
               count++;
            }
         }
      }

      // The count becomes text such as "3", and the color is looked up by that text, so color
      // mappings must be keyed by count strings.
      Value val = new TextValue(String.valueOf(count));
      val.setColor(getColor(gadget, val));
      // One value per row, keyed by the object id.
      valueMap.add(val, data.getSelectValue(Statement.ID));
   }

   /**
    * Selects the gadget's dynamic value expressions.
    */
	@Override
   public Collection<String> selects(Gadget gadget)
   {
      List<String> selects = new ArrayList<String>();
      selects.addAll(gadget.getGadgetExpression().getExpressions());
      return selects;
   }

   /**
    * This value is a business object select.
    */
	@Override
   public boolean isBusinessObjectSelect(Gadget gadget)
   {
      // Tells the provider to run the selects against the business object, not a relationship.
      return true;
   }

   /**
    * Looks up the color mapped to the value's text, or null if there are no
    * color mappings.
    */
   private String getColor(Gadget gadget, Value value)
   {
      Map<String, String> colorMappings = ProviderUtils.getColorMappings(gadget);
      if (colorMappings != null) {
         // No mapping for this count gives null, the same as having no mappings.
         return colorMappings.get(value.getText());
      }
      return null;
   }
}
