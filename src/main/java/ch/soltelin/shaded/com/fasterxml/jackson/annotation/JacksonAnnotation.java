package ch.soltelin.shaded.com.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker annotation used to indicate that specific annotations, even ones
 * that do not use {@link JacksonAnnotationsInside} are in fact related
 * to Jackson handling.
 * This mostly comes into play with sanitizers and similar tools that
 * need to dynamically figure out if a 'foreign' annotation ought to be
 * considered as if it was a Jackson annotation.
 *<p>
 * Note that this is only a hint provider: actual meaning of hint depends
 * on how annotation is used, just like other "plumbing" indicators like
 * {@link JacksonAnnotationsInside}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface JacksonAnnotation { }
