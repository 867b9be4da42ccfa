// Stand-in for Material's ShapePath: only named as a parameter type.
package v5;

public final class l_2 {
}
