// Stand-in for the TopOn splash ad listener.
package com.anythink.d.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.m;

public interface c {
    void a(); // loaded
    void a(m error); // load or show failed
    void c(a_2 adInfo); // dismissed
}
