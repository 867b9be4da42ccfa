// Stand-in for an interface that gives a language tag.
package q6;

public interface b_2 {
    String a();
}
