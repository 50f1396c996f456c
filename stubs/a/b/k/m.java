// Stand-in for a library's null check, under the short name the app uses.
package a.b.k;

public class m {
    public static final m i = new m();

    public void o(Object object, String message) {
        if (object == null) throw new NullPointerException(message);
    }
}
