package q;

/**
 * Exposes a single anchor, M0, whose side depends on N0: 1 answers LEFT and RIGHT, 0 answers TOP
 * and BOTTOM.
 */
public class g_2 extends e_2 {
    /**
     * -1 in J0, K0 or L0 means unset; the setters keep at most one of the three set at a time.
     */
    protected float J0 = -1.0f;
    protected int K0 = -1;
    protected int L0 = -1;
    private d_2 M0 = this.O;
    private int N0 = 0;
    private boolean P0 = false;
    private int O0 = 0;

    /**
     * W holds only M0 and every V slot points at it, so both refer to nothing but that one anchor.
     */
    public g_2() {
        this.W.clear();
        this.W.add(this.M0);
        int length = this.V.length;
        for (int i = 0; i < length; i++) {
            this.V[i] = this.M0;
        }
    }

    public d_2 h1() {
        return this.M0;
    }

    @Override
    public d_2 m(d_2.b_2 side) {
        switch (side) {
            case LEFT:
            case RIGHT:
                if (this.N0 == 1) {
                    return this.M0;
                }
                return null;
            case TOP:
            case BOTTOM:
                if (this.N0 == 0) {
                    return this.M0;
                }
                return null;
            // Any other side, or an N0 outside 0 and 1, gives null.
            default:
                return null;
        }
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void g1(n.d_2 system, boolean optimize) {
        if (I() == null) {
            return;
        }
        // The solved value of M0 goes to c1 when N0 is 1 and to d1 otherwise; the other of the two
        // gets 0. Without a parent nothing is written.
        int x = system.x(this.M0);
        if (this.N0 == 1) {
            c1(x);
            d1(0);
            C0(I().v());
            a1(0);
            return;
        }
        c1(0);
        d1(x);
        a1(I().R());
        C0(0);
    }

    @Override
    public void g(n.d_2 system, boolean optimize) {
        boolean look;
        // When I() is not null it must be an f_2, or this cast throws.
        e_2 components = (f_2) I();
        if (components == null) {
            return;
        }
        d_2 left = components.m(d_2.b_2.LEFT);
        d_2 right = components.m(d_2.b_2.RIGHT);
        // look is true only when Z exists and its entry for this axis is WRAP_CONTENT: Y[1] when
        // N0 is 0, else Y[0].
        if (this.Z == null || this.Z.Y[0] != e_2.b_2.WRAP_CONTENT) {
            look = false;
        } else {
            look = true;
        }
        // For N0 of 0 the parent's TOP and BOTTOM take the place of LEFT and RIGHT.
        if (this.N0 == 0) {
            left = components.m(d_2.b_2.TOP);
            right = components.m(d_2.b_2.BOTTOM);
            if (this.Z == null || this.Z.Y[1] != e_2.b_2.WRAP_CONTENT) {
                look = false;
            } else {
                look = true;
            }
        }
        if (!this.P0 || !this.M0.m()) {
            // K0 wins over L0 and L0 over J0; K0 is measured from left.
            if (this.K0 != -1) {
                n.i_2 guideVariable = system.q(this.M0);
                system.e(guideVariable, system.q(left), this.K0, 8);
                if (look) {
                    system.h(system.q(right), guideVariable, 0, 5);
                    return;
                }
                return;
            }
            if (this.L0 != -1) {
                n.i_2 guideVariable = system.q(this.M0);
                n.i_2 rightVariable = system.q(right);
                // L0 is passed negated against right, so an L0 of 20 gives -20.
                system.e(guideVariable, rightVariable, -this.L0, 8);
                if (look) {
                    system.h(guideVariable, system.q(left), 0, 5);
                    system.h(rightVariable, guideVariable, 0, 5);
                    return;
                }
                return;
            }
            if (this.J0 != -1.0f) {
                system.d(n.d_2.s(system, system.q(this.M0), system.q(right), this.J0));
                return;
            }
            return;
        }
        // A margin set through m1 already fixes the guide's position.
        n.i_2 guideVariable = system.q(this.M0);
        system.f(guideVariable, this.M0.d());
        if (this.K0 != -1) {
            if (look) {
                system.h(system.q(right), guideVariable, 0, 5);
            }
        } else if (this.L0 != -1) {
            if (look) {
                n.i_2 rightVariable = system.q(right);
                system.h(guideVariable, system.q(left), 0, 5);
                system.h(rightVariable, guideVariable, 0, 5);
            }
        }
        // Cleared so the value fixed through m1 applies to this pass only; later passes go back to
        // K0, L0 or J0.
        this.P0 = false;
    }

    @Override
    public boolean i0() {
        return this.P0;
    }

    public int i1() {
        return this.N0;
    }

    @Override
    public boolean j0() {
        return this.P0;
    }

    public int j1() {
        return this.K0;
    }

    public int k1() {
        return this.L0;
    }

    public float l1() {
        return this.J0;
    }

    /**
     * The flag stays true until g runs while M0.m() is true.
     */
    public void m1(int margin) {
        this.M0.s(margin);
        this.P0 = true;
    }

    /**
     * Negative offsets are ignored and 0 is accepted; choosing this clears J0 and L0.
     */
    public void n1(int offset) {
        if (offset > -1) {
            this.J0 = -1.0f;
            this.K0 = offset;
            this.L0 = -1;
        }
    }

    /**
     * Same rule as n1, clearing J0 and K0 instead.
     */
    public void o1(int offset) {
        if (offset > -1) {
            this.J0 = -1.0f;
            this.K0 = -1;
            this.L0 = offset;
        }
    }

    /**
     * Any value above -1.0f is stored, including values between -1 and 0; K0 and L0 are cleared.
     */
    public void p1(float percent) {
        if (percent > -1.0f) {
            this.J0 = percent;
            this.K0 = -1;
            this.L0 = -1;
        }
    }

    /**
     * Repeating the current orientation does nothing. Otherwise M0 becomes N for 1 and O for
     * anything else, and W and V are rebuilt as in the constructor, so an anchor fetched earlier
     * from h1 is no longer M0.
     */
    public void q1(int orientation) {
        if (this.N0 == orientation) {
            return;
        }
        this.N0 = orientation;
        this.W.clear();
        if (this.N0 == 1) {
            this.M0 = this.N;
        } else {
            this.M0 = this.O;
        }
        this.W.add(this.M0);
        int length = this.V.length;
        for (int i = 0; i < length; i++) {
            this.V[i] = this.M0;
        }
    }
}
