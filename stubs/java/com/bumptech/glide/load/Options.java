// Stand-in for Glide's Options: only passed around.
package y2;

public final class h_2 {
}
