package ch.soltelin.shaded.com.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that can be used to define that a 2-argument setter method
 * (first argument name of property, second one value to set), or field
 * {@link java.util.Map} is used to handle otherwise unrecognized properties.
 * If used for a method, should have signature of
 *<pre>
 *   public void anySetterName(String propertyName, Object propertyValue);
 *</pre>
 *<p>
 * Annotation will also work if used for a {@link java.util.Map} valued field:
 * semantics are the same as with so-called "any setter", except that entries are
 * added directly in field, instead of being passed through a setter method.
 * Note that it is legal to have both methods with this annotation (2-arg methods);
 * and/or field with annotation (but just one field: only one can be used).
 */
@JacksonAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.FIELD})
public @interface JsonAnySetter { }
