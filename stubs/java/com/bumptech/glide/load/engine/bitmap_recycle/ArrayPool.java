// Stand-in for Glide's ArrayPool: only passed around.
package b3;

public interface b_2 {
}
