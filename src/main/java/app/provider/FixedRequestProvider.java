package app.provider;

import l7.f;

import x7.d_2;
import x7.m_2;

public final class FixedRequestProvider implements m_2.b_2 {

    public final m_2 delegate;

    public FixedRequestProvider(m_2.a delegate) {
        this.delegate = delegate;
    }

    // Hands out the same instance for every call.
    @Override
    public final m_2 a(d_2 it) {
        // The argument is checked but never affects the result; every call returns the same
        // delegate.
        f.e(it, "it");
        return delegate;
    }
}
