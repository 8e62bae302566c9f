/*
 * Stand-in for the Fotoapparat camera library (io.fotoapparat:fotoapparat 1.x), which is not served
 * by Maven Central. Only the members the app calls are kept. Its camera device is generated: it
 * opens no hardware and renders a generated test picture of the requested size (the photo size
 * for captures, the preview view's size for preview frames) instead.
 */
package io.fotoapparat.parameter.selector;

public final class Selectors {

    private Selectors() {
    }

    /**
     * The result of the first function that selects something.
     */
    @SafeVarargs
    public static <Input, Output> SelectorFunction<Input, Output> firstAvailable(final SelectorFunction<Input, Output> function,
            final SelectorFunction<Input, Output>... functions) {
        return new SelectorFunction<Input, Output>() {
            @Override
            public Output select(Input input) {
                Output result = function.select(input);
                for (int i = 0; result == null && i < functions.length; i++) {
                    result = functions[i].select(input);
                }
                return result;
            }
        };
    }

    /**
     * Selects the value if the camera offers it.
     */
    static <T> SelectorFunction<java.util.Collection<T>, T> single(final T value) {
        return new SelectorFunction<java.util.Collection<T>, T>() {
            @Override
            public T select(java.util.Collection<T> available) {
                return available.contains(value) ? value : null;
            }
        };
    }
}
