// Stand-in for AndroidX's MutableLiveData (outside code): holds a value that observers read.
package androidx.lifecycle;

public class MutableLiveData {
    /**
     * Setting it notifies no observers, unlike LiveData.
     */
    public Object value;
}
