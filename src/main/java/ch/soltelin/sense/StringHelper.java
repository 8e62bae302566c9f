package ch.soltelin.sense;

/**
 * Another name of the app's string helper {@link StringUtils2}.
 */
public class StringHelper extends StringUtils2 {
}
