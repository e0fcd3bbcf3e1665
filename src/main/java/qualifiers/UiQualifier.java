package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the ui executor.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UiQualifier {
}
