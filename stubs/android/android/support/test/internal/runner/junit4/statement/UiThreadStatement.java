// Stand-in for the Android Testing Support Library's UiThreadStatement, written for this project: only the member the app calls.
package android.support.test.internal.runner.junit4.statement;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public final class UiThreadStatement {

    private UiThreadStatement() {
    }

    /** Runs the Runnable on the main looper and waits for it; what it throws is thrown here. */
    public static void runOnUiThread(final Runnable runnable) throws Throwable {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        final Throwable[] thrown = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                runnable.run();
            } catch (Throwable t) {
                thrown[0] = t;
            } finally {
                done.countDown();
            }
        });
        done.await();
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }
}
