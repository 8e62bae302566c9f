package ch.soltelin.sense;

/**
 * Server service "NavigationService" (JSON-RPC, positional parameters).
 */
public interface NavigationService {

    ObjectInFolderList getChildren(String repositoryId, String folderId);
}
