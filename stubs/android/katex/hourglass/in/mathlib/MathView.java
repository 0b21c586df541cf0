// A stand-in for the KaTeX MathView (katex.hourglass.in.mathlib), written for this project.
package katex.hourglass.in.mathlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView that shows a text (math written in it included, as typed) in a small HTML page. */
public class MathView extends WebView {

    public MathView(Context context) {
        super(context);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayText(String text) {
        if (text == null) {
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"></head>"
                + "<body style=\"margin:0\">" + TextUtils.htmlEncode(text) + "</body></html>";
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
