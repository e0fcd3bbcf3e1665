package capture;

/**
 * The input of a capture node: errors go to errorConsumer.
 */
public class CaptureInput {
    /**
     * Not final, so the error consumer can be set after construction.
     */
    public function.Consumer errorConsumer;
}
