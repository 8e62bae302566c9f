package ch.soltelin.shaded.com.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to handle bi-directional object references where one side
 * is serialized and deserialized as part of value, and the other as external
 * reference (and just resolved based on external information).
 * This annotation denotes the back-reference side of such a link.
 */
@JacksonAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.FIELD, ElementType.METHOD})
public @interface JsonBackReference
{
    /**
     * Optional logical reference name that can be used to match
     * related managed- and back-reference pair; needed in case
     * there are multiple reference links between objects.
     * If not defined, default value will be used instead
     */
    String value() default "defaultReference";
}
