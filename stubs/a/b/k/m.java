// Stand-in for a library's argument check under the short name the app's code uses: i.o(object,
// message) throws NullPointerException with the message when the object is null.
package a.b.k;

public class m {
    public static final m i = new m();

    public void o(Object object, String message) {
        if (object == null) throw new NullPointerException(message);
    }
}
