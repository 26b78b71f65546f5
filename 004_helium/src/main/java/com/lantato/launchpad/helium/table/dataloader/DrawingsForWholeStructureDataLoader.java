/*
 * Lists the distinct drawing physical ids reachable from the context object's whole structure, as
 * a flat one-column table. The flow matches the document loader: load calls
 * getDrawingsForWholeStructure. That method resolves the root physicalid, runs one recursive MQL
 * expand that selects drawing ids by two routes, and parses the '|'-dumped result into a
 * de-duplicated list.
 */
package com.lantato.launchpad.helium.table.dataloader;

import com.lantato.helium.HeliumException;
import com.lantato.launchpad.common.constants.Statements;
import com.lantato.launchpad.common.constants.Types;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.BusinessObjectUtils;
import com.lantato.tvc.core.db.MQLUtils;
import com.lantato.tvc.core.db.dataset.loader.DataLoader;
import com.lantato.tvc.core.db.dataset.loader.DataLoaderContext;
import com.lantato.tvc.core.db.select.Statement;
import com.lantato.tvc.core.table.FlatTableBean;
import com.lantato.tvc.core.table.TableBean;
import com.lantato.tvc.core.util.StringUtils;
import com.lantato.tvc.log4j.Logger;

import java.util.ArrayList;
import java.util.List;

import matrix.db.BusinessObjectWithSelect;

public class DrawingsForWholeStructureDataLoader implements DataLoader {

  private static final Logger logger =
      Logger.getLogger(DrawingsForWholeStructureDataLoader.class);

  @Override
  public TableBean<?> load(DataLoaderContext ctx) throws TVCException {

    FlatTableBean ret = ctx.newFlatTableBean();

    List<String> drwIDsList = getDrawingsForWholeStructure(ctx.getEnv().getObjectId());
    for (String drwId : drwIDsList) {

      // One table row per drawing id, without duplicates, in the order the ids first appear in the
      // expand output.
      ret.addTableData(null, drwId);
    }

    return ret;
  }

  public static List<String> getDrawingsForWholeStructure(String oid) {

    try {

      // The expand command is built on the root's physicalid, so the physicalid has to be read
      // before the command is composed.
      final BusinessObjectWithSelect rootBws = BusinessObjectUtils.select(oid,
          StringUtils.toStringList(Statement.PHYSICALID.getStatement()));
      final String rootPhysicalId = rootBws.getSelectData(Statement.PHYSICALID.getStatement());

      // @formatter:off
      final String mqlCommand =
          new StringBuilder()
              .append("expand bus ")
              .append(rootPhysicalId)
              .append(" from rel ")
              .append(Statements.RELATIONSHIP_VPMINSTANCE.get())
              .append(" withroots recurse to all preventduplicates select bus to[")
              .append(Statements.RELATIONSHIP_XCADBASEDEPENDENCY.get())
              .append("|attribute[")
              .append(Statements.ATTRIBUTE_XCADBASEDEPENDENCY_V_CADLINKTYPE.get())
              .append("] matchlist '")
              .append("CADDrawing")
              .append(",")
              .append("drawing")
              .append("' ','].from.physicalid ")
              .append(" from[")
              .append(Statements.RELATIONSHIP_VPMREPINSTANCE.get())
              .append("].to[")
              .append(Types.TYPE_DRAWING.get())
              .append("].physicalid dump |")
              .toString();
      // @formatter:on


      logger.debug("getting drwIds for whole structure by running mqlCmd '{}'", mqlCommand);

      // Each dumped line has fixed leading fields and then the values of the two bus selects,
      // which getDrawingsListFromMqlRet reads from index 6.
      final String mqlRet = MQLUtils.mql(mqlCommand);
      logger.debug(" mqlRet: '{}'", mqlRet);
      final List<String> retVal = getDrawingsListFromMqlRet(mqlRet);
      logger.debug(" retVal: '{}'", String.join(",", retVal));
      return retVal;

    } catch (TVCException ex) {

      logger.error("Error in DrawingsForWholeStructureDataLoader", ex);
      // Unchecked wrapper, so callers of this public static method see no checked exception.
      throw new HeliumException(ex);
    }
  }

  /**
   * For each line, fields from index 6 onward that are non-empty and not yet collected are
   * appended. Lines with fewer than seven fields add nothing, and null input gives an empty list.
   * Example: "1|r|to|t|n|v|D1|D2" then "2|r|to|t|n|v|D1" gives [D1, D2].
   */
  protected static List<String> getDrawingsListFromMqlRet(String mqlRet) {

    final ArrayList<String> drwIdsList = new ArrayList<>();
    if (mqlRet != null) {
      final String[] lines = mqlRet.split("\n");

      for (String line : lines) {
        final String[] tokens = line.split("\\|");
        if (tokens.length >= 7) {

          for (int i = 6; i < tokens.length; i++) {

            if (!tokens[i].isEmpty() && !drwIdsList.contains(tokens[i])) {
              drwIdsList.add(tokens[i]);
            }
          }
        }
      }
    }
    return drwIdsList;
  }

}
