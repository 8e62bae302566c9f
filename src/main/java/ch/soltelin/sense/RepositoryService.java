package ch.soltelin.sense;

import java.util.List;

/**
 * Server service "RepositoryService" (JSON-RPC, positional parameters).
 */
public interface RepositoryService {

    List<RepositoryInfo> getRepositoryInfos();

    RepositoryInfo getRepositoryInfo(String repositoryId);
}
