package ch.soltelin.shaded.com.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used for filters that can be used during
 * serialization.
 *<p>
 * Usage can be through class or property annotations.
 * The annotation does not define actual filter,
 * but rather indicates name that is used to find actual filter
 * from the currently configured filter provider.
 */
@JacksonAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, 
    ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER })
public @interface JsonFilter
{
    /**
     * Identifier of the filter, used to resolve actual filter
     * instance to use during serialization.
     */
    String value();
}
