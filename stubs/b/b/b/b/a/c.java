// Stand-in for Google Mobile Ads (not served here), under the short name the app uses.
// "ad closed"; each callback does nothing unless overridden.
package b.b.b.b.a;

public class c {
    public void b() {
    }

    public void d(l error) {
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
