package B6;

/**
 * Options of a background task queue: whether it runs messages in order.
 */
public class m_2 {
    public boolean a = true;
}
