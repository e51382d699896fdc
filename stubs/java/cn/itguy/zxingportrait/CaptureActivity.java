package cn.itguy.zxingportrait;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.Result;

/**
 * Stand-in for zxing-portrait's scanning screen (a camera, not rebuilt; not served by a registry).
 * It shows the screen (n) with its history button (m) but no camera preview, so no code is ever
 * decoded and a(result, barcode, scaleFactor) is only called by a subclass or a test.
 */
public class CaptureActivity extends Activity {
    /** Feedback played when a code is decoded; a() plays it (nothing to play here). */
    protected Feedback k;
    protected TextView m;
    protected FrameLayout n;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        k = new Feedback();
        n = new FrameLayout(this);
        m = new TextView(this);
        m.setText("History");
        n.addView(m, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(n);
    }

    /** Called with each decoded code. */
    public void a(Result rawResult, Bitmap barcode, float scaleFactor) {
    }

    public static class Feedback {
        public void a() {
        }
    }
}
