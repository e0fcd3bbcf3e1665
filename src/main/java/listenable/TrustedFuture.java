package listenable;

/**
 * A future its owner completes from outside.
 */
public class TrustedFuture extends AbstractFuture {
    /**
     * Public here so the owner can complete the future from outside; the behavior is unchanged.
     */
    @Override
    public boolean set(Object result) {
        return super.set(result);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }
}
