package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the blocking executor.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BlockingQualifier {
}
