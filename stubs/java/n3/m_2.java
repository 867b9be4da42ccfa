// Stand-in for a Glide marker interface; no member is called.
package n3;

public interface m_2 {
}
