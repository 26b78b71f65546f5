/*
 * Collects images added one at a time and writes them as a "values" array of JSON objects. Each
 * image keeps its id and the file name it was given. It also gets a derived name with the same
 * base and a .jpg extension. A flag is set when its base name matches the primary image's base
 * name, ignoring case.
 */
package com.lantato.launchpad.helium.cell;

import com.lantato.tvc.commons.io.FilenameUtils;
import com.lantato.tvc.core.gui.table.Column;
import com.lantato.tvc.core.gui.table.impl.SimpleCell;
import com.lantato.tvc.core.util.StringUtils;
import com.lantato.tvc.core.util.json.JSONWriteable;
import com.lantato.tvc.core.util.json.JSONWriter;

import java.util.ArrayList;
import java.util.List;

public class MultiImageCell extends SimpleCell<Object> implements JSONWriteable {
	
	private static final String VALUES = "values";
	private static final String IMAGE_OBJECT_ID = "imageObjectId";
	private static final String FILE_NAME = "fileName";
	private static final String GENERIC_FILE_NAME = "genericFileName";
	private static final String IS_PRIMARY_IMAGE = "isPrimaryImage";
	
	private final List<Image> images = new ArrayList<>();

	public MultiImageCell(Column column) {
		super(column);
	}
	
	public void addImage(String imageId, String fileName, String primaryImageName) {
		images.add(new Image(imageId, fileName, primaryImageName));
	}
	
	private static final class Image {
		private final String imageId;
		private final String fileName;
		private final String genericFileName;
		private final boolean isPrimaryImage;
		
		private Image(String imageId, String fileName, String primaryImageName) {
			this.imageId = imageId;
			// Any extension is replaced with .jpg, e.g. "part.png" becomes "part.jpg". The
			// unchanged name is kept as genericFileName.
			this.fileName = FilenameUtils.getBaseName(fileName) + ".jpg";
			this.genericFileName = fileName;
			// Only base names are compared, ignoring case, so "Part.PNG" against a primary of
			// "part.jpg" is flagged as primary. Several images can carry the flag at once.
			this.isPrimaryImage = StringUtils.equalsIgnoreCase(FilenameUtils.getBaseName(fileName), FilenameUtils.getBaseName(primaryImageName));
		}
		
		String getImageId() {
			return imageId;
		}
		
		String getFileName() {
			return fileName;
		}
		
		String getGenericFileName() {
			return genericFileName;
		}
		
		boolean isPrimaryImage() {
			return isPrimaryImage;
		}
	}
		
	@Override
	public void toJSON(JSONWriter writer) {
		// Images are written in the order addImage was called.
		writer.array(VALUES);
		for (Image image : images) {
			writer.object()
				.write(IMAGE_OBJECT_ID, image.getImageId())
				.write(FILE_NAME, image.getFileName())
				.write(GENERIC_FILE_NAME, image.getGenericFileName())
				.write(IS_PRIMARY_IMAGE, image.isPrimaryImage())
			.end();
		}
		writer.end();
	}
}
