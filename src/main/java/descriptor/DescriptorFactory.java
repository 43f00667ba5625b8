/*
 * Builds a DescriptorProvider for a Java element; both the source argument and the result are
 * marked @NotNull.
 */
package descriptor;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;

public interface DescriptorFactory {
    @NotNull
    DescriptorProvider create(@NotNull JavaElement source);
}
