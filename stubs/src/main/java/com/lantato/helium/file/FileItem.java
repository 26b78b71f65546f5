// Stand-in for the host's file of a file collection.
package com.lantato.helium.file;

public class FileItem {

    private String fileHolderId;
    private String versionObjectId;
    private String title;
    private String fileName;
    private String format;
    private boolean locked;
    private String lockedBy;
    private boolean deleteable;
    private long fileSize;

    public void setFileHolderId(String fileHolderId) {
        this.fileHolderId = fileHolderId;
    }

    public void setVersionObjectId(String versionObjectId) {
        this.versionObjectId = versionObjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setLockedBy(String lockedBy) {
        this.lockedBy = lockedBy;
    }

    public void setDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /** holder/version title fileName format size locked lockedBy deleteable */
    @Override
    public String toString() {
        return fileHolderId + "/" + versionObjectId + " " + title + " " + fileName + " " + format + " " + fileSize + " " + locked + " "
                + lockedBy + " " + deleteable;
    }
}
