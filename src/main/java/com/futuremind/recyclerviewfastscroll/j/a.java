package com.futuremind.recyclerviewfastscroll.j;

/**
 * Forwards hide and show to the view animator. The other two callbacks do nothing.
 */
public class a implements d_2 {

    private final e_2 a;

    public a(e_2 animator) {
        this.a = animator;
    }

    // Starts the delayed hide animation.
    @Override public void a() {
        a.a();
    }

    // Shows the view again.
    @Override public void d() {
        a.b();
    }

    @Override public void b() {}

    @Override public void c() {}

}
