package d.f.a.a.c;

import java.io.File;

import okhttp3.Call;

/**
 * Stand-in for okhttputils (not served by a registry), under the names the app's code uses: the
 * file callback. The download is written to destFileDir/destFileName; a(progress, total, id)
 * reports progress, a(file, id) the written file, a(call, e, id) a failure.
 */
public abstract class b_2 {
    public final String destFileDir;
    public final String destFileName;

    public b_2(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void a(float progress, long total, int id) {
    }

    public abstract void a(File response, int id);

    public abstract void a(Call call, Exception e, int id);
}
