/*
 * Part of the stand-in for the app's backend (see Backend): surefire's run listener, which starts
 * the stand-in before the first test and stops it after the last.
 */
package backend;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class BackendListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        Backend.start();
    }

    @Override
    public void testRunFinished(Result result) {
        Backend.stop();
    }
}
