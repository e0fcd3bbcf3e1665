package p5;

/**
 * Reflection helpers.
 */
public class c_2 {
    /** The filter in force; none. */
    public static H.i a;

    /** A constructor as "Class(ParamType, ...)". */
    public static String b(java.lang.reflect.Constructor constructor) {
        StringBuilder builder = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class[] types = constructor.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            builder.append(i == 0 ? "" : ", ").append(types[i].getSimpleName());
        }
        return builder.append(')').toString();
    }
}
