package ch.soltelin.shaded.com.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to indicate the specific enumeration value to use for instances,
 * unrecognized values are deserialized into.
 * By default, deserialization exception will be thrown if an unrecognized
 * Enum value is encountered.
 * This annotation allows having a Default Enum value in that case.
 */
@JacksonAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonEnumDefaultValue {
}
