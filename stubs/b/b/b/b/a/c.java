// Stand-in for Google Mobile Ads' ad listener under the short name the app's code uses: b() is
// "ad closed"; every callback does nothing unless overridden.
package b.b.b.b.a;

public class c {
    public void b() {
    }

    public void d(l adError) {
    }

    public void g() {
    }

    public void m() {
    }

    public void h() {
    }

    public void f() {
    }
}
