package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that is never null; a note for readers and tools, with no effect at run time. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NotNullParam {
}
