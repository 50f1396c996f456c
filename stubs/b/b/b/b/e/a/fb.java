// Stand-in for Google Mobile Ads' adapter creator under the short name the app's code uses.
package b.b.b.b.e.a;

public class fb {
}
