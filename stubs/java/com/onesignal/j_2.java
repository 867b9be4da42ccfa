// Stand-in for OneSignal's notification bundle view: payload, id, timestamp, restoring flag.
package com.onesignal;

public interface j_2 {
    String b();

    boolean c();

    Long d();

    boolean e();

    Object i();

    Integer j();

    void k(Long timestamp);

    void l(String payload);
}
