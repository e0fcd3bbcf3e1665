/*
 * Callback that receives a serializable result tagged with its ResultCode.
 */
package device.sync;

import java.io.Serializable;

public interface ResultListener {

    void deliver(Serializable data, ResultCode code);
}
