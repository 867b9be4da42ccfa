// Stand-in for Play services' ConnectionResult: an error code, 0 for success.
package f4;

public final class b_2 {
    public static final b_2 f = new b_2(0);

    public final int a;

    public b_2(int a) {
        this.a = a;
    }
}
