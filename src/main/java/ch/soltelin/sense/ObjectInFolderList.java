package ch.soltelin.sense;

import java.util.List;

import lombok.Data;

/**
 * The children of a folder, as returned by NavigationService.getChildren.
 */
@Data
public class ObjectInFolderList {

    private List<ObjectInFolderData> objects;
}
