// Stand-in for the server's document repositories (the real server cannot be had): the
// RepositoryService, NavigationService and ObjectService the documents app opens under its app-ref,
// with the client's own model classes; repositories, folders and documents are kept in memory per user.
package ch.soltelin.sense.stub;

import ch.soltelin.sense.BaseTypeId;
import ch.soltelin.sense.ContentStream;
import ch.soltelin.sense.DeleteTreeResult;
import ch.soltelin.sense.NavigationService;
import ch.soltelin.sense.ObjectData;
import ch.soltelin.sense.ObjectInFolderData;
import ch.soltelin.sense.ObjectInFolderList;
import ch.soltelin.sense.ObjectService;
import ch.soltelin.sense.ObjectProperties;
import ch.soltelin.sense.PropertyData;
import ch.soltelin.sense.PropertyId;
import ch.soltelin.sense.RepositoryInfo;
import ch.soltelin.sense.RepositoryService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Repositories of folders and documents. Every update gives the object a new change token; an
 * update sent with another token than the object's current one is refused, as is a name already
 * used in the folder and the deletion of a folder that is not empty (deleteTree removes it all).
 */
public class DocumentServices implements RepositoryService, NavigationService, ObjectService {

    public static final String APPLICATION = "sense-desk-document";

    /** An update carried a change token that is no longer the object's. */
    public static class CmisUpdateConflictException extends RuntimeException {
        CmisUpdateConflictException(String message) {
            super(message);
        }
    }

    /** The folder already holds an object of that name, or the name is empty. */
    public static class CmisNameConstraintViolationException extends RuntimeException {
        CmisNameConstraintViolationException(String message) {
            super(message);
        }
    }

    /** The operation does not apply to the object (a non-empty folder, content of a folder). */
    public static class CmisConstraintException extends RuntimeException {
        CmisConstraintException(String message) {
            super(message);
        }
    }

    public static class CmisObjectNotFoundException extends RuntimeException {
        CmisObjectNotFoundException(String message) {
            super(message);
        }
    }

    private static final class Node {
        String id;
        String name;
        Node parent;
        boolean folder;
        byte[] content;
        String mimeType;
        String changeToken;
        long modified;
        final Map<String, Node> children = new LinkedHashMap<String, Node>();
    }

    private static final class Repository {
        String id;
        String name;
        Node root;
        final Map<String, Node> objects = new HashMap<String, Node>();
    }

    /** user -> repository id -> repository */
    private final Map<String, Map<String, Repository>> repositories = new HashMap<String, Map<String, Repository>>();
    private long sequence;

    public static DocumentServices install(StubServer server) {
        DocumentServices services = new DocumentServices();
        server.registerJsonService(APPLICATION, "RepositoryService", RepositoryService.class, services);
        server.registerJsonService(APPLICATION, "NavigationService", NavigationService.class, services);
        server.registerJsonService(APPLICATION, "ObjectService", ObjectService.class, services);
        return services;
    }

    // --- set-up and inspection by tests

    /** Adds an empty repository for the user; returns the id of its root folder. */
    public synchronized String addRepository(String user, String id, String name) {
        Repository repository = new Repository();
        repository.id = id;
        repository.name = name;
        repository.root = newNode(repository, null, name, true);
        Map<String, Repository> own = repositories.get(user);
        if (own == null) {
            own = new LinkedHashMap<String, Repository>();
            repositories.put(user, own);
        }
        own.put(id, repository);
        return repository.root.id;
    }

    /** Adds a folder (content null) or a document under the folder at the path ("" = root); returns its id. */
    public synchronized String add(String user, String repositoryId, String folderPath, String name, byte[] content) {
        Repository repository = repositories.get(user).get(repositoryId);
        Node node = newNode(repository, resolve(repository, folderPath), name, content == null);
        node.content = content;
        node.mimeType = "application/octet-stream";
        return node.id;
    }

