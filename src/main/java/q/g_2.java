package q;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

/**
 * Exposes a single anchor, M0, whose side depends on N0: 1 answers LEFT and RIGHT, 0 answers TOP
 * and BOTTOM.
 */
public class g_2 extends ConstraintWidget {
    /**
     * -1 in J0, K0 or L0 means unset; the setters keep at most one of the three set at a time.
     */
    protected float J0 = -1.0f;
    protected int K0 = -1;
    protected int L0 = -1;
    private ConstraintAnchor M0 = this.mTop;
    private int N0 = 0;
    private boolean P0 = false;
    private int O0 = 0;

    /**
     * mAnchors holds only M0 and every mListAnchors slot points at it, so both refer to nothing but that one anchor.
     */
    public g_2() {
        this.mAnchors.clear();
        this.mAnchors.add(this.M0);
        int length = this.mListAnchors.length;
        for (int i = 0; i < length; i++) {
            this.mListAnchors[i] = this.M0;
        }
    }

    public ConstraintAnchor h1() {
        return this.M0;
    }

    @Override
    public ConstraintAnchor getAnchor(ConstraintAnchor.Type side) {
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
    public boolean allowedInBarrier() {
        return true;
    }

    @Override
    public void updateFromSolver(LinearSystem system, boolean optimize) {
        if (getParent() == null) {
            return;
        }
        // The solved value of M0 goes to setX when N0 is 1 and to setY otherwise; the other of the two
        // gets 0. Without a parent nothing is written.
        int x = system.getObjectVariableValue(this.M0);
        if (this.N0 == 1) {
            setX(x);
            setY(0);
            setHeight(getParent().getHeight());
            setWidth(0);
            return;
        }
        setX(0);
        setY(x);
        setWidth(getParent().getWidth());
        setHeight(0);
    }

    @Override
    public void addToSolver(LinearSystem system, boolean optimize) {
        boolean look;
        // When getParent() is not null it must be a ConstraintWidgetContainer, or this cast throws.
        ConstraintWidget components = (ConstraintWidgetContainer) getParent();
        if (components == null) {
            return;
        }
        ConstraintAnchor left = components.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor right = components.getAnchor(ConstraintAnchor.Type.RIGHT);
        // look is true only when mParent exists and its entry for this axis is WRAP_CONTENT: [1] when
        // N0 is 0, else [0].
        if (this.mParent == null || this.mParent.mListDimensionBehaviors[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            look = false;
        } else {
            look = true;
        }
        // For N0 of 0 the parent's TOP and BOTTOM take the place of LEFT and RIGHT.
        if (this.N0 == 0) {
            left = components.getAnchor(ConstraintAnchor.Type.TOP);
            right = components.getAnchor(ConstraintAnchor.Type.BOTTOM);
            if (this.mParent == null || this.mParent.mListDimensionBehaviors[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                look = false;
            } else {
                look = true;
            }
        }
        if (!this.P0 || !this.M0.hasFinalValue()) {
            // K0 wins over L0 and L0 over J0; K0 is measured from left.
            if (this.K0 != -1) {
                SolverVariable guideVariable = system.createObjectVariable(this.M0);
                system.addEquality(guideVariable, system.createObjectVariable(left), this.K0, 8);
                if (look) {
                    system.addGreaterThan(system.createObjectVariable(right), guideVariable, 0, 5);
                    return;
                }
                return;
            }
            if (this.L0 != -1) {
                SolverVariable guideVariable = system.createObjectVariable(this.M0);
                SolverVariable rightVariable = system.createObjectVariable(right);
                // L0 is passed negated against right, so an L0 of 20 gives -20.
                system.addEquality(guideVariable, rightVariable, -this.L0, 8);
                if (look) {
                    system.addGreaterThan(guideVariable, system.createObjectVariable(left), 0, 5);
                    system.addGreaterThan(rightVariable, guideVariable, 0, 5);
                    return;
                }
                return;
            }
            if (this.J0 != -1.0f) {
                system.addConstraint(LinearSystem.createRowDimensionPercent(system, system.createObjectVariable(this.M0), system.createObjectVariable(right), this.J0));
                return;
            }
            return;
        }
        // A margin set through m1 already fixes the guide's position.
        SolverVariable guideVariable = system.createObjectVariable(this.M0);
        system.addEquality(guideVariable, this.M0.getFinalValue());
        if (this.K0 != -1) {
            if (look) {
                system.addGreaterThan(system.createObjectVariable(right), guideVariable, 0, 5);
            }
        } else if (this.L0 != -1) {
            if (look) {
                SolverVariable rightVariable = system.createObjectVariable(right);
                system.addGreaterThan(guideVariable, system.createObjectVariable(left), 0, 5);
                system.addGreaterThan(rightVariable, guideVariable, 0, 5);
            }
        }
        // Cleared so the value fixed through m1 applies to this pass only; later passes go back to
        // K0, L0 or J0.
        this.P0 = false;
    }

    @Override
    public boolean isResolvedHorizontally() {
        return this.P0;
    }

    public int i1() {
        return this.N0;
    }

    @Override
    public boolean isResolvedVertically() {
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
     * The flag stays true until addToSolver runs while M0.hasFinalValue() is true.
     */
    public void m1(int margin) {
        this.M0.setFinalValue(margin);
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
     * Repeating the current orientation does nothing. Otherwise M0 becomes mLeft for 1 and mTop for
     * anything else, and mAnchors and mListAnchors are rebuilt as in the constructor, so an anchor fetched earlier
     * from h1 is no longer M0.
     */
    public void q1(int orientation) {
        if (this.N0 == orientation) {
            return;
        }
        this.N0 = orientation;
        this.mAnchors.clear();
        if (this.N0 == 1) {
            this.M0 = this.mLeft;
        } else {
            this.M0 = this.mTop;
        }
        this.mAnchors.add(this.M0);
        int length = this.mListAnchors.length;
        for (int i = 0; i < length; i++) {
            this.mListAnchors[i] = this.M0;
        }
    }
}
