package ch.soltelin.sense;

import lombok.Data;

/**
 * Server service "ObjectService" (JSON-RPC, positional parameters).
 */
public interface ObjectService {

    /**
     * @return the id of the new folder
     */
    String createFolder(String repositoryId, ObjectProperties properties, String folderId);

    /**
     * @return the id of the new document
     */
    String createDocument(String repositoryId, String folderId, ContentStream contentStream);

    void deleteObject(String repositoryId, String objectId);

    DeleteTreeResult deleteTree(String repositoryId, String folderId);

    PropertiesUpdateResult updateProperties(String repositoryId, String objectId, String changeToken, ObjectProperties properties);

    ContentStream getContentStream(String repositoryId, String objectId);

    /**
     * The object's id and change token after an update.
     */
    @Data
    class PropertiesUpdateResult {

        private String objectId;

        private String changeToken;
    }
}
