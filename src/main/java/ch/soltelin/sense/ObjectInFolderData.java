package ch.soltelin.sense;

import lombok.Data;

/**
 * One entry of a folder listing.
 */
@Data
public class ObjectInFolderData {

    private ObjectData object;
}
