/*
 * A SourceElement that also reports the JavaElement it was made from, which is marked @NotNull.
 */
package descriptor;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;

public interface DescriptorProvider extends SourceElement {
    @NotNull
    JavaElement getSource();
}
