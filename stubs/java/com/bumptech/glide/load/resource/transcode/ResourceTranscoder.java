// Stand-in for Glide's ResourceTranscoder: turns one resource into another.
package m3;

import a3.x_2;

public interface b_2 {
    x_2 f(x_2 resource, y2.h_2 options);
}
