/*
 * Constraint widget holding a list of child widgets: it clears them on reset, passes the solver
 * cache to them after its own, and walks nested groups recursively.
 */
package app.message;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import solver.SolverCache;

import java.util.ArrayList;

public class ConstraintWidgetGroup extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    @Override // androidx.constraintlayout.core.widgets.ConstraintWidget
    public void C() {
        // Children are dropped before the base reset runs.
        this.children.clear();
        super.C();
    }

    @Override // androidx.constraintlayout.core.widgets.ConstraintWidget
    public final void F(SolverCache cache) {
        // The base widget is handled first, then each child in list order.
        super.F(cache);
        int size = this.children.size();
        for (int index = 0; index < size; index++) {
            this.children.get(index).F(cache);
        }
    }

    public void collectNested() {
        ArrayList<ConstraintWidget> arrayList = this.children;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int index = 0; index < size; index++) {
                ConstraintWidget constraintWidget = this.children.get(index);
                // Only nested groups are descended into, so recursion reaches groups at any depth
                // while plain widgets are skipped.
                if (constraintWidget instanceof ConstraintWidgetGroup) {
                    ((ConstraintWidgetGroup) constraintWidget).collectNested();
                }
            }
        }
    }
}
