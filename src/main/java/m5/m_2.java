package m5;

/**
 * Makes a new instance of one type.
 */
public interface m_2 {
    Object B();
}
