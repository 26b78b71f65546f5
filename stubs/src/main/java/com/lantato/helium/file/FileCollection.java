// Stand-in for the host's file collection of a cell: the files and the access to them.
package com.lantato.helium.file;

import java.util.ArrayList;
import java.util.List;

public class FileCollection {

    private final List<FileItem> items = new ArrayList<>();
    private String objectId;
    private boolean hasCheckinAccess;
    private boolean hasCheckoutAccess;
    private boolean hasLockAccess;

    public void addItem(FileItem item) {
        items.add(item);
    }

    public List<FileItem> getItems() {
        return items;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setHasCheckinAccess(boolean hasCheckinAccess) {
        this.hasCheckinAccess = hasCheckinAccess;
    }

    public void setHasCheckoutAccess(boolean hasCheckoutAccess) {
        this.hasCheckoutAccess = hasCheckoutAccess;
    }

    public void setHasLockAccess(boolean hasLockAccess) {
        this.hasLockAccess = hasLockAccess;
    }

    @Override
    public String toString() {
        return "object " + objectId + " checkin " + hasCheckinAccess + " checkout " + hasCheckoutAccess + " lock " + hasLockAccess
                + " files " + items;
    }
}
