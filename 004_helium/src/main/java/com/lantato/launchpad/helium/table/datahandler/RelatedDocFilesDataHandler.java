/*
 * Fills a file-list column with the files of related documents, gathered along two independent
 * routes. The first route uses the column expression as a prefix for selectables on the row
 * object. The second uses a configured path built from column settings and read through path
 * selects. prepareEvaluation registers one select per STATEMENTS entry for each configured route,
 * and populateCell rebuilds the same keys with getStatement and getPathStatement to read the
 * values back, so both sides must derive keys the same way. Both routes add FileItems to the
 * single FileCollection held by the cell, and items are only built when the per-file lists have
 * matching lengths.
 */
package com.lantato.launchpad.helium.table.datahandler;

import com.lantato.helium.file.FileCollection;
import com.lantato.helium.file.FileItem;
import com.lantato.helium.file.table.FileCollectionCell;
import com.lantato.helium.file.table.FilesDataHandler;
import com.lantato.tvc.commons.collections15.IteratorUtils;
import com.lantato.tvc.core.db.aef.macro.ParsedStatement;
import com.lantato.tvc.core.db.select.Statement;
import com.lantato.tvc.core.db.select.StatementBuilder;
import com.lantato.tvc.core.db.table.evaluator.EvaluatedData;
import com.lantato.tvc.core.db.table.evaluator.EvaluationInput;
import com.lantato.tvc.core.db.table.evaluator.SelectedData;
import com.lantato.tvc.core.db.util.selection.SelectData;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.ColumnSettings;
import com.lantato.tvc.core.util.StringUtils;
import com.lantato.tvc.log4j.Logger;
import com.lantato.tvc.office.ui.util.Selectables;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RelatedDocFilesDataHandler extends FilesDataHandler {

    private static final Logger logger = Logger.getLogger(RelatedDocFilesDataHandler.class);

    /**
     * Column setting holding the path expression; a blank value turns off the path route in both
     * prepareEvaluation and populateCell.
     */
    private static final String PATH_EXPRESSION_SETTING = "Path Expression";

    /**
     * Entity name selectable, used as the title whenever a document's own title is blank.
     */
    private static final Statement V_NAME = new StatementBuilder().attribute("PLMEntity.V_Name").toStatement();

    /**
     * Selectables this class requests for each related document on both routes; a statement read
     * back in doPopulate or doPathPopulate but missing from this list is not requested by this
     * class.
     */
    private static final List<Statement> STATEMENTS = new ArrayList<>();

    static {
        STATEMENTS.add(Statement.ID);
        STATEMENTS.add(Selectables.FILE_NAME);
        STATEMENTS.add(Selectables.FILE_SIZE);
        STATEMENTS.add(Selectables.FORMAT);
        STATEMENTS.add(Statement.LOCKED);
        STATEMENTS.add(Statement.LOCKER);
        STATEMENTS.add(Statement.CHECKIN_ACCESS);
        STATEMENTS.add(Statement.CHECKOUT_ACCESS);
        STATEMENTS.add(Statement.LOCK_ACCESS);
        STATEMENTS.add(Statement.UNLOCK_ACCESS);
        STATEMENTS.add(Statement.DELETE_ACCESS);
        STATEMENTS.add(Selectables.TITLE.get());
        STATEMENTS.add(V_NAME);
    }

    @Override
    public void prepareEvaluation(Column column, EvaluationInput input) {
        // The inherited preparation runs first, and the selects below are added to the same input.
        super.prepareEvaluation(column, input);
        String exp = column.getExpression();

        if (StringUtils.isNotBlank(exp)) {
            // pass the expression as key and create a statement

            for (Statement stmt : STATEMENTS) {
                // Each key is the expression followed by the selectable, the same form the
                // populate helpers build when they read values back.
                String regStmt = getStatement(exp, stmt);
                input.addSelectBus(regStmt);
            }
        }

        String pathExp = column.getSettings().getSetting(PATH_EXPRESSION_SETTING);

        if (StringUtils.isNotBlank(pathExp)) {
            // pass the path expression as key and create a statement

            for (Statement stmt : STATEMENTS) {
                // Each path key combines path type, direction, resolved expression, the selectable
                // and an optional alternate id suffix, as built by getPathStatement.
                String pathStmt = getPathStatement(column, stmt);
                input.addSelectPath(pathStmt);
            }
        }
    }

    @Override
    public void populateCell(Cell cell, EvaluatedData data) {
        // The superclass populates first; the code below then adds related files to whatever
        // collection the cell already holds.
        super.populateCell(cell, data);

        FileCollectionCell fcc = (FileCollectionCell) cell;
        FileCollection fc = (FileCollection) fcc.get();

        // The cell may still hold no collection, so one is created and stored before related files
        // are added to it.
        if (fc == null) {
            fc = new FileCollection();
            fcc.set(fc);
        }

        String exp = cell.getColumn().getExpression();

        if (StringUtils.isNotBlank(exp)) {
            SelectedData selData = data.getObjectData();

            // The file names decide whether the expression route adds anything: with no names,
            // doPopulate is not called.
            List<String> fileNamesRefDoc = IteratorUtils.toList(selData.getSelectValues(getStatement(exp, Selectables.FILE_NAME)));

            if (!fileNamesRefDoc.isEmpty()) {
                doPopulate(exp, fc, data.getObjectId(), fileNamesRefDoc, selData);
            }
        }

        String pathExp = cell.getColumn().getSettings().getSetting(PATH_EXPRESSION_SETTING);

        if (StringUtils.isNotBlank(pathExp)) {
            SelectData selDataPath = data.getPathData();

            String pathStmt = getPathStatement(cell.getColumn(), Selectables.FILE_NAME);

            // Path data is looked up by the full path key built from the column settings, matching
            // what prepareEvaluation registered.
            List<String> fileNamesRefDoc = selDataPath.getSelectDataGenericList(pathStmt);

            if (!fileNamesRefDoc.isEmpty()) {
                doPathPopulate(cell.getColumn(), fc, data.getObjectId(), fileNamesRefDoc, selDataPath);
            }
        }
    }

    /**
     * Builds a select key as the prefix followed by the statement; prepareEvaluation and
     * doPopulate both call it, so request keys and lookup keys agree.
     */
    private static String getStatement(final String prefix, final Statement statement) {
        return new StatementBuilder().append(prefix).append(statement).toStatement().toString();
    }

    /**
     * Returns null for empty or whitespace-only settings; otherwise it tries to expand the text
     * with ParsedStatement, and if parsing throws, it returns the raw text unchanged.
     */
    private static String resolve(final String s) {
        if (StringUtils.isOnlyWhitespaceOrEmpty(s)) {
            return null;
        }

        try {
            return new ParsedStatement(s).get().getStatement();
        }
        catch (Exception e) {
            return s;
        }
    }

    /**
     * Builds a path select key of the form type~direction~expression~statement, followed by "|"
     * and the alternate expression when one applies. For example, Path Type "T", no direction, an
     * expression resolving to "E" and statement S give "T~owner~E~S"; adding an alternate OID
     * expression resolving to "A" gives "T~owner~E~S|A".
     */
    private static String getPathStatement(final Column column, final Statement statement) {
        final ColumnSettings cs = column.getSettings();

        String direction = cs.getSetting("Path Direction");
        // Direction defaults to owner when the setting is unset or blank.
        if (StringUtils.isBlank(direction)) {
            direction = "owner";
        }

        String expression = resolve(cs.getSetting(PATH_EXPRESSION_SETTING));
        // resolve returns null for a blank setting, and this turns it into an empty segment
        // instead of the text "null" in the key.
        if (StringUtils.isBlank(expression)) {
            expression = "";
        }

        String elementPhysicalIdExpression = resolve(cs.getSetting("Alternate OID expression"));
        // The alternate id suffix is kept only for the owner direction; any other direction drops
        // it even when the setting is present.
        if (StringUtils.isNotBlank(elementPhysicalIdExpression) && "owner".equals(direction)) {
            elementPhysicalIdExpression = "|" + elementPhysicalIdExpression;
        }
        else {
            elementPhysicalIdExpression = "";
        }

        final String pathType = cs.getSetting("Path Type");

        final String base = pathType + "~" + direction + "~" + expression;
        return String.format("%s%s%s%s", base, "~", statement.toString(), elementPhysicalIdExpression);
    }

    /**
     * Builds FileItems from the expression-route selects on the row object, where index i of each
     * list describes the same file. Access flags, lock state and locker are read as single values.
     * The access flags are set on the collection, while the lock state, locker and delete flag are
     * copied onto every item.
     */
    protected void doPopulate(String exp, FileCollection fc, String objectId, List<String> fileNamesRefDoc, SelectedData selData) {

        boolean hasCheckinAccess = StringUtils.isTrue(selData.getSelectValue(getStatement(exp, Statement.CHECKIN_ACCESS), true));
        boolean hasCheckoutAccess = StringUtils.isTrue(selData.getSelectValue(getStatement(exp, Statement.CHECKOUT_ACCESS), true));
        boolean hasLockAccess = StringUtils.isTrue(selData.getSelectValue(getStatement(exp, Statement.LOCK_ACCESS), true));
        boolean isLocked = StringUtils.isTrue(selData.getSelectValue(getStatement(exp, Statement.LOCKED)));
        boolean hasDeleteAccess = StringUtils.isTrue(selData.getSelectValue(getStatement(exp, Statement.DELETE_ACCESS), false));
        String locker = selData.getSelectValue(getStatement(exp, Statement.LOCKER));

        List<String> formats = IteratorUtils.toList(selData.getSelectValues(getStatement(exp, Selectables.FORMAT)));
        List<String> fileSizes = IteratorUtils.toList(selData.getSelectValues(getStatement(exp, Selectables.FILE_SIZE)));
        List<String> docIds = IteratorUtils.toList(selData.getSelectValues(getStatement(exp, Statement.ID)));
        List<String> titles = IteratorUtils.toList(selData.getSelectValues(getStatement(exp, Selectables.TITLE.get())));
        List<String> vnames = IteratorUtils.toList(selData.getSelectValues(getStatement(exp, V_NAME)));

        fc.setHasCheckinAccess(hasCheckinAccess);
        fc.setHasCheckoutAccess(hasCheckoutAccess);
        fc.setHasLockAccess(hasLockAccess);
        fc.setObjectId(objectId);

        // fill
        int fileCount = fileNamesRefDoc != null ? fileNamesRefDoc.size() : 0;
        int formatCount = formats != null ? formats.size() : 0;
        int docIdsCount = docIds != null ? docIds.size() : 0;
        int titlesCount = titles != null ? titles.size() : 0;
        int vnamesCount = vnames != null ? vnames.size() : 0;

        // detect corner case and set to zero so exception will not raise.
        if ((fileCount > 0) && StringUtils.isOnlyWhitespaceOrEmpty(fileNamesRefDoc.get(0))) {
            formatCount = 0;
            fileCount = 0;
        }

        // Every per-file list must match the file count; otherwise the mismatch is logged and
        // nothing is added. For example, 2 names, 2 formats and 1 id log fileCount=2 and
        // docIdsCount=1, and no items are added.
        if ((fileCount != formatCount) || (fileCount != docIdsCount) || (fileCount != titlesCount) || (fileCount != vnamesCount)) {
            logger.error(String.format("File /Format /ID /Title/V_Name count mismatch [objectId=%s] fileCount=%d, formatCount=%d, docIdsCount=%d, titlesCount=%d, vnamesCount=%d",
                    objectId, fileCount, formatCount, docIdsCount, titlesCount, vnamesCount));
        }
        else {

            for (int i = 0; i < fileCount; i++) {
                String title = titles.get(i);

                // A blank title falls back to the V_Name value at the same index.
                if (StringUtils.isBlank(title)) {
                    title = vnames.get(i);
                }

                FileItem item = new FileItem();
                // The document id is used as both the holder id and the version object id.
                item.setFileHolderId(docIds.get(i));
                item.setVersionObjectId(docIds.get(i));
                item.setTitle(title);
                item.setFileName(fileNamesRefDoc.get(i));
                item.setFormat(formats.get(i));
                item.setLocked(isLocked);
                item.setLockedBy(locker);
                item.setDeleteable(hasDeleteAccess);
                // A size that cannot be parsed becomes -1.
                item.setFileSize(StringUtils.parseLong(fileSizes.get(i), -1L));

                fc.addItem(item);
            }

        }
    }

    /**
     * Path-route counterpart of doPopulate, in which every value arrives as a list from the path
     * select data. The collection-level access flags use only the first entry of each list and are
     * false when that list is null or empty.
     */
    protected void doPathPopulate(Column col, FileCollection fc, String objectId, List<String> fileNamesRefDoc, SelectData data) {

        List<String> hasCheckinAccesses = data.getSelectDataGenericList(getPathStatement(col, Statement.CHECKIN_ACCESS));
        List<String> hasCheckoutAccesses = data.getSelectDataGenericList(getPathStatement(col, Statement.CHECKOUT_ACCESS));
        List<String> hasLockAccesses = data.getSelectDataGenericList(getPathStatement(col, Statement.LOCK_ACCESS));
        List<String> areLocked = data.getSelectDataGenericList(getPathStatement(col, Statement.LOCKED));
        List<String> hasDeleteAccesses = data.getSelectDataGenericList(getPathStatement(col, Statement.DELETE_ACCESS));
        List<String> lockers = data.getSelectDataGenericList(getPathStatement(col, Statement.LOCKER));

        List<String> docIds = data.getSelectDataGenericList(getPathStatement(col, Statement.ID));
        List<String> titles = data.getSelectDataGenericList(getPathStatement(col, Selectables.TITLE.get()));
        List<String> vnames = data.getSelectDataGenericList(getPathStatement(col, V_NAME));
        List<String> formats = data.getSelectDataGenericList(getPathStatement(col, Selectables.FORMAT));
        List<String> fileSizes = data.getSelectDataGenericList(getPathStatement(col, Selectables.FILE_SIZE));

        boolean hasCheckinAccess = hasCheckinAccesses != null && !hasCheckinAccesses.isEmpty() && StringUtils.isTrue(hasCheckinAccesses.get(0));
        boolean hasCheckoutAccess = hasCheckoutAccesses != null && !hasCheckoutAccesses.isEmpty() && StringUtils.isTrue(hasCheckoutAccesses.get(0));
        boolean hasLockAccess = hasLockAccesses != null && !hasLockAccesses.isEmpty() && StringUtils.isTrue(hasLockAccesses.get(0));

        fc.setHasCheckinAccess(hasCheckinAccess);
        fc.setHasCheckoutAccess(hasCheckoutAccess);
        fc.setHasLockAccess(hasLockAccess);
        fc.setObjectId(objectId);

        // fill
        int fileCount = fileNamesRefDoc != null ? fileNamesRefDoc.size() : 0;
        int formatCount = formats != null ? formats.size() : 0;
        int docIdsCount = docIds != null ? docIds.size() : 0;
        int titlesCount = titles != null ? titles.size() : 0;
        int vnamesCount = vnames != null ? vnames.size() : 0;

        // detect corner case and set to zero so exception will not raise.
        if ((fileCount > 0) && StringUtils.isOnlyWhitespaceOrEmpty(fileNamesRefDoc.get(0))) {
            formatCount = 0;
            fileCount = 0;
        }

        // The same length check as doPopulate guards the indexed reads of names, formats, ids,
        // titles and V_Names below.
        if ((fileCount != formatCount) || (fileCount != docIdsCount) || (fileCount != titlesCount) || (fileCount != vnamesCount)) {
            logger.error(String.format("File /Format /ID /Title/V_Name count mismatch [objectId=%s] fileCount=%d, formatCount=%d, docIdsCount=%d, titlesCount=%d, vnamesCount=%d",
                    objectId, fileCount, formatCount, docIdsCount, titlesCount, vnamesCount));
        }
        else {

            for (int i = 0; i < fileCount; i++) {
                String title = titles.get(i);

                if (StringUtils.isBlank(title)) {
                    title = vnames.get(i);
                }

                FileItem item = new FileItem();
                item.setFileHolderId(docIds.get(i));
                item.setVersionObjectId(docIds.get(i));
                item.setTitle(title);
                item.setFileName(fileNamesRefDoc.get(i));
                item.setFormat(formats.get(i));
                // Unlike doPopulate, the lock state and locker are read per file at index i.
                item.setLocked(StringUtils.isTrue(areLocked.get(i)));
                item.setLockedBy(lockers.get(i));
                item.setDeleteable(StringUtils.isTrue(hasDeleteAccesses.get(0)));
                item.setFileSize(StringUtils.parseLong(fileSizes.get(i), -1L));

                fc.addItem(item);
            }

        }

    }

}
