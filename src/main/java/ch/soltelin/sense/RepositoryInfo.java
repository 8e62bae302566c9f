package ch.soltelin.sense;

import lombok.Data;

/**
 * A document repository offered by the server's RepositoryService (JSON-RPC bean).
 */
@Data
public class RepositoryInfo {

    private String id;

    private String name;

    /**
     * Id of the folder listed when the repository is opened.
     */
    private String rootFolderId;
}
