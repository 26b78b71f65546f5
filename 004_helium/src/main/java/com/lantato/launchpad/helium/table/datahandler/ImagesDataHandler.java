/*
 * Fills a table column with the images related to each row object. prepareEvaluation registers
 * three static select statements on the evaluation input. After evaluation, createCell supplies an
 * empty MultiImageCell, and populateCell reads the image file names and the primary-image
 * attribute back from the object data, adding one image per name. Both phases use the same static
 * statements, so the keys read back match the ones requested.
 */
package com.lantato.launchpad.helium.table.datahandler;

import com.lantato.launchpad.helium.cell.MultiImageCell;
import com.lantato.tvc.core.db.select.Statement;
import com.lantato.tvc.core.db.select.StatementBuilder;
import com.lantato.tvc.core.db.table.evaluator.DefaultDataHandler;
import com.lantato.tvc.core.db.table.evaluator.EvaluatedData;
import com.lantato.tvc.core.db.table.evaluator.EvaluationInput;
import com.lantato.tvc.core.gui.image.ImageFormat;
import com.lantato.tvc.core.gui.image.SchemaConstants;
import com.lantato.tvc.core.gui.table.Cell;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.util.StringUtils;

import java.util.Iterator;

/**
 * Column for related images
 * 
 */
public class ImagesDataHandler extends DefaultDataHandler {

    private static final Statement IMAGE_ID = new StatementBuilder().to(SchemaConstants.imageHolderRel).from().id().toStatement();
    /**
     * File names of files in the generic image format; one row can yield several values, so they
     * are read as an iterator.
     */
    private static final Statement IMAGE_NAME = new StatementBuilder().append(String.format("format[%s]", ImageFormat.GENERIC.getName())).file().name().toStatement();
    private static final Statement PRIMARY_IMAGE_NAME = new StatementBuilder().attribute(SchemaConstants.primaryImage).toStatement();

    @Override
    public Cell createCell(Column column, EvaluatedData data) {
        return new MultiImageCell(column);
    }

    @Override
    public void populateCell(Cell cell, EvaluatedData evaluatedData) {

        MultiImageCell multiImageCell = (MultiImageCell) cell;
        String imageId = evaluatedData.getObjectId();

        // Rows without an object id get no images, so the cell stays empty.
        if (StringUtils.isBlank(imageId)) {
            return;
        }

        // The primary image name is passed with every image so the cell can tell which one is
        // primary.
        String primaryImage = evaluatedData.getObjectData().getSelectValue(PRIMARY_IMAGE_NAME);

        // fill all existing images
        Iterator<String> imageNames = evaluatedData.getObjectData().getSelectValues(IMAGE_NAME);

        // A null iterator means no image names were selected, and the cell is left empty.
        if (null != imageNames) {
            while (imageNames.hasNext()) {
                multiImageCell.addImage(imageId, imageNames.next(), primaryImage);
            }
        }

    }

    @Override
    public void prepareEvaluation(Column column, EvaluationInput input) {
        input.addSelectBus(IMAGE_ID);
        input.addSelectBus(IMAGE_NAME);
        input.addSelectBus(PRIMARY_IMAGE_NAME);

    }

}
