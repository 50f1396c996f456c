// Stand-in for Google Mobile Ads' client API under the short name the app's code uses.
package b.b.b.b.e.a;

public class cl2 {
}
