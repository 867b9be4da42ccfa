// Stand-in for Glide's Resource: a held value.
package a3;

public interface x_2 {
    Object get();
}
