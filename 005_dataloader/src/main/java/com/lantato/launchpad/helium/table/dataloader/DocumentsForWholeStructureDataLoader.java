/*
 * Lists the document ids found under the current object by running one MQL expand over its whole
 * structure and turning each distinct id into a row of a flat table. load gets the ids from
 * getDocumentsForWholeStructure. That method builds the command around a quoted object id, runs it
 * and parses the pipe-delimited dump. A failed query is logged and rethrown as HeliumException.
 */
package com.lantato.launchpad.helium.table.dataloader;

import com.lantato.helium.HeliumException;
import com.lantato.launchpad.common.constants.Statements;
import com.lantato.launchpad.common.constants.Types;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.MQLUtils;
import com.lantato.tvc.core.db.dataset.loader.DataLoader;
import com.lantato.tvc.core.db.dataset.loader.DataLoaderContext;
import com.lantato.tvc.core.table.FlatTableBean;
import com.lantato.tvc.core.table.TableBean;
import com.lantato.tvc.log4j.Logger;

import java.util.ArrayList;
import java.util.List;

public class DocumentsForWholeStructureDataLoader implements DataLoader {
  private static final Logger logger = Logger.getLogger(DocumentsForWholeStructureDataLoader.class);
  //----------------------------------------------------------------------------
  @Override
  public TableBean<?> load(DataLoaderContext ctx) throws TVCException {
    FlatTableBean ret = ctx.newFlatTableBean();

    // The root of the expand is the object id from the context environment.
    List<String> docIDsList = getDocumentsForWholeStructure(ctx.getEnv().getObjectId());
    for(String docId : docIDsList) {
      ret.addTableData(null, docId);
    }	  
    return ret;
  }

  public static List<String> getDocumentsForWholeStructure(String oid) {
    try {

      StringBuilder sbMqlCmd = new StringBuilder();
      // quoteObjectId rejects ids with quotes, backslashes or line breaks, so the id stays one
      // quoted token in the command.
      sbMqlCmd.append("expand bus ").append(quoteObjectId(oid)).append(" ");
      sbMqlCmd.append("from rel ").append(Statements.RELATIONSHIP_VPMINSTANCE.get()).append(" ");
      // withroots adds the start object's own row, so its documents are found too, and recurse to
      // all walks every level below it.
      sbMqlCmd.append("withroots ");
      sbMqlCmd.append("recurse to all ");
      sbMqlCmd.append("preventduplicates ");
      // Three selects follow: drawings linked by a dependency whose link type matches the list,
      // documents referenced directly, and documents referenced from drawing representations.
      sbMqlCmd.append("select bus to[").append(Statements.RELATIONSHIP_XCADBASEDEPENDENCY.get()).append("|attribute[").append(Statements.ATTRIBUTE_XCADBASEDEPENDENCY_V_CADLINKTYPE.get()).append("] ");
      sbMqlCmd.append("matchlist 'CADDrawing,drawing' ','].from.physicalid ");
      sbMqlCmd.append("from[").append(Statements.RELATIONSHIP_REFERENCEDOCUMENT.get()).append("].to[").append(Types.TYPE_DOCUMENT).append("].physicalid ");
      sbMqlCmd.append("from[").append(Statements.RELATIONSHIP_VPMREPINSTANCE.get()).append("].to[").append(Types.TYPE_DRAWING.get()).append("].from[").append(Statements.RELATIONSHIP_REFERENCEDOCUMENT.get()).append("].to[").append(Types.TYPE_DOCUMENT).append("].physicalid ");
      // Dumping with "|" puts six fixed expand fields before the selects on each row, e.g.
      // "1|rel|to|type|name|rev|abc|def" yields ids abc and def.
      sbMqlCmd.append("dump |");

      String mqlCommand = sbMqlCmd.toString();
      logger.debug("getting docIds for whole structure by running mqlCmd '{}'",mqlCommand);
      String mqlRet = MQLUtils.mql(mqlCommand);
      logger.debug(" mqlRet: '{}'",mqlRet);
      List<String> retVal = getDocumentsListFromMqlRet(mqlRet);
      logger.debug(" retVal: '{}'",String.join(",", retVal));
      return retVal;
    } catch (TVCException ex) {
      logger.error("Error in DocForWholeStructureDataLoader",ex);    	  
      throw new HeliumException(ex);
    }
  }
  //----------------------------------------------------------------------------
  private static String quoteObjectId(String oid) {
    if (oid == null || oid.indexOf('"') >= 0 || oid.indexOf('\\') >= 0
        || oid.indexOf('\n') >= 0 || oid.indexOf('\r') >= 0) {
      throw new IllegalArgumentException("Invalid object id: " + oid);
    }
    return "\"" + oid + "\"";
  }
  //----------------------------------------------------------------------------
  protected static List<String> getDocumentsListFromMqlRet(String mqlRet) {
    ArrayList<String> docIdsList = new ArrayList<String>();
    
    if (mqlRet != null) {
      
      String [] lines = mqlRet.split("\n");
      for(String  line: lines) {
        // String.split drops trailing empty fields, so a row whose selects are all empty ends up
        // shorter than seven tokens.
        String [] tokens = line.split("\\|");

        // Rows with fewer than seven fields carry no document id and are skipped; every field from
        // the seventh on is taken as an id unless it is empty (a select with no value).
        if (tokens.length >= 7) {
          // minimum 7 tokens separated by "|" are present when at minimum one docId shall be returned
          for(int i=6; i < tokens.length; i++) {
            // The contains check removes ids repeated within or across rows and keeps the order of
            // first occurrence.
            if (!tokens[i].isEmpty() && !docIdsList.contains(tokens[i])) {
              docIdsList.add(tokens[i]);
            }
          }
        }
      }
    }
    // A null result gives an empty list, and so does a dump with no ids.
    return docIdsList;
  }
}
