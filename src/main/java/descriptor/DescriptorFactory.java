package descriptor;

import org.jetbrains.annotations.NotNull;

import w5.Element;

/**
 * Builds one provider per source Element. The annotations require non-null input and output.
 */
public interface DescriptorFactory {
    @NotNull
    DescriptorProvider create(@NotNull Element source);
}
