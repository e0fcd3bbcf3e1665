package s4;

/**
 * The camera access of the oldest APIs: the camera object and its handler.
 */
public class q_2 {
    public final Object camera;
    public final Object handler;

    public q_2(Object camera, Object handler) {
        this.camera = camera;
        this.handler = handler;
    }
}
