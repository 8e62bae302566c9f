/*
 * Makes a ParameterizedType that stands for List of a given element class, for code that needs a
 * generic Type rather than a Class. resolve and typeOf only delegate to listTypeOf. Each call
 * builds a new instance, and instances compare by value.
 */
package ch.soltelin.sense;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the generic type {@code List<X>} for an element class, as the {@link Codec} needs it to
 * read and write lists of values.
 */
public final class TypeResolver {

    private TypeResolver() {
    }

    public static Type resolve(Class<?> elementType) {
        return listTypeOf(elementType);
    }

    public static Type typeOf(Class<?> elementType) {
        return listTypeOf(elementType);
    }

    public static Type listTypeOf(final Class<?> elementType) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                // A new array on each call, so a caller that changes the returned array cannot
                // alter this type.
                return new Type[]{elementType};
            }

            @Override
            public Type getRawType() {
                return List.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public boolean equals(Object o) {
                if (!(o instanceof ParameterizedType)) {
                    return false;
                }
                ParameterizedType other = (ParameterizedType) o;
                // Accepts any ParameterizedType with no owner, raw type List and equal arguments.
                // So a List<String> type read by reflection from a field equals the one built here
                // for String.class.
                return other.getOwnerType() == null && List.class.equals(other.getRawType())
                        && Arrays.equals(getActualTypeArguments(), other.getActualTypeArguments());
            }

            @Override
            public int hashCode() {
                // Built only from the same parts equals compares, so two equal instances always
                // get the same hash.
                return Arrays.hashCode(getActualTypeArguments()) ^ List.class.hashCode();
            }

            @Override
            public String toString() {
                return List.class.getName() + "<" + elementType.getName() + ">";
            }
        };
    }
}
