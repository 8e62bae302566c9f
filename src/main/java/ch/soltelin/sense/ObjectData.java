package ch.soltelin.sense;

import lombok.Data;

/**
 * A folder or document of a repository.
 */
@Data
public class ObjectData {

    private String id;

    private BaseTypeId baseTypeId;

    private ObjectProperties properties;
}
