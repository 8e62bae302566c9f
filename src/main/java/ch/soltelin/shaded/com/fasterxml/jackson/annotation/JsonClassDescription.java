package ch.soltelin.shaded.com.fasterxml.jackson.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that can be used to supply a simple description for a POJO
 * class that describes the semantics of the type itself (as opposed
 * to instances of the type)
 */
@JacksonAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.ANNOTATION_TYPE, ElementType.TYPE })
public @interface JsonClassDescription
{
    /**
     * Description to use
     */
    String value() default "";
}
