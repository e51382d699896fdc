package d.f.a.a.b;

/**
 * Stand-in for okhttputils (not served by a registry), under the names the app's code uses: the
 * GET request builder; a(url) sets the address.
 */
public class c_2 extends a_2 {

    public c_2 a(String url) {
        this.url = url;
        return this;
    }
}
