package m5;

/**
 * Makes instances of a class without calling a constructor.
 */
public class u_2 {
    public static final u_2 a = new u_2();

    public Object a(Class type) throws Exception {
        java.lang.reflect.Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
    }
}