    /** The id of the object at the path below the repository's root ("a/b.txt"), or null. */
    public synchronized String find(String user, String repositoryId, String path) {
        Node node = resolve(repositories.get(user).get(repositoryId), path);
        return node == null ? null : node.id;
    }

    /** The content of the document at the path, or null. */
    public synchronized byte[] getContent(String user, String repositoryId, String path) {
        Node node = resolve(repositories.get(user).get(repositoryId), path);
        return node == null ? null : node.content;
    }

    /** Another client updates the object at the path: it gets a new change token. */
    public synchronized void touch(String user, String repositoryId, String path) {
        touch(resolve(repositories.get(user).get(repositoryId), path));
    }

    private static Node resolve(Repository repository, String path) {
        Node node = repository.root;
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                node = node == null ? null : node.children.get(part);
            }
        }
        return node;
    }

    // --- RepositoryService

    @Override
    public synchronized List<RepositoryInfo> getRepositoryInfos() {
        List<RepositoryInfo> result = new ArrayList<RepositoryInfo>();
        for (Repository repository : own().values()) {
            result.add(info(repository));
        }
        return result;
    }

    @Override
    public synchronized RepositoryInfo getRepositoryInfo(String repositoryId) {
        return info(repository(repositoryId));
    }

    // --- NavigationService

    @Override
    public synchronized ObjectInFolderList getChildren(String repositoryId, String folderId) {
        List<ObjectInFolderData> objects = new ArrayList<ObjectInFolderData>();
        for (Node child : folder(repository(repositoryId), folderId).children.values()) {
            ObjectInFolderData entry = new ObjectInFolderData();
            entry.setObject(data(child));
            objects.add(entry);
        }
        ObjectInFolderList list = new ObjectInFolderList();
        list.setObjects(objects);
        return list;
    }

    // --- ObjectService

    @Override
    public synchronized String createFolder(String repositoryId, ObjectProperties properties, String folderId) {
        Repository repository = repository(repositoryId);
        return newNode(repository, folder(repository, folderId), name(properties), true).id;
    }

    @Override
    public synchronized String createDocument(String repositoryId, String folderId, ContentStream contentStream) {
        Repository repository = repository(repositoryId);
        Node node = newNode(repository, folder(repository, folderId), contentStream.getFileName(), false);
        node.content = contentStream.getStream() != null ? contentStream.getStream() : new byte[0];
        node.mimeType = contentStream.getMimeType();
        return node.id;
    }

    @Override
    public synchronized void deleteObject(String repositoryId, String objectId) {
        Repository repository = repository(repositoryId);
        Node node = object(repository, objectId);
        if (node.parent == null || !node.children.isEmpty()) {
            throw new CmisConstraintException("Folder " + node.name + " is not empty or is the root folder");
        }
        remove(repository, node);
    }

    @Override
    public synchronized DeleteTreeResult deleteTree(String repositoryId, String folderId) {
        Repository repository = repository(repositoryId);
        Node node = folder(repository, folderId);
        List<String> failed = new ArrayList<String>();
        if (node.parent == null) {
            // the root folder stays
            failed.add(node.id);
        } else {
            remove(repository, node);
        }
        DeleteTreeResult result = new DeleteTreeResult();
        result.setIds(failed);
        return result;
    }

    @Override
    public synchronized PropertiesUpdateResult updateProperties(String repositoryId, String objectId, String changeToken, ObjectProperties properties) {
        Repository repository = repository(repositoryId);
        Node node = object(repository, objectId);
        if (changeToken == null || !changeToken.equals(node.changeToken)) {
            throw new CmisUpdateConflictException("Object " + node.name + " was changed meanwhile");
        }
        String name = name(properties);
        if (!name.equals(node.name)) {
            checkName(node.parent, name);
            node.parent.children.remove(node.name);
            node.name = name;
            node.parent.children.put(name, node);
        }
        touch(node);
        PropertiesUpdateResult result = new PropertiesUpdateResult();
        result.setObjectId(node.id);
        result.setChangeToken(node.changeToken);
        return result;
    }

    @Override
    public synchronized ContentStream getContentStream(String repositoryId, String objectId) {
        Node node = object(repository(repositoryId), objectId);
        if (node.folder) {
            throw new CmisConstraintException(node.name + " is a folder");
        }
        ContentStream stream = new ContentStream();
        stream.setFileName(node.name);
        stream.setStream(node.content);
        stream.setLength(node.content.length);
        stream.setMimeType(node.mimeType);
        return stream;
    }

    // --- helpers

    private Map<String, Repository> own() {
        Map<String, Repository> own = repositories.get(StubServer.currentUser());
        return own != null ? own : Collections.<String, Repository>emptyMap();
    }

    private Repository repository(String repositoryId) {
        Repository repository = own().get(repositoryId);
        if (repository == null) {
            throw new CmisObjectNotFoundException("No repository " + repositoryId);
        }
        return repository;
    }

    private static Node object(Repository repository, String objectId) {
        Node node = repository.objects.get(objectId);
        if (node == null) {
            throw new CmisObjectNotFoundException("No object " + objectId);
        }
        return node;
    }

    private static Node folder(Repository repository, String folderId) {
        Node node = object(repository, folderId);
        if (!node.folder) {
            throw new CmisConstraintException(node.name + " is not a folder");
        }
        return node;
    }

    private static String name(ObjectProperties properties) {
        PropertyData name = properties == null ? null : properties.getProperties().get(PropertyId.NAME.value());
        return name == null ? null : name.getFirstValue();
    }

    private static void checkName(Node parent, String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new CmisNameConstraintViolationException("The name is empty");
        }
        if (parent != null && parent.children.containsKey(name)) {
            throw new CmisNameConstraintViolationException("An object named " + name + " already exists");
        }
    }

    private Node newNode(Repository repository, Node parent, String name, boolean folder) {
        checkName(parent, name);
        Node node = new Node();
        node.id = repository.id + "-" + (++sequence);
        node.name = name;
        node.parent = parent;
        node.folder = folder;
        touch(node);
        repository.objects.put(node.id, node);
        if (parent != null) {
            parent.children.put(name, node);
        }
        return node;
    }

    private void touch(Node node) {
        node.changeToken = String.valueOf(++sequence);
        node.modified = System.currentTimeMillis();
    }

    private static void remove(Repository repository, Node node) {
        for (Node child : new ArrayList<Node>(node.children.values())) {
            remove(repository, child);
        }
        repository.objects.remove(node.id);
        node.parent.children.remove(node.name);
    }

    private static RepositoryInfo info(Repository repository) {
        RepositoryInfo info = new RepositoryInfo();
        info.setId(repository.id);
        info.setName(repository.name);
        info.setRootFolderId(repository.root.id);
        return info;
    }

    private static ObjectData data(Node node) {
        ObjectProperties properties = new ObjectProperties();
        put(properties, PropertyId.NAME, node.name);
        put(properties, PropertyId.CHANGE_TOKEN, node.changeToken);
        put(properties, PropertyId.LAST_MODIFICATION_DATE, node.modified);
        if (!node.folder) {
            put(properties, PropertyId.CONTENT_STREAM_LENGTH, (long) node.content.length);
        }
        ObjectData data = new ObjectData();
        data.setId(node.id);
        data.setBaseTypeId(node.folder ? BaseTypeId.FOLDER : BaseTypeId.DOCUMENT);
        data.setProperties(properties);
        return data;
    }

    private static <T> void put(ObjectProperties properties, PropertyId id, T value) {
        PropertyData<T> property = new PropertyData<T>();
        property.setId(id.value());
        property.setValues(Collections.singletonList(value));
        properties.getProperties().put(id.value(), property);
    }
}
