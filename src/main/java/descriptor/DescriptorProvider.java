package descriptor;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.jvm.internal.impl.descriptors.Y_2;

import w5.Element;

/**
 * Carries the Element it was created from. The annotation marks getSource as never null.
 */
public interface DescriptorProvider extends Y_2 {
    @NotNull
    Element getSource();
}
