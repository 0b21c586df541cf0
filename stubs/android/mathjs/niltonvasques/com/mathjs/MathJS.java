// A stand-in for MathJS (mathjs.niltonvasques.com.mathjs), written for this project. It evaluates
// through exp4j (net.objecthunter:exp4j).
package mathjs.niltonvasques.com.mathjs;

import net.objecthunter.exp4j.ExpressionBuilder;

import java.math.BigDecimal;

/** Evaluates arithmetic expressions, such as "2 * (3 + 4)" or "sqrt(16)", off the calling thread. */
public class MathJS {

    public interface MathJSResult {
        void onEvaluated(String value);
    }

    /**
     * Evaluates expr on a new thread and hands the result to callback on that thread; text that
     * is not an expression gives "Error: " and the reason.
     */
    public void asyncEval(final String expr, final MathJSResult callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onEvaluated(eval(expr));
            }
        }).start();
    }

    private String eval(String expr) {
        try {
            double value = new ExpressionBuilder(expr).build().evaluate();
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                return String.valueOf(value);
            }
            return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return "Error: " + e.getMessage();
        }
    }
}
