// Stand-in for Play services' connection callbacks: connected, failed, suspended.
package h4;

import android.os.Bundle;

public interface q0_2 {
    void h(Bundle hint);

    void a(f4.b_2 result);

    void g(int cause);
}
