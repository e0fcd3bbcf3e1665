package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the lightweight executor.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LightweightQualifier {
}
