// Stand-in for Google Mobile Ads (not served here), under the short name the app uses.
package b.b.b.b.e.a;

public class cl2 {
}
