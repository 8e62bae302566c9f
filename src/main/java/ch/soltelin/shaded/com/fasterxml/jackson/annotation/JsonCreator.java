package ch.soltelin.shaded.com.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that can be used to define constructors and factory
 * methods as one to use for instantiating new instances of the
 * associated class.
 */
@JacksonAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface JsonCreator
{
    /**
     * Property that defines what kind of detection is used for determining
     * which Creator to use, if multiple available.
     */
    public Mode mode() default Mode.DEFAULT;
    
    // Read through mode(). A JsonCreator with no mode given resolves to DEFAULT, so explicit
    // detection only applies when a value is set.
    public static enum Mode {
        /**
         * Value that indicates that default mechanisms should be used for
         * auto-detecting mode to use, based on other annotations present
         * and/or visibility. This is the default setting for constructors.
         */
        DEFAULT,

        /**
         * Mode where constructor is used as a "delegate creator", meaning
         * that a single unannotated argument is taken as a delegate, and
         * value to bind is the delegate itself (not an object with properties
         * to bind with).
         */
        DELEGATING,

        /**
         * Mode where constructor acts as traditional properties-based creator,
         * and parameters must be annotated with appropriate name annotations.
         */
        PROPERTIES,

        /**
         * Value that indicates that the creator is explicitly disabled; this is
         * usually only used to <b>prevent</b> case where creator would otherwise
         * be, or might be, auto-detected.
         * This value can be used to prevent considering specific constructor
         * or static factory method for instantiating values.
         */
        DISABLED,
        /**
         * This lone semicolon ends the constant list, so new modes go above it.
         */
        ;
    }
}
