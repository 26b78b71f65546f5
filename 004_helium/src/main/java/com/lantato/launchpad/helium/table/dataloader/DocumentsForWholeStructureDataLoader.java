/*
 * Lists the distinct document physical ids reachable from the context object's whole structure, as
 * a flat one-column table. load passes the context object id to getDocumentsForWholeStructure,
 * which reads the root's physicalid and builds a single recursive MQL expand whose selects collect
 * document ids by several routes. It runs the command and hands the '|'-dumped text to
 * getDocumentsListFromMqlRet, which de-duplicates the ids. A TVCException anywhere in this path is
 * logged and rethrown as a HeliumException.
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

public class DocumentsForWholeStructureDataLoader implements DataLoader {

  private static final Logger logger =
      Logger.getLogger(DocumentsForWholeStructureDataLoader.class);

  @Override
  public TableBean<?> load(DataLoaderContext ctx) throws TVCException {

    FlatTableBean ret = ctx.newFlatTableBean();

    List<String> docIDsList = getDocumentsForWholeStructure(ctx.getEnv().getObjectId());
    for (String docId : docIDsList) {

      // Adds one row per id, in first-seen order from the parser, so the table has no duplicate
      // documents.
      ret.addTableData(null, docId);
    }

    return ret;
  }

  public static List<String> getDocumentsForWholeStructure(String oid) {

    try {

      // The root's physicalid is selected first because the expand command below is built on the
      // physicalid, not on the incoming object id.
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
              .append("' ','].from.physicalid from[")
              .append(Statements.RELATIONSHIP_REFERENCEDOCUMENT.get())
              .append("].to[")
              .append(Types.TYPE_DOCUMENT)
              .append("].physicalid ")
              .append("from[")
              .append(Statements.RELATIONSHIP_VPMREPINSTANCE.get())
              .append("].to[")
              .append(Types.TYPE_DRAWING.get())
              .append("].from[")
              .append(Statements.RELATIONSHIP_REFERENCEDOCUMENT.get())
              .append("].to[")
              .append(Types.TYPE_DOCUMENT)
              .append("].physicalid from[")
              .append(Statements.RELATIONSHIP_VPLMREL_PLMCONNECTION_VOWNER.get())
              .append("].to[")
              .append(Statements.TYPE_PLMDOCCONNECTION.get())
              .append("].paths[SemanticRelation].path[SemanticRelation].element[0].physicalid from[")
              .append(Statements.RELATIONSHIP_REFERENCEDOCUMENT.get())
              .append("].to.physicalid from[")
              .append(Statements.RELATIONSHIP_SPECIFICATIONDOCUMENT.get())
              .append("].to.physicalid dump |")
              .toString();
      // @formatter:on


      logger.debug("getting docIds for whole structure by running mqlCmd '{}'", mqlCommand);

      // With the dump separator '|', each returned line carries fixed leading fields followed by
      // the values of the bus selects above, which is the layout the parser relies on.
      final String mqlRet = MQLUtils.mql(mqlCommand);
      logger.debug(" mqlRet: '{}'", mqlRet);
      final List<String> retVal = getDocumentsListFromMqlRet(mqlRet);
      logger.debug(" retVal: '{}'", String.join(",", retVal));
      return retVal;

    } catch (TVCException ex) {

      logger.error("Error in DocForWholeStructureDataLoader", ex);
      // HeliumException is thrown from a method with no throws clause, so the checked TVCException
      // leaves here unchecked.
      throw new HeliumException(ex);
    }
  }

  /**
   * Splits the text into lines and each line on '|', keeping only lines with at least seven fields
   * and taking fields from index 6 onward as ids. For example "a|b|c|d|e|f|X||Y" yields X and Y,
   * with the empty field skipped. Ids keep their first-seen order and repeats across lines are
   * dropped. Null input gives an empty list.
   */
  protected static List<String> getDocumentsListFromMqlRet(String mqlRet) {

    final ArrayList<String> docIdsList = new ArrayList<>();
    if (mqlRet != null) {
      final String[] lines = mqlRet.split("\n");

      for (String line : lines) {
        // String.split drops trailing empty strings, so a line ending in empty select values gives
        // fewer tokens and may fall below the seven-field threshold.
        final String[] tokens = line.split("\\|");
        if (tokens.length >= 7) {

          for (int i = 6; i < tokens.length; i++) {

            if (!tokens[i].isEmpty() && !docIdsList.contains(tokens[i])) {
              docIdsList.add(tokens[i]);
            }
          }
        }
      }
    }
    return docIdsList;
  }
}
