/*
 * Runs AuthApiOperation against a fake sign-in service built on a Binder subclass. The fake
 * records the transaction code and the account name from the options bundle of each call.
 * Operation type 0 must send code 102 and type 1 code 103. The fake answers through the callback
 * binder sent with the request, so the operation's result must be the fake's own Status.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthApiOperationTest {
    /** A sign-in service that reads the request and answers through the callback it was sent. */
    static final class FakeSignInService extends Binder {
        final List<Object> received = new ArrayList<>();
        final Status answer = new Status(0);

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // The callback binder must come first in the parcel, followed by an int flag of 1 and
            // then the options bundle. Any other flag records null for the account.
            IBinder callback = data.readStrongBinder();
            received.add(code);
            received.add(data.readInt() == 1 ? data.readBundle().getString("account") : null);
            // Code 102 answers with a sign-out result and any other code with a revoke result,
            // both carrying the same Status.
            if (code == 102) {
                ((AuthResultCallback) callback).onSignOutResult(answer);
            } else {
                ((AuthResultCallback) callback).onRevokeResult(answer);
            }
            return true;
        }
    }

    private static Object[] run(int operationType) {
        FakeSignInService service = new FakeSignInService();
        Bundle options = new Bundle();
        options.putString("account", "user");
        AuthApiOperation operation = new AuthApiOperation(new GoogleApiClient(), operationType);
        operation.doExecute(new SignInApiClient(new SignInServiceProxy(service), options));
        assertSame(service.answer, operation.result);
        return service.received.toArray();
    }

    @Test
    public void signOutAndRevokeSendTheirCodesWithCallbackThenOptions() {
        assertEquals(List.of(102, "user"), List.of(run(0)));
        assertEquals(List.of(103, "user"), List.of(run(1)));
    }

    @Test
    public void aFailureResultIsTheStatus() {
        Status failure = new Status(8);
        assertSame(failure, new AuthApiOperation(new GoogleApiClient(), 0).createFailedResult(failure));
    }
}
