package messaging;

/**
 * The codec of the camera host messages.
 */
public class CameraCodec extends channels.DefaultMessageCodec {
}
