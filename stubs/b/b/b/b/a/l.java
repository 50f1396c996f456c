// Stand-in for Google Mobile Ads' load error under the short name the app's code uses.
package b.b.b.b.a;

public class l {
}
