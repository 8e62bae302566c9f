package ch.soltelin.sense;

/**
 * Base type of a repository object; travels as the constant name.
 */
public enum BaseTypeId {
    FOLDER,
    DOCUMENT
}
