package com.futuremind.recyclerviewfastscroll.j;

/**
 * What a fast scroller's view does as scrolling starts and stops.
 */
public interface d_2 {

    // Scrolling stopped: hide.
    void a();

    void b();

    void c();

    // Scrolling started: show.
    void d();
}
