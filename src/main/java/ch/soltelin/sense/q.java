/*
 * Declares a runtime-retained method annotation whose single element, a, holds a Lifecycle event.
 */
package ch.soltelin.sense;

import android.arch.lifecycle.Lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface q {
    Lifecycle.Event a();
}
